package me.BriteVex.utils;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlayerUtils {
	/**
	 * This is a static map keyed by Player. Entries stay until removed elsewhere, and no entry
	 * here is treated differently from one holding false.
	 */
	public static HashMap<Player, Boolean> hasLag;

	// Three-way comparison; NaN compares as greater
	private static int compareToThreshold(double value, double threshold) {
		return value < threshold ? -1 : value == threshold ? 0 : 1;
	}

	private static boolean isNonNull(Object obj) {
		return obj != null;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static int[] constants;

	private static double horizontalVelocity;

	// Three-way comparison; NaN compares as greater
	private static int compareDoubleEdge(double value, double threshold) {
		return value < threshold ? -1 : value == threshold ? 0 : 1;
	}

	// Three-way comparison; NaN compares as less
	private static int compareDoubleCheck(double value, double threshold) {
		return value > threshold ? 1 : value == threshold ? 0 : -1;
	}

	private static String[] directionNames;
	// Decrease the horizontal velocity by the given amount
	public static double decreaseVelocity(double decrement) {
		// Ensure the value does not go below zero
		horizontalVelocity = Math.max(0.0, horizontalVelocity - decrement);

		return horizontalVelocity;
	}

	public static boolean isOnGround(Location location, int blocksUnder) {
		double offset = 0.3;
		double x = location.getX();
		double z = location.getZ();

		double offsetX, offsetZ;

		// X position handling
		if (isCompareEqual(compareGreaterFirst(MathUtil.getFraction(x), 0.0))) {
			offsetX = Math.abs(MathUtil.getFraction(x));
		} else {
			offsetX = 1 - Math.abs(MathUtil.getFraction(x));
		}

		// Z position handling
		if (isCompareEqual(compareGreaterFirst(MathUtil.getFraction(z), 0.0))) {
			offsetZ = Math.abs(MathUtil.getFraction(z));
		} else {
			offsetZ = 1 - Math.abs(MathUtil.getFraction(z));
		}

		// The column is shifted down by blocksUnder, so callers choose how many blocks below the
		// feet are probed.
		int posX = location.getBlockX();
		int posY = location.getBlockY() - blocksUnder;
		int posZ = location.getBlockZ();

		World world = location.getWorld();

		// The player is on the ground
		if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ)) ? 1 : 0)) {
			return constants[2] != 0;
		}
		// Below 0.3 the position is near the low X edge, so the block at posX - constants[2] can
		// also hold the player. Above 0.7 the high-X neighbour is used instead. Between the two,
		// only the Z neighbours are probed.
		if (isCompareLess(compareDoubles(offsetX, offset))) {
			if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ)) ? 1 : 0)) {
				return constants[2] != 0;
			}

			// The diagonal and Z-side neighbours are probed only when the Z offset is also near an
			// edge. This way a position in the middle of a block never reaches a diagonal block.
			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareEqual(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		} else if (isCompareEqual(compareGreaterFirst(offsetX, 0.7))) {
			if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ)) ? 1 : 0)) {
				return constants[2] != 0;
			}

			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareEqual(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		} else {
			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareEqual(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		}
		// Reached only when no probed block was solid.
		return constants[1] != 0;
	}

	public static boolean isOnGround(BlockPlaceEvent event, Player player) {
		Location location = player.getLocation();
		location.setY(location.getY());
		final Block block = location.getWorld().getBlockAt(location);
		if (isFalse(block.getType().equals(Material.AIR) ? 1 : 0)) {
			return constants[2] != 0;
		}
		return constants[1] != 0;
	}

	public static boolean isOnSlime(Player player) {
		Object boundingBox = ReflectionUtils.getBoundingBox(player);
		// The bounding box is extended 0.4 downward from its minimum Y, so blocks just below the
		// feet fall inside the scanned range.
		final Object modifiedBoundingBox = ReflectionUtils.modifyBoundingBox(boundingBox, 0.0, -0.4000000059604645, 0.0, 0.0, 0.0, 0.0);
		final double pos1X = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[28]]), modifiedBoundingBox);
		final double pos1Y = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[29]]), modifiedBoundingBox);
		final double pos1Z = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[30]]), modifiedBoundingBox);
		final double pos2X = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[31]]), modifiedBoundingBox);
		final double pos2Y = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[32]]), modifiedBoundingBox);
		final double pos2Z = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), directionNames[constants[33]]), modifiedBoundingBox);
		// The scan steps one block at a time from the first corner toward the second. It stops
		// once the coordinate is no longer below the bound, so a box with an equal or smaller
		// second corner scans nothing.
		for(double x = pos1X; !isNonNegative(compareDoubleAlt3(x, pos2X)); ++x) {
			for(double y = pos1Y; !isNonNegative(compareDoubleAlt3(y, pos2Y)); ++y) {
				for(double z = pos1Z; !isNonNegative(compareDoubleAlt3(z, pos2Z)); ++z) {
					final Location location = new Location(player.getWorld(), x, y, z);
					final Block block = location.getBlock();
					// Matching is a substring test on the material name, so every material whose
					// name contains this text counts.
					if (isNonZero(block.getType().toString().contains(directionNames[constants[34]]) ? 1 : 0)) {
						return constants[2] != 0;
					}
				}
			}
		}
		return constants[1] != 0;
	}

	public static boolean isLagging(Player player) {
		// The constants[1] result is returned only when an entry exists and is false. A missing
		// entry falls through to the constants[2] result.
		if (isNonZero(hasLag.containsKey(player) ? 1 : 0) && isFalse(hasLag.get(player) ? 1 : 0)) {
			return constants[1] != 0;
		}
		return constants[2] != 0;
	}

	public static boolean isNearBoat(Player player) {
		// The half-extents are 1 block on X and Z and 2 on Y, which reaches boats above and below
		// the player.
		return player.getNearbyEntities(1.0, 2.0, 1.0).stream().anyMatch(entity -> entity instanceof Boat);
	}

}
