/*
 * Detects bow shots that are released too soon after the draw starts and punishes players who
 * repeat them. onPull stores the time of each right click with a bow in bowPull. onShoot takes
 * each arrow launched by a player with a stored pull and checks how long ago that pull was and how
 * fast the arrow flies. It raises or lowers a per-player counter in count. Once the counter passes
 * a limit, a player without the exempt permission is teleported to their MovementUtils.lastGround
 * location, flagged, and has their counter cleared.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class FastBow implements Listener {

	static HashMap<Player, Long> lastbow = new HashMap<Player, Long>();

	/**
	 * The entry at index intData[0] is the permission name that exempts a player from punishment,
	 * and the entry at intData[1] is the label passed to MovementUtils.flag.
	 */
	private static String[] decryptedStrings;

	/**
	 * Shared constants: [0] serves as a string index and the starting counter, [1] as the counter
	 * step and a string index, [2] as the counter limit and the DES key length, and [3] as the
	 * string table size and the Cipher mode.
	 */
	private static int[] intData;

	private static void initConstants() {
		intData = new int[4];
		intData[0] = (0x40 ^ 0x65 ^ (0x47 ^ 0x37)) & (0x42 ^ 0x44
				^ (0xCD ^ 0x9E) ^ -1);
		intData[1] = 1;
		intData[2] = 0x7C ^ 0x74;
		intData[3] = 2;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	/**
	 * Returns -1, 0 or 1 in the same order as Long.compare.
	 */
	private static int compareLongs(long a, long b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	private static void initStrings() {
		decryptedStrings = new String[intData[3]];
		decryptedStrings[intData[0]] = decryptDes("", "");
		decryptedStrings[intData[1]] = decryptDes("", "");
	}

	/**
	 * When either side is NaN both tests fail and the result is -1, so a NaN force never counts as
	 * "above".
	 */
	private static int compareDoubles(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	static {
		// initConstants must run first, because initStrings reads intData for the array size and
		// indexes.
		initConstants();
		initStrings();
	}

	public static Map<Player, Long> bowPull = new HashMap<Player, Long>();
	public static Map<Player, Integer> count = new HashMap<Player, Integer>();

	public FastBow(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	// A right click with a bow starts drawing it: the next shot is timed from here
	@EventHandler
	public void onPull(PlayerInteractEvent e) {
		// The null check on the item has to come first, since getType is called on that same item.
		if (isNotNull(e.getItem()) && isNonZero(e.getItem().getType() == Material.BOW
				&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) ? 1 : 0)) {
			// A later right click overwrites the timestamp, so the shot is timed from the most
			// recent click.
			bowPull.put(e.getPlayer(), System.currentTimeMillis());
		}
	}

	@EventHandler
	public void onShoot(ProjectileLaunchEvent e) {
		if (isNonZero(e.getEntity() instanceof Arrow ? 1 : 0)) {
			Arrow projectile = (Arrow) e.getEntity();

			if (isNotNull(projectile.getShooter())) {
				if (isNonZero(projectile.getShooter() instanceof Player ? 1 : 0)) {
					Player player = (Player) projectile.getShooter();
					if (isNonZero(bowPull.containsKey(player) ? 1 : 0)) {
						// Elapsed milliseconds since the recorded pull; for example, a pull at
						// 1000 and a launch at 1200 gives 200, which is under the 300 limit.
						Long timeOfPull = System.currentTimeMillis()
								- bowPull.get(player);
						// The arrow's launch speed stands in for how far the bow was drawn; a
						// speed of 3.0 passes the 2.5 test below.
						double force = projectile.getVelocity().length();
						Long maxPullTime = Long.valueOf(300);
						// A player with no entry yet starts from intData[0].
						int counter = intData[0];
						if (isNonZero(count.containsKey(player) ? 1 : 0)) {
							counter = count.get(player);
						}
						// A fast, fully charged shot raises the counter, anything else lowers it
						if (isPositive(compareDoubles(force, 2.5D))
								&& isNegative(compareLongs(timeOfPull,
										maxPullTime))) {
							count.put(player, Integer.valueOf(counter
									+ intData[1]));
						} else {
							count.put(
									player,
									Integer.valueOf(isPositive(counter) ? counter
											- intData[1]
											: counter));
						}
						// The permission is checked only after the counter is updated, so exempt
						// players still build up counts but are never teleported or flagged.
						if (isNonZero(player
								.hasPermission(decryptedStrings[intData[0]]) ? 1
								: 0)) {
							return;
						}
						// This tests the counter value read before this shot's update, so a fast
						// shot only triggers punishment once the count stored by earlier shots
						// already passes the limit.
						if (isGreater(counter, intData[2])) {
							player.teleport(MovementUtils.lastGround.get(player));
							MovementUtils.flag(player, new String[] { decryptedStrings[intData[1]] });
							// Removing the entry makes the next shot start again from the default
							// counter.
							count.remove(player);
						}
					}
				}
			}
		}
	}

	// Base64-decodes the value and decrypts it with DES, keyed by a digest of the key
	private static String decryptDes(String value, String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			keyBytes = Arrays.copyOf(keyBytes, intData[2]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intData[3], secretKey);

			byte[] decodedValue = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedValue = cipher.doFinal(decodedValue);
			return new String(decryptedValue, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

}
