/*
 * Flags moves whose straight-line length, vertical part included, exceeds a cap, while the player
 * is airborne-ish and moving. The cap starts at 0.75 blocks and is raised for a block overhead or
 * a Speed effect. The check is skipped for players holding the bypass permission, for zero-length
 * moves, and for players in a vehicle, falling more than 1.2 blocks, in creative mode or in
 * liquid. A warning must also see nonzero vertical velocity plus some horizontal velocity.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpeedM implements Listener {
	// Decoded once when the class is loaded
	private static final String BYPASS_PERMISSION = decrypt("", "");
	
	public SpeedM(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onCheck(PlayerMoveEvent event) {
		double maxDistance = 0.75;
		Player player = event.getPlayer();
		Location from = event.getFrom();
		Location to = event.getTo();
		Vector toVec = to.toVector();
		// Full 3D distance, so vertical movement adds to the measured length.
		double distance = toVec.distance(from.toVector());
		if (!player.hasPermission(BYPASS_PERMISSION)) {
			if (compare(distance, 0.0D) != 0) {
				if (!player.isInsideVehicle()) {
					// Falls of up to 1.2 blocks are still checked; anything longer is skipped
					// entirely.
					if (compare(player.getFallDistance(), 1.2D) <= 0) {

						if (player.getGameMode() == GameMode.CREATIVE) return;
						if (PlayerUtils.InLiquid(player.getLocation())) return;
						// A solid block above the head raises the cap a little; the Speed check
						// below runs after it and overrides it.
						if (blockOverPlayer(player)) {
							maxDistance = 0.78;
						}
						if (player.hasPotionEffect(PotionEffectType.SPEED)) {
							maxDistance = 0.88;
						}

						// Example: a 0.8 move is flagged with only a block overhead (cap 0.78),
						// but not with Speed (cap 0.88); it also needs velocity Y ≠ 0 and X or Z ≠
						// 0.
						if ((compare(distance, maxDistance) > 0) && (compare(player.getVelocity().getY(), 0.0D) != 0) && 
								((compare(player.getVelocity().getX(), 0.0D) != 0) || (compare(player.getVelocity().getZ(), 0.0D) != 0)))
							MovementUtils.flag(player, new String[] { decodeXor("", "") });
					}
				} 
			}
		}
	}
	/**
	 * Same decrypt flow as the other checks, except the whole digest is used as the key; failures
	 * print the stack trace and return null.
	 */
	private static String decrypt(String strToDecrypt, String secret) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] key = md.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secret_key = new SecretKeySpec(key, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, secret_key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	public static boolean blockOverPlayer(Player player) {
		// Probes the block one unit above the eye location; add changes the location it is called
		// on, then the block there is checked against AIR.
		Location eye = player.getEyeLocation();
		Location overHead = eye.add(0, 1, 0);
		Block block = overHead.getBlock();

		return block.getType() != Material.AIR;
	}
	
	/**
	 * Base64-decode, then XOR each character with a repeating key.
	 */
	private static String decodeXor(String first, String second) {
		first = new String(Base64.getDecoder().decode(first.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder finalchaine = new StringBuilder();
		char[] secondChar = second.toCharArray();
		int secondCharCounter = 0;
		for (char firstChar : first.toCharArray()) {
			finalchaine.append((char) (firstChar ^ secondChar[secondCharCounter % secondChar.length]));
			secondCharCounter++;
		}
		return finalchaine.toString();
	}
	/**
	 * Returns 1, 0 or -1 like a three-way comparison; NaN on the left yields -1.
	 */
	private static int compare(double x, double v) {
		return (x > v) ? 1 : ((x == v) ? 0 : -1);
	}

}
