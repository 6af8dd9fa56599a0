/*
 * Flags players who keep moving faster than a computed horizontal limit, using Bukkit move and
 * damage events. checkDamage marks players hurt by fire, contact or attacks, and CheckSpeed turns
 * that mark into a grace period that lasts a number of moves. For each move, CheckSpeed compares
 * the horizontal distance with a limit built from ground state, slabs, a block overhead, ice, walk
 * speed and Speed effects. Runs of too-fast moves feed a per-player counter in a 60-second window,
 * and the player is flagged once the counter reaches 3. The per-player state in the maps and sets
 * carries from one event to the next, and all numeric literals come from the shared intConstants
 * table.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilCheat;
import me.BriteVex.utils.UtilForPlayer;
import me.BriteVex.utils.UtilMath;
import me.BriteVex.utils.UtilTime;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class OnGroundSpeed2 implements Listener
{
	public OnGroundSpeed2(Main plugin)
	{
		// Registering this listener is what makes Bukkit call checkDamage and CheckSpeed.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}
	public void onEnable(){

	}

	/**
	 * Checks only the blocks one and two below the player's location, so ice deeper than that does
	 * not count.
	 */
	public boolean isOnIce(Player p){
		Location loc = p.getLocation();

		loc.setY(loc.getY() - 1);

		if(loc.getBlock().getType().equals(Material.ICE)){
			return true;
		}

		loc.setY(loc.getY() - 1);

		if(loc.getBlock().getType().equals(Material.ICE)){
			return true;
		}

		return false;
	}

	public HashSet<UUID> recentlyHurt = new HashSet<>();
	public HashSet<UUID> wasdamaged = new HashSet<>();
	private Map<UUID, Integer> damageTicks = new HashMap<>();
	/**
	 * Per player, this holds the length of the current run of too-fast moves and the time of that
	 * player's last processed move.
	 */
	private Map<UUID, Map.Entry<Integer, Long>> tooFastTicks = new HashMap<>();

	private static String[] flagNames;
	private static int[] intConstants;

	static {
		// intConstants must be filled first because initFlagNames indexes through $const().
		initIntConstants();
		initFlagNames();
	}

	@EventHandler
	public void checkDamage(EntityDamageEvent event) {
		// Only damage to players is tracked, and only for the four causes below.
		if($const()[0] == (event.getEntity() instanceof Player ? $const()[0] : 0)) {
			if(isSame(event.getCause(), EntityDamageEvent.DamageCause.FIRE) ||
					isSame(event.getCause(), EntityDamageEvent.DamageCause.FIRE_TICK) ||
					isSame(event.getCause(), EntityDamageEvent.DamageCause.ENTITY_ATTACK) ||
					isSame(event.getCause(), EntityDamageEvent.DamageCause.CONTACT)) {
				recentlyHurt.add(event.getEntity().getUniqueId());
			}
		}
	}

	/**
	 * Per player, this holds the count of completed too-fast runs and the start of its 60-second
	 * window.
	 */
	private Map<UUID, Map.Entry<Integer, Long>> speedTicks = new HashMap<>();

	@EventHandler
	public void CheckSpeed(PlayerMoveEvent event){
		Player player = event.getPlayer();

		// A move that changes no coordinate is ignored, and any early return leaves the stored
		// state unchanged.
		if (compareDoubles(event.getFrom().getX(), event.getTo().getX()) == $const()[1] &&
				compareDoubles(event.getFrom().getY(), event.getTo().getY()) == $const()[1] &&
				compareDoubles(event.getFrom().getZ(), event.getTo().getZ()) == $const()[1]) {
			return;
		}

		if ($const()[0] == (player.getAllowFlight() ? $const()[0] : 0)) {
			return;
		}

		if (isNotNull(player.getVehicle())) {
			return;
		}

		int speedTick = $const()[1];
		long speedTime = UtilTime.nowlong();

		if ($const()[0] == (speedTicks.containsKey(player.getUniqueId()) ? $const()[0] : 0)) {
			speedTick = speedTicks.get(player.getUniqueId()).getKey();
			speedTime = speedTicks.get(player.getUniqueId()).getValue();
		}

		// Stays 0 on a player's first processed move, because there is no earlier timestamp to
		// compare against.
		int tooFastTick = $const()[1];

		if ($const()[0] == (tooFastTicks.containsKey(player.getUniqueId()) ? $const()[0] : 0)) {
			double offset = UtilMath.offset(UtilMath.getHorizontalVector(event.getFrom().toVector()), UtilMath.getHorizontalVector(event.getTo().toVector()));

			double limit = 0;
			// The base limit is 0.33 blocks per move on the ground and 0.4 otherwise.
			if ($const()[0] == (UtilForPlayer.isOnGround(player) ? $const()[0] : 0) && isNull(player.getVehicle())) {
				limit = 0.33D;
			} else {
				limit = 0.4D;
			}

			if ($const()[0] == (UtilCheat.slabsNear(player.getLocation()) ? $const()[0] : 0)) {
				limit += 0.05D;
			}

			// Block above the player's head raises the allowed speed
			Location eye = UtilForPlayer.getEyeLocation(player);
			eye.add(0.0D, 1.0D, 0.0D);
			if (notSame(eye.getBlock().getType(), Material.AIR) && $const()[1] == (UtilCheat.canStandWithin(eye.getBlock()) ? $const()[0] : 0)) {
				limit = 0.69D;
			}

			// On ice the limit is replaced rather than raised: 1.0 when the same overhead-block
			// condition holds, otherwise 0.75.
			if ($const()[0] == (isOnIce(player) ? $const()[0] : $const()[1])) {
				limit = notSame(eye.getBlock().getType(), Material.AIR) && $const()[1] == (UtilCheat.canStandWithin(eye.getBlock()) ? $const()[0] : 0) ? 1.0D : 0.75D;
			}

			float walkSpeed = player.getWalkSpeed();
			// Only a walk speed above the default 0.2 adds to the limit; for example, 0.3 adds 0.3
			// × 10 × 0.33 = 0.99.
			limit += isPositive(compareFloats(walkSpeed, 0.2F)) ? walkSpeed * 10.0F * 0.33F : 0.0F;

			Iterator effectIterator = player.getActivePotionEffects().iterator();

			while ($const()[1] != (effectIterator.hasNext() ? $const()[0] : 0)) {
				PotionEffect effect = (PotionEffect) effectIterator.next();

				// Effects other than Speed are skipped. Speed II (amplifier 1) adds 0.06 × 2 =
				// 0.12 on the ground or 0.02 × 2 = 0.04 in the air.
				if ($const()[1] == (effect.getType().equals(PotionEffectType.SPEED) ? $const()[0] : 0)) {
					continue;
				}

				if ($const()[0] == (player.isOnGround() ? $const()[0] : 0)) {
					limit += 0.06D * (effect.getAmplifier() + $const()[0]);
				} else {
					limit += 0.02D * (effect.getAmplifier() + $const()[0]);
				}
			}

			// A move counts as too fast only if it beats the limit and comes within 150 ms of the
			// stored timestamp, which is set to the previous move's time.
			if (isPositive(compareDoubles(offset, limit)) && $const()[1] == (UtilTime.elapsed(tooFastTicks.get(player.getUniqueId()).getValue(), 150L) ? $const()[0] : 0)) {
				tooFastTick = tooFastTicks.get(player.getUniqueId()).getKey() + $const()[0];
			} else {
				// Any move that is not too fast ends the run.
				tooFastTick = $const()[1];
			}
		}

		// A pending hurt mark becomes an active grace period, and each move during the grace adds
		// to damageTicks.
		if ($const()[0] == (recentlyHurt.contains(player.getUniqueId()) ? $const()[0] : $const()[1])) {
			wasdamaged.add(player.getUniqueId());
		}

		if ($const()[0] == (wasdamaged.contains(player.getUniqueId()) ? $const()[0] : $const()[1])) {
			recentlyHurt.remove(player.getUniqueId());
			damageTicks.put(player.getUniqueId(), damageTicks.getOrDefault(player.getUniqueId(), $const()[1]) + $const()[0]);
		}

		// The damage grace lasts 90 of the player's moves.
		if (isAtLeast(damageTicks.getOrDefault(player.getUniqueId(), $const()[1]), $const()[2])) {
			damageTicks.put(player.getUniqueId(), $const()[1]);
			wasdamaged.remove(player.getUniqueId());
		}

		// Runs of too-fast moves longer than 6 start again at 0 and count one speed tick.
		if (isGreater(tooFastTick, $const()[3])) {
			tooFastTick = $const()[1];
			speedTick += $const()[0];
		}

		// Every 60000 ms the counter and its window restart, unless the player is in FlyHackB.wasIce.
		if ($const()[0] == (speedTicks.containsKey(player.getUniqueId()) ? $const()[0] : 0) && 
				$const()[0] == (UtilTime.elapsed(speedTime, 60000L) ? $const()[0] : 0) &&
				$const()[1] == (FlyHackB.wasIce.contains(player.getUniqueId()) ? $const()[0] : $const()[1])) {
			speedTick = $const()[1];
			speedTime = UtilTime.nowlong();
		}

		// Flagging needs at least 3 runs and no active damage grace, and it resets the counter to
		// 0.
		if (isAtLeast(speedTick, $const()[4]) && $const()[1] == (wasdamaged.contains(player.getUniqueId()) ? $const()[0] : $const()[1])) {
			speedTick = $const()[1];

			if (isNotNull(player.getVehicle())) {
				return;
			}

			MovementUtils.flag(player, new String[]{ flagNames[$const()[1]] });
		}

		// The timestamp stored here is the one the next move checks against the 150 ms window.
		tooFastTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<>(tooFastTick, System.currentTimeMillis()));
		speedTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<>(speedTick, speedTime));
	}
	/**
	 * The table holds 1, 0, 90, 6, 3 and 2 at indexes 0 to 5.
	 */
	private static int[] $const() {
		return intConstants;
	}

	private static boolean isSame(Object ref1, Object ref2) {
		return ref1 == ref2;
	}

	private static boolean notSame(Object ref1, Object ref2) {
		return ref1 != ref2;
	}

	// Decodes a Base64 Blowfish string with a key derived from the MD5 of the given key
	private static String decrypt(String data, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init($const()[5], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets null, so the flag name at index 0 would be null.
			return null;
		}
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static int compareDoubles(double v1, double v2) {
		// Returns 1, 0 or -1. A NaN argument yields -1, so a NaN offset never counts as too fast.
		return v1 > v2 ? 1 : v1 == v2 ? 0 : -1;
	}

	private static int compareFloats(float v1, float v2) {
		return v1 > v2 ? 1 : v1 == v2 ? 0 : -1;
	}

	private static boolean isGreater(int v1, int v2) {
		return v1 > v2;
	}

	private static boolean isAtLeast(int v1, int v2) {
		return v1 >= v2;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}
	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static void initFlagNames() {
		flagNames = new String[$const()[0]];
		// The flag name is decoded once, when the class loads.
		flagNames[$const()[1]] = decrypt("vXFarGo1UzqOQ3AVS0XU0q6LvyxClYV7","vbDUy");
	}

	private static void initIntConstants() {
		intConstants = new int[6];
		intConstants[0] = " ".length();
		intConstants[1] = 0;
		intConstants[2] = 90;
		intConstants[3] = 6;
		intConstants[4] = "   ".length();
		intConstants[5] = "  ".length();
	}
}
