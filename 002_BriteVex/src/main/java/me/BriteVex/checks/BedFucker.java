/*
 * Flags players who break a bed in ways a normal client could not, using two separate handlers on
 * BlockBreakEvent. onBreak flags a non-creative player who is more than 4.05 blocks from the bed.
 * onBlockBreak flags a player whose target block does not have the bed's type id, unless they are
 * op or hold a permission. Both handlers fire for the same break, so one break can flag twice. The
 * static block fills ints first and then strings, and both handlers read their flag messages and
 * permission name from strings.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BedFucker implements Listener {

	public BedFucker(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	/**
	 * Holds small constant indexes and sizes shared by every method; it must be filled before any
	 * other static use.
	 */
	private static int[] ints;
	static {
		// initStrings reads ints to size and index its array, so initInts has to run first.
		initInts();
		initStrings();
	}
	private static String[] strings;
	/**
	 * Fills a three-slot array ("   ".length()) with the flag messages and the permission name,
	 * each produced by a different decoder.
	 */
	private static void initStrings() {
		strings = new String[ints[2]];
		strings[ints[1]] = xorDecode("", "");
		strings[ints[0]] = decryptDes("", "");
		strings[ints[3]] = decrypt("", "");
	}

	private static String xorDecode(String encodedString, String key) {

		// The Base64 text is decoded into a UTF-8 string first, and the XOR then works on its
		// chars, not on raw bytes.
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = ints[1];
		char[] encodedChars = encodedString.toCharArray();

		for (char c : encodedChars) {
			// The key repeats, so char n of the text is XORed with key char (ints[1] + n) modulo
			// the key length.
			decoded.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}

		String r = String.valueOf(decoded);
		return r;
	}

	/**
	 * Hashes the key, uses the digest bytes as the secret key, and decrypts the Base64 ciphertext;
	 * any failure prints the stack trace and returns null, which then sits in strings.
	 */
	private static String decrypt(String encryptedString, String key) {
        try
        {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

	private static String decryptDes(String encryptedString, String key) {
        try
        {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            // Arrays.copyOf cuts the digest down, or pads it with zeros, to ints[4] bytes before
            // it becomes the DES key.
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), ints[4]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
   
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
	@EventHandler 
	public void onBreak(BlockBreakEvent e) { 
		// ints[0] is " ".length(), which is 1, so this pattern just yields the condition
		// unchanged; the same holds for every such ternary in this class.
		boolean b = e.getBlock().getType() == Material.BED_BLOCK ? ints[0] != 0 : ints[0] == 0; 		
		if (b) {
		// Block locations are whole-number corner coordinates, while the player's location is at
		// the feet, so the distance is measured to the block's corner, not its centre.
		Location bed = e.getBlock().getLocation(); 
		Player p = e.getPlayer(); 	
	System.out.println( p.getLocation().distance(bed));
		// Example: a player 4.2 blocks away is flagged, and one 4.0 blocks away is not.
		boolean tooFar = p.getLocation().distance(bed)>4.05? ints[0] != 0 : ints[0] == 0; 
			if(tooFar) { 
				if(p.getGameMode() != GameMode.CREATIVE) { 
					
					MovementUtils.flag(p, new String[] {
						strings[ints[1]]
			}); 
		} 
	} 
		}
	}
	/**
	 * Unlike onBreak, this handler has no creative-mode check, and instead exempts ops and
	 * permission holders.
	 */
	@EventHandler 
	public void onBlockBreak(BlockBreakEvent e) { 
	    Player p = e.getPlayer();  
	    boolean b = e.getBlock().getType().equals(Material.BED_BLOCK) ? ints[0] != 0 : ints[0] == 0; 
	    if(b) { 
	      // the bed being broken is not the block the player is looking at, within 8 blocks (past the reach to dig)
	      Block target = p.getTargetBlock(null, ints[4]); 
	      // Only the type ids are compared, so looking at any bed, even a different one, counts as
	      // targeted.
	      boolean notTargeted = target.getTypeId() != e.getBlock().getTypeId()?ints[0] != 0 : ints[0] == 0; 
	      if(notTargeted) { 
	       boolean 	op= p.isOp() ? ints[0] != 0 : ints[0] == 0;
	    if(op) {
	    	return;
	    }
	    
	       boolean permuser = p.hasPermission(strings[ints[0]]) ? ints[0] != 0 : ints[0] == 0;
	      if(permuser) {
	    	  return;
	      }
	    
	      MovementUtils.flag(p, new String[] {
	    	   strings[ints[3]]
	      }); 
	      }
	     } 
	    }
	/**
	 * Indexes 0, 2 and 3 come from string lengths and are 1, 3 and 2.
	 */
	private static void initInts() {
		ints = new int[5];
		ints[0] = " ".length();
		ints[1] = (0xeb ^ 0xb6) & ~(0x9d ^ 0xc0);
		ints[2] = "   ".length();
		ints[3] = "  ".length();
		ints[4] = 0x5e ^ 0x56;
	}
	
	 
	}
