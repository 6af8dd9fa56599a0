/*
 * On each melee hit taken by a player, it looks at the block at the player's feet and the block
 * above it. When both are air, both have air on all eight horizontal sides, and the block over the
 * head is not air, it broadcasts a fixed message to the whole server. That message is set up once
 * when the class loads. A static initializer fills an int table, then a string table whose entry
 * comes from decryptBlowfish. The listener registers itself in its constructor.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.BriteVex.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class VelocityB implements Listener{
	
	     public VelocityB(Main main) {
     	 main.getServer().getPluginManager().registerEvents(this, main);
     }	
	
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        boolean isPlayer = e.getEntity() instanceof Player;
        if (isPlayer) {
            Player p = (Player) e.getEntity();         
            // Only damage dealt by an entity's attack counts; every other cause falls through with
            // no effect.
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                Block b = p.getLocation().getBlock();
                // getBlock rounds the position down, so this is the block the player's feet are
                // in.
                boolean air = b.getType() == Material.AIR;
                if (air) {
                    Block b2 = b.getRelative(BlockFace.UP);
                    boolean openAtFeet = isAirAround(b).booleanValue();
                    boolean openAtHead = isAirAround(b2).booleanValue();
                    // The block two above the feet must be non-air, a ceiling right over the
                    // player's head.
                    boolean blockOverHead = b2.getRelative(BlockFace.UP).getType() != Material.AIR;
                    	if(openAtFeet && openAtHead && blockOverHead) {
                  			// Both the array and its index come from the static tables filled when
                  			// the class loaded.
                  			Bukkit.broadcastMessage(strings[ints[0]]);
                  			
                  }
                }
            }
        }
    }
    // True only when all eight surrounding blocks on this level are air
    private Boolean isAirAround(Block block) {
        // Checks the four sides first and then the four corners, returning false at the first
        // block that is not air.
        if (block.getRelative(BlockFace.NORTH).getType() != Material.AIR) {
        	return false;
             } else if (block.getRelative(BlockFace.SOUTH).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.EAST).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.WEST).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.NORTH_EAST).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.NORTH_WEST).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.SOUTH_EAST).getType() != Material.AIR) {
                 return false;
             } else if (block.getRelative(BlockFace.SOUTH_WEST).getType() != Material.AIR) {
                 return false;             
                 } else {
                 return true;
         }
    }
    private static int[] ints;
	static {
		// initInts must run before initStrings, because initStrings sizes and indexes its array
		// with values from ints.
		initInts();
		initStrings();
	}
	/**
	 * It is declared after the static block but has no initializer, so the array assigned in
	 * initStrings is kept.
	 */
	private static String[] strings; 
	private static void initStrings() {
		strings = new String[ints[1] - ints[0]];
		strings[ints[0]] = decryptBlowfish("", "");
	}
	/**
	 * It hashes the key text with a MessageDigest and uses the digest bytes as a Blowfish key. It
	 * then Base64-decodes the input and decrypts it, returning the result as UTF-8 text. Any
	 * exception is printed and gives null.
	 */
	private static String decryptBlowfish(String encryptedString, String key) {
        try
        {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
	private static void initInts() {
		ints = new int[3];
		ints[0] = (0xad ^ 0xbd ^ (2 ^ 0x50)) & (0xe3 ^ 0xb6 ^ (0x4f ^ 0x58) ^ -" ".length());
		ints[1] = " ".length();
		ints[2] = "  ".length();
	}
}
