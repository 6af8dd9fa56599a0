/*
 * Flags players whose height stays exactly the same across consecutive moves while in the air,
 * with exemptions for slime, cobweb, horses and vehicles. onMoveEvent skips players allowed to
 * fly, then samples a grid of blocks just below the feet. It updates per-UUID timers that keep
 * each exemption alive for a number of moves after contact. When the player is airborne with an
 * unchanged Y, it raises the FlyPlayers count and calls MovementUtils.flag once that count passes
 * intData[4] with no exemption active. slime, horse, wasHorse, horseTicks and typeBelow are single
 * instance fields shared by all players, while the other state is kept per player, and onQuit
 * drops the two static maps' entries.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilCheat;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class FlightNotDown implements Listener {

	/**
	 * Constants: [0] is the reset value and string index, [1] the step and table size, [2] the
	 * horse and slime move limit, [3] the web move limit, and [4] the flight count threshold.
	 */
	private static int[] intData;

	public int horseTicks;

	private HashSet<UUID> wasSlime = new HashSet<UUID>();

	private static void initConstants() {
		intData = new int[5];
		intData[0] = (183 + 157 - 93 + 2 ^ 132 + 40 - 32 + 54)
				& (0x7A ^ 0x6 ^ (0x3 ^ 0x44) ^ -1);
		intData[1] = 1;
		intData[2] = 0x9D ^ 0xAA;
		intData[3] = 0xC2 ^ 0xA6;
		intData[4] = 0xE1 ^ 0xC2 ^ (0x88 ^ 0xAF);
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static void initStrings() {
		strings = new String[intData[1]];
		strings[intData[0]] = decryptXor("", "");
	}

	/**
	 * The location from the player's previous tracked move, used for the equal-height test.
	 */
	public static HashMap<Player, Location> FlyLastLocPlayers = new HashMap<Player, Location>();

	/**
	 * Consecutive airborne moves with unchanged Y, per player.
	 */
	public static HashMap<Player, Integer> FlyPlayers = new HashMap<Player, Integer>();

	private static String[] strings;

	public FlightNotDown(Main instance) {
		instance.getServer().getPluginManager().registerEvents(this, instance);
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isSameObject(Object a, Object b) {
		return a == b;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isGreaterOrEqual(int a, int b) {
		return a >= b;
	}

	static {
		initConstants();
		initStrings();
	}

	private boolean slime;

	private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();

	public Material typeBelow;

	public HashMap<UUID, Integer> webticks = new HashMap<UUID, Integer>();

	public HashSet<UUID> inweb = new HashSet<UUID>();

	public HashSet<UUID> wasweb = new HashSet<UUID>();

	public boolean horse;

	public boolean wasHorse;

	private static int compareDoubles(double a, double b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	private static int compareDoublesOrdered(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}

	@EventHandler
	public void onMoveEvent(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Players allowed to fly skip all tracking, including the last-location update, so their
		// next tracked move compares against an older location.
		if (isNonZero(p.getAllowFlight() ? 1 : 0)) {
			return;
		}

		// Cleared on every move so that only this move's scan can set it.
		this.slime = (intData[0] != 0);

		// Scan the blocks just below the player's feet for slime or cobweb
		double x = -0.3D;
		while (!isPositive(compareDoubles(x, 0.3D))) {
			double z = -0.3D;
			while (!isPositive(compareDoubles(z, 0.3D))) {
				Location loc = p.getLocation();
				Material type = loc.clone().add(x, -1.0E-13D, z).getBlock()
						.getType();
				// After the loop this holds the last sample, the block at offset (0.3, 0.3).
				this.typeBelow = type;
				if (isSameObject(type, Material.SLIME_BLOCK)) {
					this.slime = (intData[1] != 0);
				}
				// Cobweb sets the same flag as slime, so both exempt this move.
				if (isSameObject(type, Material.WEB)) {
					this.slime = (intData[1] != 0);
				}
				z += 0.3D;
			}
			x += 0.3D;
		}
		if (isNonZero(this.slime ? 1 : 0)) {
			this.wasSlime.add(p.getUniqueId());
		}
		boolean horseNearby = p
				.getNearbyEntities(1.0D, 2.0D, 1.0D)
				.stream()
				.anyMatch(entity -> entity instanceof Horse);
		if (isNonZero(horseNearby ? 1 : 0)) {
			this.horse = (intData[1] != 0);
		}
		if (isNotNull(p.getVehicle())) {
			this.horse = (intData[1] != 0);
		}
		if (isNonZero(this.horse ? 1 : 0)) {
			this.wasHorse = (intData[1] != 0);
		}
		// Moves are counted while wasHorse is set; once the count passes intData[2], both the
		// count and the flag reset.
		if (isNonZero(this.wasHorse ? 1 : 0)) {
			this.horseTicks += intData[1];
		}
		if (isGreater(this.horseTicks, intData[2])) {
			this.wasHorse = (intData[0] != 0);
			this.horseTicks = intData[0];
		}
		if (isNonZero(this.wasSlime.contains(p.getUniqueId()) ? 1 : 0)) {
			this.slimeTicks.put(p.getUniqueId(), this.slimeTicks.getOrDefault(p.getUniqueId(), intData[0]) + intData[1]);
			// The slime exemption lasts until slimeTicks reaches intData[2], after which the UUID
			// leaves wasSlime.
			if (isGreaterOrEqual(this.slimeTicks.get(p.getUniqueId()), intData[2])) {
				this.slimeTicks.put(p.getUniqueId(), intData[0]);
				this.wasSlime.remove(p.getUniqueId());
			}
		} else {
			// Players not in wasSlime have their slime count held at the reset value.
			this.slimeTicks.put(p.getUniqueId(), intData[0]);
		}
		boolean inweb = UtilCheat.isInWeb(p);
		if (isNonZero(inweb ? 1 : 0)) {
			this.inweb.add(p.getUniqueId());
		}
		boolean webNearby = PlayerUtils.isBlockNearby(Material.WEB, p);
		if (isNonZero(webNearby ? 1 : 0)) {
			this.inweb.add(p.getUniqueId());
		}
		if (isNonZero(this.inweb.contains(p.getUniqueId()) ? 1 : 0)) {
			this.wasweb.add(p.getUniqueId());
		}
		// Each move moves the player from inweb into wasweb and counts it in webticks, so the
		// exemption runs for a fixed number of moves after the last web contact.
		if (isNonZero(this.wasweb.contains(p.getUniqueId()) ? 1 : 0)) {
			this.inweb.remove(p.getUniqueId());
			this.webticks.put(p.getUniqueId(), this.webticks.getOrDefault(p.getUniqueId(), intData[0]) + intData[1]);
		}
		// Once webticks passes intData[3], the web exemption ends and the count restarts.
		if (isGreater(this.webticks.getOrDefault(p.getUniqueId(), intData[0]), intData[3])) {
			this.wasweb.remove(p.getUniqueId());
			this.webticks.put(p.getUniqueId(), intData[0]);
		}
		if (isNonZero(PlayerUtils.IsInAir(p) ? 1 : 0)) {
			// Count moves in the air where the height stayed the same
			if (isNotNull(FlyLastLocPlayers.get(p))
					&& isZero(compareDoublesOrdered(p.getLocation().getY(),
							FlyLastLocPlayers.get(p).getY()))) {
				// The first matching move starts the count at intData[1].
				FlyPlayers
						.put(p,
								isNotNull(FlyPlayers.get(p)) ? Integer
										.valueOf(FlyPlayers.get(p).intValue()
												+ intData[1]) : Integer
										.valueOf(intData[1]));
				if (isGreater(FlyPlayers.get(p), intData[4])
						&& isZero(PlayerUtils.isSlimeBlockUnderPlayer(p) ? 1
								: 0) && isZero(this.wasSlime.contains(p.getUniqueId()) ? 1 : 0)
						&& isZero(this.slime ? 1 : 0) && isNull(p.getVehicle())
						&& isZero(PlayerUtils.isInWeb(p.getLocation()) ? 1
								: 0)
						&& isZero(PlayerUtils.isBlockNearby(Material.WEB, p) ? 1
								: 0) && isZero(this.wasweb.contains(p.getUniqueId()) ? 1 : 0)) {
					// The count is not reset here, so each further equal-height move in the air
					// flags again.
					MovementUtils.flag(p, new String[] { strings[intData[0]] });
				}
			}
		} else if (isNotNull(FlyPlayers.get(p))) {
			// Touching the ground resets an existing count.
			FlyPlayers.put(p, intData[0]);
		}
		// Stored after the check, so the next move compares against this one.
		FlyLastLocPlayers.put(p, p.getLocation());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		FlyLastLocPlayers.remove(e.getPlayer());
		FlyPlayers.remove(e.getPlayer());
	}

	// Base64-decodes the value and XORs it with the repeated key
	private static String decryptXor(String value, String key) {
		value = new String(Base64.getDecoder().decode(
				value.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int keyIndex = intData[0];
		char[] valueArray = value.toCharArray();
		int length = valueArray.length;
		int i = intData[0];
		while (isLess(i, length)) {
			char c = valueArray[i];
			decrypted.append((char) (c ^ (keyArray[keyIndex % keyArray.length])));
			keyIndex++;
			i++;
		}
		return String.valueOf(decrypted);
	}

	private static boolean isZero(int value) {
		return value == 0;
	}
}
