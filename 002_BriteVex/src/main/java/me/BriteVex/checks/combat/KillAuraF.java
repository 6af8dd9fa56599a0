/*
 * Watches for a player hitting an entity and counts hits where the target is not in front of the
 * player. Hits are ignored when the player is within a squared distance of 2 of the target. They
 * are also ignored when the horizontal look direction lines up with the direction to the target.
 * Other hits add one to the player's entry in the shared static violationCount map. When a count
 * passes 2 and the timer allows it, the player is flagged through MovementUtils.flag and the count
 * goes back to 0.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.TimerUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class KillAuraF implements Listener {

private static String[] strings;
private static int[] ints;

	// ints holds the constants 0, 1 and 2
	private static void initInts() {
		ints = new int[3];
		ints[0] = (48+90-64+79) ^ (80+52-61+116) & ((82+186-258+216) ^ (51+87-57+111)^-1);
		ints[1] = 1;
		ints[2] = 2;
	}

	/**
	 * Must run after initInts, because it sizes and indexes the array from ints. The static block
	 * keeps that order.
	 */
	private static void initStrings() {
		strings = new String[ints[1]];
		strings[ints[0]]=decrypt("", "");
	}

	public static Map<Player, Integer> violationCount;

	static {
		initInts();
		initStrings();
		violationCount = new WeakHashMap<>();
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if(isZero((event.getDamager() instanceof Player?1:ints[0]))){return;}
		TimerUtil timer = new TimerUtil();
		Player player = (Player) event.getDamager();
		// The squared distance is compared with 2, so only targets at least about 1.41 blocks away
		// are checked.
		double distanceSquared = player.getLocation().distanceSquared(event.getEntity().getLocation());
		if (isNegative(compareDoubles(distanceSquared, ints[2]))) {
			return;
		}
		Vector toTarget = event.getEntity().getLocation().toVector();
		toTarget.subtract(player.getEyeLocation().toVector());
		Vector dirPlayer = player.getEyeLocation().getDirection();
		// Zeroing Y on both vectors before normalizing drops pitch and height, so only the
		// horizontal heading is compared.
		toTarget.setY(ints[0]);
		dirPlayer.setY(ints[0]);
		toTarget.normalize();
		dirPlayer.normalize();
		// horizontal alignment between the look direction and the direction to the target
		double angle = toTarget.dot(dirPlayer);
		// Both vectors are unit length, so the dot product is the cosine of the angle between
		// them. 0.80 is about 37 degrees: a target 45 degrees off gives about 0.707, which is not
		// above 0.80, so the hit is counted.
		if (isPositive(compareDoublesReversed(angle, 0.80))) {
			return;
		}
		int value = violationCount.getOrDefault(player,ints[0]) + ints[1];
		violationCount.put(player, value);
		// Counts go 1, 2, 3, so the third counted hit passes the greater-than-2 test, provided
		// timer.delay(2000) also returns true.
		if (isGreater(value, ints[2]) && isNonZero(timer.delay(2000)?1:ints[0])) {
			MovementUtils.flag(player, strings[ints[0]]);
			violationCount.put(player, ints[0]);
			timer.reset();
		}
	}
	private static boolean isZero(int value) {return value == 0;}

	public KillAuraF(Main main) {
	        super();
	        main.getServer().getPluginManager().registerEvents(this, main);
	    }

	private static boolean isPositive(int a) {return a > 0;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;}

	private static int compareDoubles(double a, double b) {
		return a<b?-1:a==b?0:1;
	}

	private static int compareDoublesReversed(double a2, double d) {
		return a2>d?1:a2==d?0:-1;
	}

	private static boolean isNonZero(int a) {
		return a != 0;}
	private static boolean isNegative(int i) {return i < 0;}
	// Blowfish-decrypts a Base64 string with a key derived by hashing the second argument
	private static String decrypt(String string, String string2) {
		try {
            // The second argument is hashed to make the key bytes. Mode ints[2] is 2, which is
            // Cipher.DECRYPT_MODE. The input is Base64-decoded before decryption, and the plain
            // bytes are read as UTF-8. Any exception prints a stack trace and makes the method
            // return null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
