/*
 * Watches player moves and flags a sprinting player in two cases: moving toward negative X and
 * positive Z while facing a yaw strictly between 180 and 270 degrees, and sprinting while
 * sneaking. Both handlers run on every PlayerMoveEvent, independently of each other. The flag text
 * is read from a static array filled once at class load. The constants are set first because the
 * message array's length and indexes come from them.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class OmniSprint implements Listener {

	/**
	 * Holds small indexes, set to 1, 0 and 2. They serve as the flagMessages length and as the
	 * slots read by each handler.
	 */
	private static int[] constants;
	private static String[] flagMessages;

	public OmniSprint(final Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onMove(final PlayerMoveEvent event) {
		final Player player = event.getPlayer();
		final Location to = event.getTo();
		final Location from = event.getFrom();
		final double x = to.getX() - from.getX();
		final double z = to.getZ() - from.getZ();
		// Java's float % keeps the sign of the dividend, so 360 is added before the second % to
		// land in [0, 360). For example, -90 becomes (-90 + 360) % 360 = 270.
		final float yaw = (from.getYaw() % 360.0f + 360.0f) % 360.0f;
		// Only sprinting players are checked; players allowed to fly and creative players are
		// skipped before any direction test.
		if (isZero(player.isSprinting() ? 1 : 0)) {
			return;
		}
		if (isNonZero(player.getAllowFlight() ? 1 : 0)) {
			return;
		}
		if (isSame(player.getGameMode(), GameMode.CREATIVE)) {
			return;
		}
		// compareDoublesInverse(z, 0) > 0 means z > 0 and compareFloats(yaw, 270) < 0 means yaw <
		// 270. All four bounds are strict, so a move with zero X or Z, or a yaw of exactly 180 or
		// 270, never flags.
		if (isNegative(compareDoubles(x, 0.0)) && isPositive(compareDoublesInverse(z, 0.0)) && isPositive(compareFloatsInverse(yaw, 180.0f)) && isNegative(compareFloats(yaw, 270.0f))) {
			MovementUtils.flag(player, flagMessages[constants[1]]);
		}
	}

	/**
	 * Triggered by movement rather than by a sneak toggle, so it flags again on every move while
	 * both states hold.
	 */
	@EventHandler
	public void onSneak(final PlayerMoveEvent event) {
		final Player player = event.getPlayer();
		if (isNonZero(player.isSprinting() ? 1 : 0) && isNonZero(player.isSneaking() ? 1 : 0)) {
			MovementUtils.flag(player, flagMessages[constants[0]]);
		}
	}

	private static void initFlagMessages() {
		flagMessages = new String[constants[2]];
		flagMessages[constants[1]] = decodeString("", "");
		flagMessages[constants[0]] = decodeString("", "");
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = " ".length();
		// Evaluates to 0, because 0x2D ^ 0x24 and 0x12 ^ 0x1B are both 9, and 9 & ~9 is 0.
		constants[1] = (0x2D ^ 0x24) & ~(0x12 ^ 0x1B);
		constants[2] = "  ".length();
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

	private static boolean isSame(final Object a, final Object b) {
		return a == b;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeString(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		// Starts at constants[1], which is 0, so character i is XORed with key character i modulo
		// the key length.
		int keyIndex = constants[1];
		for (final char character : encoded.toCharArray()) {
			result.append((char)(character ^ key.toCharArray()[keyIndex % key.toCharArray().length]));
			++keyIndex;
		}
		return String.valueOf(result);
	}

	private static int compareFloats(final float a, final float b) {
		// Returns -1, 0 or 1. When either side is NaN this gives 1, while compareFloatsInverse
		// gives -1.
		return (a < b) ? -1 : ((a == b) ? 0 : 1);
	}

	private static int compareFloatsInverse(final float a, final float b) {
		return (a > b) ? 1 : ((a == b) ? 0 : -1);
	}

	private static int compareDoubles(final double a, final double b) {
		return (a < b) ? -1 : ((a == b) ? 0 : 1);
	}

	private static int compareDoublesInverse(final double a, final double b) {
		return (a > b) ? 1 : ((a == b) ? 0 : -1);
	}

	static {
		// Must run before initFlagMessages, which indexes with constants.
		initConstants();
		initFlagMessages();
	}

}
