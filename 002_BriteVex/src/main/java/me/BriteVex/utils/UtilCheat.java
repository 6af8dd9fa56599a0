/*
 * Most tests reduce to material identity through small private helpers wrapping ==, != and integer
 * comparisons, with booleans turned into 1 or 0 for them. The standing tests build on canStand: a
 * block is standable when it is neither liquid nor air. cantStandAt then requires the block and
 * its eight horizontal neighbours all to fail that test. The water and lava tests walk a short
 * column downward from a location. The nearness tests gather neighbours through
 * UtilBlock.getSurrounding, and blocksNear also moves the Location it is given.
 */
package me.BriteVex.utils;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.util.NumberConversions;

/**
 * Block and surroundings tests the checks share: webs, water and lava surfaces, slabs, carpets
 * and lily pads, and whether anything stands near a location.
 */
public class UtilCheat
{

    public static boolean isInWeb(final Player p) {
        // True when the block at the feet, the block below it or the block above it is a web.
        if (notSame(p.getLocation().getBlock().getType(), Material.WEB) && notSame(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.WEB) && notSame(p.getLocation().getBlock().getRelative(BlockFace.UP).getType(), Material.WEB)) {
            return false;
        }
        return true;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    public static boolean isBlock(final Block blockAt, final Material[] materials) {
        final Material materialAt = blockAt.getType();
        // Loops while i is below the array length, so an empty array gives false.
        for (int i = 0; !isAtLeast(i, materials.length); i++) {
            final Material m = materials[i];
            if (isSame(m, materialAt)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHoveringOverWater(final Location location, final int i) {
        // Walks down i levels from the location's block, from blockY to blockY - i + 1, and
        // reports whether the first non-air block is liquid. If all of them are air, it gives
        // false. For blockY 64 and i 2, it looks at 64 and then 63.
        for (int j = location.getBlockY(); !isAtMost(j, location.getBlockY() - i); --j) {
            final Block b = new Location(location.getWorld(), location.getBlockX(), j, location.getBlockZ()).getBlock();
            if (notSame(b.getType(), Material.AIR)) {
                return b.isLiquid();
            }
        }
        return false;
    }

    public static double fixXAxis(final double n) {
        double x = n;
        // Examples: n 10.2 rounds to 10, giving 0.21, below 0.3, so x becomes 9. n 10.7 rounds to
        // 11, giving -0.29, so x also becomes 9. n 10.4 gives 0.41, so it is returned unchanged.
        final double decimal = n - Math.round(n) + 0.01;
        if (isNegative(compareToThreshold(decimal, 0.3))) {
            x = NumberConversions.floor(n) - 1;
        }
        return x;
    }

    public static boolean canStand(final Block block) {
        // Standable means not liquid and not air; any other material, solid or not, counts.
        if (isZero(block.isLiquid() ? 1 : 0) && notSame(block.getType(), Material.AIR)) {
            return true;
        }
        return false;
    }

    public static boolean cantStand(final Block block) {
        // Looks only at the block underneath: true when that block is air.
        final Block below = block.getRelative(BlockFace.DOWN);
        return isSame(below.getType(), Material.AIR);
    }

    public static boolean cantStandClose(final Block block) {
        // True when none of the four side neighbours is standable.
        if (isZero(canStand(block.getRelative(BlockFace.NORTH)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.EAST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.WEST)) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public static boolean cantStandFar(final Block block) {
        // True when none of the four corner neighbours is standable.
        if (isZero(canStand(block.getRelative(BlockFace.NORTH_WEST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.NORTH_EAST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH_WEST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH_EAST)) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public static boolean cantStandAt(final Block block) {
        // True only when the block and all eight of its horizontal neighbours are not standable.
        if (isZero(canStand(block) ? 1 : 0) && isNonZero(cantStandClose(block) ? 1 : 0) && isNonZero(cantStandFar(block) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public static boolean cantStandAtExp(final Location location) {
        // Uses the x from fixXAxis, the block z, and a y 0.01 below the location, so a player
        // exactly on a block's top tests the block beneath. getBlock rounds each coordinate down.
        return cantStandAt(new Location(location.getWorld(), fixXAxis(location.getX()), location.getY() - 0.01, location.getBlockZ()).getBlock());
    }

    /**
     * Three-way compare: -1 when d is below d1, 0 when equal, 1 otherwise.
     */
    private static int compareToThreshold(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

	public static boolean slabsNear(final Location l) {
		boolean result = false;

		// Any stone or wooden slab, single or double, in the cube around the block makes the
		// result true.
		for (final Block b : UtilBlock.getSurrounding(l.getBlock(), true)) {
			if ((b.getType().equals(Material.STEP))
					|| (b.getType().equals(Material.DOUBLE_STEP))
					|| (b.getType().equals(Material.WOOD_DOUBLE_STEP))
					|| (b.getType().equals(Material.WOOD_STEP))) {
				result = true;
				break;
			}
		}

		for (final Block b : UtilBlock.getSurrounding(l.getBlock(), false)) {
			if ((b.getType().equals(Material.STEP))
					|| (b.getType().equals(Material.DOUBLE_STEP))
					|| (b.getType().equals(Material.WOOD_DOUBLE_STEP))
					|| (b.getType().equals(Material.WOOD_STEP))) {
				result = true;
				break;
			}
		}

		final Block block2 = l.getBlock().getRelative(BlockFace.DOWN);
		// The block right under the location counts too, with the same four slab materials.
		if (isBlock(block2, new Material[] { Material.STEP, Material.DOUBLE_STEP, Material.WOOD_DOUBLE_STEP, Material.WOOD_STEP })) {
			result = true;
		}
		return result;
	}

	public static boolean blocksNear(final Location loc) {
		boolean result = false;
		ArrayList<Block> list = UtilBlock.getSurrounding(loc.getBlock(), true);

		// Any non-air block among the 26 surrounding blocks makes the result true.
		for (final Block block : list) {
			if (block.getType() != Material.AIR) {
				result = true;
				break;
			}
		}

		list = UtilBlock.getSurrounding(loc.getBlock(), false);

		for (final Block block : list) {
			if (block.getType() != Material.AIR) {
				result = true;
				break;
			}
		}

		// setY changes the caller's Location, so after this call the location passed in sits half
		// a block lower.
		loc.setY(loc.getY() - 0.5);

		// This is the block half a block under the original height. The block below that is then
		// matched against fences, fence gates, cobblestone walls, ladders and trapdoors.
		if (loc.getBlock().getType() != Material.AIR) {
			result = true;
		}

		final Block block2 = loc.getBlock().getRelative(BlockFace.DOWN);
		if (isMaterial(block2, new Material[] { Material.FENCE, Material.FENCE_GATE, Material.COBBLE_WALL, Material.LADDER, Material.TRAP_DOOR })) {
			result = true;
		}
		return result;
	}
	/**
	 * Linear search over the array, as in isBlock, using == on the material.
	 */
	private static boolean isMaterial(final Block block, final Material[] mat) {
		final Material m = block.getType();
		for (final Material element : mat) {
			if (element == m) {
				return true;
			}
		}
		return false;
	}

	public static boolean blocksNear(final Player p) {
		return blocksNear(p.getLocation());
	}

    /**
     * A block the player can stand inside: anything that is not solid.
     */
    public static boolean canStandWithin(final Block block) {
        return isZero(block.getType().isSolid() ? 1 : 0);
    }

    /**
     * The block under the given one is water and neither it nor any of its eight horizontal
     * neighbours can be stood on.
     */
    public static boolean cantStandAtWater(final Block block) {
        final Block below = block.getRelative(BlockFace.DOWN);
        return isWater(below.getType()) && cantStandAt(below);
    }

    public static boolean cantStandAtLava(final Block block) {
        final Block below = block.getRelative(BlockFace.DOWN);
        return isLava(below.getType()) && cantStandAt(below);
    }

    /**
     * The first non-air block within two blocks down from the location is water.
     */
    public static boolean isHoveringOverWater(final Location location) {
        // Sticks to the two-block column that the walk and firstBelow both use.
        return isHoveringOverWater(location, 2) && isWater(firstBelow(location, 2));
    }

    public static boolean isHoveringOverLava(final Location location) {
        // The two-argument walk accepts any liquid, so lava passes it, and firstBelow then tells
        // lava apart from water.
        return isHoveringOverWater(location, 2) && isLava(firstBelow(location, 2));
    }

    /**
     * The block at the location itself is water, so the player is in it rather than on it.
     */
    public static boolean isFullyInWater(final Location location) {
        return isWater(location.getBlock().getType());
    }

    public static boolean isFullyInLava(final Location location) {
        return isLava(location.getBlock().getType());
    }

    public static boolean isOnLilyPad(final Player player) {
        return PlayerUtils.OnWaterLily(player.getLocation());
    }

    public static boolean isOnCarpet(final Player player) {
        return PlayerUtils.OnCarpet(player.getLocation());
    }

    /**
     * Covers the same column as the two-argument isHoveringOverWater and gives AIR when all of it
     * is air.
     */
    private static Material firstBelow(final Location location, final int i) {
        for (int j = location.getBlockY(); !isAtMost(j, location.getBlockY() - i); --j) {
            final Material m = location.getWorld().getBlockAt(location.getBlockX(), j, location.getBlockZ()).getType();
            if (notSame(m, Material.AIR)) {
                return m;
            }
        }
        return Material.AIR;
    }

    private static boolean isWater(final Material m) {
        // Flowing and still water are separate materials here, so both are matched; isLava does
        // the same for lava.
        return isSame(m, Material.WATER) || isSame(m, Material.STATIONARY_WATER);
    }

    private static boolean isLava(final Material m) {
        return isSame(m, Material.LAVA) || isSame(m, Material.STATIONARY_LAVA);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean notSame(Object o, Object o1) {
        // Reference comparison, which is exact for enum constants such as Material.
        return o != o1;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }
}
