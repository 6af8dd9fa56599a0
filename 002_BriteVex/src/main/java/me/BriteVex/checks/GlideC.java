/*
 * Flags players who keep descending slowly, by more than 0 and at most 0.16 blocks per move, while
 * moving horizontally with no blocks near them for more than a second. CheckGlide keeps a
 * per-player start time for such a descent and clears it when the player nears blocks or stops
 * descending slowly; moves with no horizontal change leave it untouched. Players who can fly, ride
 * a vehicle, were recently near a web, or last received a velocity of 2.0 or more from onVelocity
 * are exempt.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilCheat;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class GlideC implements Listener {
	private Map<UUID, Long> glideStartTimes = new HashMap<UUID, Long>();

	public void onEnable() {
	}
	/**
	 * inweb marks web contact on the current move, wasweb holds the exemption, and webticks counts
	 * the moves since the exemption started.
	 */
	public HashSet<UUID> inweb = new HashSet<UUID>();
	public HashSet<UUID> wasweb = new HashSet<UUID>();
	public HashMap<UUID, Integer> webticks = new HashMap<UUID, Integer>();

	public GlideC(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	/**
	 * Last velocity magnitude per player; a separate map from GlideB's field of the same name.
	 */
	public static HashMap<UUID, Double> velocityvalue;
	@EventHandler(priority=EventPriority.MONITOR)
	public void onVelocity(PlayerVelocityEvent event)
	{
		double velocityLength = event.getVelocity().length();
		velocityvalue.put(event.getPlayer().getUniqueId(), velocityLength);
	}
	@EventHandler
	public void CheckGlide(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if ((player.getAllowFlight() ? 1 : 0) != 0)
			return; 
		if ((UtilCheat.isInWeb(player) ? 1 : 0) != 0)
			this.inweb.add(player.getUniqueId()); 
		if ((PlayerUtils.isBlockNearby(Material.WEB, player) ? 1 : 0) != 0)
			this.inweb.add(player.getUniqueId()); 
		if ((this.inweb.contains(player.getUniqueId()) ? 1 : 0) != 0)
			this.wasweb.add(player.getUniqueId()); 
		// The count starts from 0 and gains 1 per move, so the exemption ends on the 101st move,
		// when it passes 100; a player still touching a web is marked again on the next move.
		if ((this.wasweb.contains(player.getUniqueId()) ? 1 : 0) != 0) {
			this.inweb.remove(player.getUniqueId());
			this.webticks.put(player.getUniqueId(), this.webticks.getOrDefault(player.getUniqueId(), constants[1]) + constants[0]);
		} 
		if (this.webticks.getOrDefault(player.getUniqueId(), constants[1]) > constants[2]) {
			this.wasweb.remove(player.getUniqueId());
			this.webticks.put(player.getUniqueId(), constants[1]);
		} 
		// The web counter above keeps running for riders, since this return comes after it.
		if (player.getVehicle() != null)
			return; 
		if ((UtilCheat.blocksNear(player) ? 1 : 0) != 0) {
			if ((this.glideStartTimes.containsKey(player.getUniqueId()) ? 1 : 0) != 0) {
				this.glideStartTimes.remove(player.getUniqueId());
			} 
			return;
		} 
		// A purely vertical move returns without touching the timer, so it neither starts nor
		// breaks a glide.
		if (compareDoubles(event.getTo().getX(), event.getFrom().getX()) == 0 && compareDoubles(event
				.getTo().getZ(), event.getFrom().getZ()) == 0)
			return; 
		double diff = event.getFrom().getY() - event.getTo().getY();
		// slow, steady descent
		if (compareDoublesInverse(diff, 0.0D) > 0 && compareDoubles(diff, 0.16D) <= 0) {
			// Example: a move from y 64.0 to 63.9 stores the current time; later moves in range
			// keep that start, and the first one more than 1000 ms later is flagged and clears the
			// timer, so counting restarts.
			long start = System.currentTimeMillis();
			if ((this.glideStartTimes.containsKey(player.getUniqueId()) ? 1 : 0) != 0)
				start = this.glideStartTimes.get(player.getUniqueId()); 
			long elapsed = System.currentTimeMillis() - start;
			if (compareLongs(elapsed, 1000L) > 0 &&
					compareDoublesInverse(velocityvalue.getOrDefault(player.getUniqueId(), 0.0D), 2.0D) < 0 &&
					PlayerUtils.isBlockNearby(Material.WEB, player) == false && ((this.wasweb.contains(player.getUniqueId()) ? 1 : 0) == 0)) {

				this.glideStartTimes.remove(player.getUniqueId());

				MovementUtils.flag(player, new String[] { decodedStrings[0] });
				return;
			} 
			this.glideStartTimes.put(player.getUniqueId(), start);
			return;
		} 
		// A rise, a level move or a drop above 0.16 ends the glide timer.
		if ((this.glideStartTimes.containsKey(player.getUniqueId()) ? 1 : 0) != 0) {
			this.glideStartTimes.remove(player.getUniqueId());
		} 
	}
	static {
		initConstants();
		decodeStrings();
		velocityvalue = new HashMap<UUID, Double>();
	}
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 100;
		constants[3] = 8;
		constants[4] = 2;
	}
	private static void decodeStrings() {
		decodedStrings = new String[constants[0]];
		decodedStrings[constants[1]] = decryptDes("", "");
	}
	private static String decryptDes(String cipherText, String decryptionKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(sha
					.digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(constants[4], keySpec);
			return new String(desCipher.doFinal(Base64.getDecoder()
					.decode(cipherText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	// NaN compares as greater
	private static int compareDoublesInverse(double d1, double d2) {
		return (d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1);
	}
	// NaN compares as smaller
	private static int compareDoubles(double d1, double d2) {
		return (d1 > d2) ? 1 : ((d1 == d2) ? 0 : -1);
	}
	/**
	 * Same ordering as Long.compare.
	 */
	private static int compareLongs(long l1, long l2) {
		return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
	}
	private static String[] decodedStrings;
	private static int[] constants;
}
