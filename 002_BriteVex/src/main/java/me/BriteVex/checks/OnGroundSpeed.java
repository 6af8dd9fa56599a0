/*
 * Tracks each player's horizontal speed between moves and flags a speed that stays above 0.24
 * while still growing over the previous move. It skips players allowed to fly and players in
 * vehicles. The previous speed is stored already scaled by the ground or air friction of that
 * move. Two per-UUID maps hold the previous speed and a violation score, and the score must build
 * up over consecutive suspicious moves before a flag is raised.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MathHelper;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class OnGroundSpeed implements Listener {

	/**
	 * Per-player violation score. It rises by 10 on each suspicious move, falls by 1 otherwise,
	 * never goes below 0, and flags once it is above 15.
	 */
	private HashMap<UUID, Integer> threshold = new HashMap<UUID, Integer>();
	/**
	 * Holds last horizontal speed times that move's friction, so a steady speed still counts as an
	 * increase against it.
	 */
	private HashMap<UUID, Double> lastSpeed = new HashMap<UUID, Double>();
	private static int[] constants;
	private static String[] flagMessages;

	public OnGroundSpeed(final Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void OnMoveEvent(final PlayerMoveEvent event) {
		final Player player = event.getPlayer();
		if (isZero(player.getAllowFlight() ? 1 : 0)) {
			if (isNonZero(player.isInsideVehicle() ? 1 : 0)) {
				return;
			}
			final EntityPlayer nms = ((CraftPlayer)player).getHandle();
			final Location to = event.getTo();
			final Location from = event.getFrom();
			final double deltaX = to.getX() - from.getX();
			final double deltaY = to.getY() - from.getY();
			final double deltaZ = to.getZ() - from.getZ();
			// 0.91 applies in the air. On the ground it is multiplied by the frictionFactor of the
			// block below, and lastSpeed is scaled by whichever value results.
			float friction = 0.91f;
			if (isNonZero(nms.onGround ? 1 : 0)) {
				// friction of the block below the player's feet
				final BlockPosition underPlayerPos = new BlockPosition(MathHelper.floor(to.getX()), MathHelper.floor(nms.getBoundingBox().b) - constants[0], MathHelper.floor(to.getZ()));
				friction = nms.world.getType(underPlayerPos).getBlock().frictionFactor * 0.91f;
			}
			final float f = 0.16277136f / (friction * friction * friction);
			float movementFactor = 0.0f;
			if (isNonZero(nms.onGround ? 1 : 0)) {
				movementFactor = nms.bI() * f;
				if (isNonZero(player.isSprinting() ? 1 : 0) && isNegative(compareDoubles(movementFactor, 0.129))) {
					movementFactor *= 1.3;
				}
				if (isPositive(compareDoublesInverse(deltaY, 1.0E-4))) {
					movementFactor += 0.2;
				}
			}
			else {
				movementFactor = nms.aM + 1.0E-5f;
				if (isNonZero(player.isSprinting() ? 1 : 0) && isNegative(compareDoubles(movementFactor, 0.026))) {
					movementFactor += 0.006;
				}
				if (isNegative(compareDoubles(deltaY, -0.08)) && isZero(compareDoublesInverse(player.getFallDistance(), 0.0))) {
					movementFactor *= Math.abs(deltaY) * 1.3;
				}
			}
			final double lastSpeed2 = this.lastSpeed.getOrDefault(player.getUniqueId(), 0.0);
			// Horizontal distance only; for example, dx 0.3 and dz 0.4 give 0.5.
			final double currentSpeed = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
			final double difference = currentSpeed - lastSpeed2;
			// For example, a previous move of 0.3 on a block with frictionFactor 0.6 stores 0.3 ×
			// 0.546 = 0.1638. A next move of 0.25 then gives a difference of 0.0862, and because
			// both 0.25 > 0.24 and 0.0862 > 0.001 hold, the move counts.
			if (isPositive(compareDoublesInverse(currentSpeed, 0.24)) && isPositive(compareDoublesInverse(difference, 0.001))) {
				// merge inserts or adds 10 and returns the new total. Against the limit of 15, the
				// first suspicious move reaches 10 without flagging, and a second in a row reaches
				// 20 and flags, as does each further one.
				if (isGreaterThan(this.threshold.merge(player.getUniqueId(), constants[1], Integer::sum), constants[2])) {
					MovementUtils.flag(player, flagMessages[constants[3]]);
				}
			}
			else {
				// A missing entry counts as 0. From a score of 20, it takes 15 normal moves to
				// fall to 5, where one suspicious move reaches only 15 and no longer flags.
				this.threshold.put(player.getUniqueId(), Math.max(this.threshold.getOrDefault(player.getUniqueId(), constants[3]) - constants[0], constants[3]));
			}
			// Updated after the check whether or not a flag was raised, so the next move compares
			// against this one.
			this.lastSpeed.put(player.getUniqueId(), currentSpeed * friction);
		}
	}

	private static void initFlagMessages() {
		flagMessages = new String[constants[0]];
		flagMessages[constants[3]] = decryptString("", "");
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = " ".length();
		// Addition binds tighter than ^, so this is 175 ^ 165 = 10.
		constants[1] = 121 + 86 - 206 + 174 ^ 84 + 19 - 19 + 81;
		// 163 ^ 172 = 15, the score that must be exceeded to flag.
		constants[2] = 87 + 8 - 25 + 93 ^ 119 + 114 - 227 + 166;
		// 0x20 & ~0x20 = 0, used as the message slot and as the score's floor.
		constants[3] = (0x74 ^ 0x54) & ~(0x33 ^ 0x13);
		// 161 ^ 169 = 8, the number of hash bytes kept, which is the length a DES key takes.
		constants[4] = 28 + 148 - 95 + 80 ^ 65 + 79 - 24 + 49;
		// 2, the value passed to Cipher.init as the mode, equal to Cipher.DECRYPT_MODE.
		constants[5] = "  ".length();
	}

	private static boolean isNegative(final int value) {
		return value < 0;
	}

	private static boolean isPositive(final int value) {
		return value > 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreaterThan(final int a, final int b) {
		return a > b;
	}

	/**
	 * Hashes the key, keeps its first 8 bytes as a DES key, and decrypts the Base64-decoded input.
	 * Any exception is printed and null is returned, so that slot then holds null.
	 */
	private static String decryptString(final String encrypted, final String key) {
		try {
			final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns -1, 0 or 1. With a NaN operand this gives 1 and compareDoublesInverse gives -1, so
	 * NaN never passes a "less than" test here.
	 */
	private static int compareDoubles(final double a, final double b) {
		return (a < b) ? -1 : ((a == b) ? 0 : 1);
	}

	private static int compareDoublesInverse(final double a, final double b) {
		return (a > b) ? 1 : ((a == b) ? 0 : -1);
	}

	static {
		// Constants must be set before initFlagMessages sizes and fills the array.
		initConstants();
		initFlagMessages();
	}

}
