/*
 * For each hit a player lands on a living entity, measures the straight-line distance between the
 * two eye positions and flags the attacker through MovementUtils when it is over 5. The text for
 * the console line and the flag message is built once, when the class loads. initNumbers fills an
 * index table, then initStrings fills strings by decoding three inputs with a XOR, a DES and a
 * third cipher routine. The small comparison helpers do what the matching operators do.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class KillAuraE implements Listener {
	
	 /**
	  * Index table read by the rest of the class. It must be filled before initStrings, which
	  * sizes strings from numbers[3]: three slots, since that entry is the length of a three-space
	  * string.
	  */
	 private static int[] numbers;
	    private static String[] strings;

	    static {
	        // initNumbers must run first, because initStrings and the decoders index into numbers.
	        initNumbers();
	        initStrings();
	    }

	    private static void initStrings() {
	        strings = new String[numbers[3]];
	        strings[numbers[0]] = xorDecryption("", "");
	        strings[numbers[1]] = desDecryption("", "");
	        strings[numbers[2]] = aesDecryption("", "");
	    }

	    private static boolean isZero(final int b) {
	        return b == 0;
	    }

	    /**
	     * Base64-decodes the input to text, then XORs each character with the password's
	     * characters in turn. The modulo wraps the index, so a five-character password restarts at
	     * its first character for the sixth.
	     */
	    private static String xorDecryption(String toBeDecrypted, final String password) {
	    	
	    	toBeDecrypted = new String(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	    	
	        String decrypted = "";
	        final char[] chars = toBeDecrypted.toCharArray();
	        final char[] pass = password.toCharArray();
	        int passIndex = numbers[0];
	        for (char ch : chars) {
	
	            decrypted += (char) (ch ^ pass[passIndex % pass.length]);
	            ++passIndex;
	        }

	        return decrypted;
	    }

	    private static boolean isLess(final int i, final int j) {
	        return i < j;
	    }

	    private static String desDecryption(final String toBeDecrypted, final String password) {
	        try {
	            // The key is the digest of the password, cut or zero-padded by Arrays.copyOf to
	            // numbers[4] bytes.
	            final SecretKeySpec pKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[4]), "DES");
	            final Cipher dec = Cipher.getInstance("DES");
	            dec.init(Cipher.DECRYPT_MODE, pKey);
	            return new String(dec.doFinal(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	    /**
	     * Returns 1 when a is greater, 0 when equal and -1 otherwise, so a NaN on either side
	     * gives -1.
	     */
	    private static int compare(final double a, final double b) {
	        return (a > b) ? 1 : ((a == b) ? 0 : -1);
	    }

	    private static boolean isNonZero(final int b) {
	        return b != 0;
	    }

	    private static String aesDecryption(final String toBeDecrypted, final String password) {
	        try {
	            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
	            final Cipher cipher = Cipher.getInstance("");
	            cipher.init(Cipher.DECRYPT_MODE, key);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	    private static boolean isPositive(final int i) {
	        return i > 0;
	    }

	    private static void initNumbers() {
	        numbers = new int[5];
	        numbers[0] = (0x96 ^ 0x9D) & ~(0xB8 ^ 0xB3);
	        numbers[1] = " ".length();
	        numbers[2] = "  ".length();
	        numbers[3] = "   ".length();
	        numbers[4] = 0x68 ^ 0x25 ^ (9 ^ 0x4c);
	    }

    public KillAuraE(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onReach(final EntityDamageByEntityEvent event) {
        // ANDs the two 0/1 tests, so the handler continues only when the damager is a player and
        // the target is living; both casts below depend on this.
        if (!isNonZero(((event.getDamager() instanceof Player) ? 1 : 0) & ((event.getEntity() instanceof LivingEntity) ? 1 : 0))) {
            return;
        }
        final Player p = (Player) event.getDamager();
        final LivingEntity en = (LivingEntity) event.getEntity();
        // Both points are raised to eye height, so a height gap between attacker and target counts
        // toward the distance.
        final Location to = en.getLocation().add(0.0, en.getEyeHeight(), 0.0);
        final Location from = p.getLocation().add(0.0, p.getEyeHeight(), 0.0);
        final double distance = this.getDistance3D(to, from);
        // Every measured hit prints the distance to standard output, after the first decoded
        // string.
        System.out.println(strings[numbers[0]] + distance);
        // Flags only above 5.0: a distance of exactly 5.0 compares to 0, which is not positive.
        if (isPositive(compare(distance, 5.0))) {
            MovementUtils.flag(p, strings[numbers[1]] + distance + strings[numbers[2]]);
        }
       
    }
    
    
    
    /**
     * Straight-line distance from the summed squared differences in x, y and z; eyes at (0,1.62,0)
     * and (3,1.62,4) give 5.
     */
    public double getDistance3D(final Location to, final Location from) {
        double distance = 0.0;
        final double xSq = (to.getX() - from.getX()) * (to.getX() - from.getX());
        final double ySq = (to.getY() - from.getY()) * (to.getY() - from.getY());
        final double zSq = (to.getZ() - from.getZ()) * (to.getZ() - from.getZ());
        distance = Math.sqrt(xSq + ySq + zSq);
        distance = Math.abs(distance);
        return distance;
    }
}
