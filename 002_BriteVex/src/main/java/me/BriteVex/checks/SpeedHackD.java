/*
 * Runs a horizontal-acceleration check on every player move: it compares the squared horizontal
 * distance of this move with the previous one and counts consecutive moves where the change is
 * large while the player stays on the ground. Three per-player maps carry state between events;
 * the distance and ground maps are written at the end of each move, so the first move only seeds
 * them. A warning is raised through MovementUtils once the streak passes its limit, unless the
 * player is lagging or has a Speed effect.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedHackD implements Listener {
	// Decoded once when the class is loaded
	private static final String FLAG_MESSAGE = decrypt("", "Tchuk");

    /**
     * Squared horizontal distance of the player's previous move; the key is the Player object
     * itself.
     */
    HashMap<Player, Double> lastdist = new HashMap();
	/**
	 * Number of consecutive qualifying moves per player; any non-qualifying move puts it back to
	 * 0.
	 */
	HashMap<Player, Integer> lv = new HashMap();
	public Material lastTypeBelow;
	HashMap<Player, Boolean> lastonground = new HashMap();

	public SpeedHackD(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		// Samples the blocks just below the player's feet
		for (double x = -0.3D; compare(x, 0.3D) <= 0; x += 0.3D) {
			for (double z = -0.3D; compare(z, 0.3D) <= 0; z += 0.3D) {
				Location loc = player.getLocation();
				Material typeBelow = loc.clone().add(x, -1e-13D, z).getBlock().getType();
				// Each pass overwrites the field, so after the loops it holds the type from the
				// final grid sample (x = 0.3, z = 0.3); the grid is nine points, three per axis.
				lastTypeBelow = typeBelow;
			}
		} 
		DataPlayer data = new DataPlayer(player);

		Location to = event.getTo();
		Location from = event.getFrom();
		double difX = to.getX() - from.getX();
		double difZ = to.getZ() - from.getZ();
		// No square root is taken, so dist is the squared horizontal distance: a 0.3-block step
		// gives 0.09.
		double dist = difX * difX + difZ * difZ;
		if (this.lastdist.containsKey(player) && this.lastonground.containsKey(player)) {
			double diff = Math.abs(dist - this.lastdist.get(player).doubleValue());
			// Example: previous dist 0.04 (0.2 blocks), current 0.09 (0.3 blocks), so diff is 0.05
			// > 0.02; it counts only if the player is on the ground now and was on the ground on
			// the previous move, and is not flying.
			if (compare(diff, 0.02D) > 0 && !player.isFlying() && player.isOnGround() && this.lastonground.get(player).booleanValue()) {
				if (this.lv.containsKey(player)) {
					this.lv.put(player, Integer.valueOf(this.lv.get(player).intValue() + 1));
				} else {
					this.lv.put(player, Integer.valueOf(1));
				} 
				// A warning first fires on the sixth consecutive qualifying move; the counter
				// still rises while lag or Speed suppresses the warning.
				if (this.lv.get(player).intValue() > 5 && !data.hasLag() && !player.hasPotionEffect(PotionEffectType.SPEED)) {
					MovementUtils.flag(player, new String[] { FLAG_MESSAGE });
				}
			} else {
				this.lv.put(player, Integer.valueOf(0));
			} 
		}
		// Stored after the comparison, so the next move is measured against this one.
		this.lastonground.put(player, Boolean.valueOf(player.isOnGround()));
		this.lastdist.put(player, Double.valueOf(dist));
	}
	/**
	 * Three-way comparison returning 1, 0 or -1; a NaN x falls through to -1 and counts as
	 * smaller.
	 */
	private static int compare(double x, double v) {
		return (x > v) ? 1 : ((x == v) ? 0 : -1);
	}
	/**
	 * Hashes the secret with MessageDigest, keeps the first 8 bytes as a DES key, then
	 * Base64-decodes the input and decrypts it (mode 2 is Cipher.DECRYPT_MODE). Any exception is
	 * printed and null is returned, so FLAG_MESSAGE can end up null.
	 */
	private static String decrypt(String strToDecrypt, String secret) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] key = md.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secret_key = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, secret_key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
}
