package me.BriteVex.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerUtils {
   public static Material[] StairsBlocks;
   // Shared integer constants; index 1 and 2 are used as the false/true results and as block offsets
   private static int[] intConstants;

	public static boolean isOnStairs(Location loc, int addY) {
        double distFracX;
        double distFracZ;
        double playerX = loc.getX();
        double playerZ = loc.getZ();

        // The distance to the block edge is measured from the fractional part: the fraction itself
        // in one branch and one minus its absolute value in the other.
        if (isCompareEqual(compareDoubles2(MathUtil.getFraction(playerX), 0.0))) {
            distFracX = Math.abs(MathUtil.getFraction(playerX));
        } else {
            distFracX = 1D - Math.abs(MathUtil.getFraction(playerX));
        }
        if (isCompareEqual(compareDoubles2(MathUtil.getFraction(playerZ), 0.0))) {
            distFracZ = Math.abs(MathUtil.getFraction(playerZ));
        } else {
            distFracZ = 1D - Math.abs(MathUtil.getFraction(playerZ));
        }
        int blockX = loc.getBlockX();
        // addY shifts the probe down, so a caller can test the layer below the feet rather than
        // the block the location is in.
        int blockY = loc.getBlockY() - addY;
        int blockZ = loc.getBlockZ();
        World world = loc.getWorld();

        // The block directly under the probe is checked first, and any stair there ends the search
        // at once.
        if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ)) ? 1 : 0))) {
            return intConstants[2] != 0;
        }
        // Near the low-x edge (under 0.3), the block on that side is checked. When z is also near
        // an edge, the three blocks along that z side are checked too, so a player standing over a
        // corner can still touch a stair.
        if (isCompareLess(compareToThreshold(distFracX, 0.3))) {
            if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - intConstants[2], blockY, blockZ)) ? 1 : 0))) {
                return intConstants[2] != 0;
            }
            if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - intConstants[2], blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX, blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX + intConstants[2], blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
            } else if (isCompareEqual(compareDoubles2(distFracZ, 0.7))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - intConstants[2], blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX, blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX + intConstants[2], blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
            }
        } else {
            // This is the mirror case for the high-x side, compared against 0.7, with the same
            // corner checks on the z side.
            if (isCompareEqual(compareDoubles2(distFracX, 0.7))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + intConstants[2], blockY, blockZ)) ? 1 : 0))) {
                    return intConstants[2] != 0;
                }
                if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - intConstants[2], blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + intConstants[2], blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                } else if (isCompareEqual(compareDoubles2(distFracZ, 0.7))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - intConstants[2], blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + intConstants[2], blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                }
            } else {
                // When x is near neither edge, only the single z neighbour on the near side can be
                // underfoot.
                if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ - intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                } else if (isCompareEqual(compareDoubles2(distFracZ, 0.7))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ + intConstants[2])) ? 1 : 0))) {
                        return intConstants[2] != 0;
                    }
                }
            }
        }
        // No stair was found in any block the player could overlap.
        return intConstants[1] != 0;
	}
	public static boolean isHalfBlock(Block block) {
		Material[] materials;
		// Any material listed in StairsBlocks counts as a half block, and so does STEP. If
		// StairsBlocks is unset, the length read fails before the loop starts.
		int length = (materials = StairsBlocks).length;
		for (int i = intConstants[1]; !isAtLeast(i, length); i++) {
			Material material = materials[i];
			if (isSameObject(block.getType() , material)) {
				return intConstants[2] != 0;
			}
		}
		if(isSameObject(block.getType() , Material.STEP)) {
			return intConstants[2] != 0;
		}


		return intConstants[1] != 0;
	}
	public double distanceToGround(final Player p) {
		// An offline player is given a distance of 0 rather than being looked up.
		if (isZero(p.isOnline() ? 1 : 0)) {
			return 0;
		}
		final Player p2 = p.getPlayer();
		final Location l = p2.getLocation();
		// step down until a solid block is found or the bottom of the world is reached
		while (isZero(l.getBlock().getType().isSolid() ? 1 : 0) && !isNonPositive(compareDescending2(l.getY(), 0.0))) {
			l.subtract(0.0, 1.0, 0.0);
		}
		// Because l was moved down by the loop, the player's height is read again from a fresh
		// getLocation. For example, standing at y 65.5 with the first solid block at 63 gives 65.5
		// - 63 - 1 + 0.5 = 2.0.
		return p2.getLocation().getY() - l.getBlockY() - 1.0 + p2.getLocation().getY() % 1.0;
	}

	/**
	 * When either value is NaN, every comparison is false, so this returns 1.
	 */
	private static int compareNaNAbove(double d, double d1) {
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	private static boolean isDifferentObject(Object o, Object o1) {
		return o != o1;
	}

	/**
	 * This orders the same way as compareNaNBelow, including -1 for NaN.
	 */
	private static int compareDescending2(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	public static boolean InLiquid(Location loc) {
		return loc.clone().getBlock().isLiquid();
	}
    public static boolean isBlockNearby(Material blockType, int maxDistance, Player player) {
        return isBlockNearby(blockType, intConstants[2], 0.0, player);
    }
	public static Material getBlockMaterialUnderPlayer(Player player) {
		return getBlockUnderPlayer(player).getType();
	}
	public static boolean IsUnderPlayer(Player player, Material mat) {
		// Blocks are tested straight down from the player's own block, one per step, up to the
		// count held in intConstants[27].
		for (int index = intConstants[1]; !isAtLeast(index, intConstants[27]) ; ++index) {
			if (isSameObject(player.getLocation().add(0.0, -index, 0.0).getBlock().getType(), mat)) {
				return intConstants[2] != 0;
			}
		}
		return intConstants[1] != 0;
	}
	/**
	 * This checks nine spots on the plane b above the player: the centre plus eight offsets at
	 * distance c along both axes and both diagonals. All nine must match mat.
	 */
	public static boolean IsSameBlockAround(Player player, Material mat, float b, float c) {
		Material blockUnder = player.getLocation().add(0.0, b, 0.0).getBlock().getType();
		Material blockUnderPlayer = player.getLocation().add(c, b, 0.0).getBlock().getType();
		Material blockUnderPlayer2 = player.getLocation().add(-c, b, 0.0).getBlock().getType();
		Material blockUnderPlayer3 = player.getLocation().add(0.0, b, c).getBlock().getType();
		Material blockUnderPlayer4 = player.getLocation().add(0.0, b, -c).getBlock().getType();
		Material blockUnderPlayer5 = player.getLocation().add(-c, b, -c).getBlock().getType();
		Material blockUnderPlayer6 = player.getLocation().add(c, b, c).getBlock().getType();
		Material blockUnderPlayer7 = player.getLocation().add(c, b, -c).getBlock().getType();
		Material blockUnderPlayer8 = player.getLocation().add(-c, b, c).getBlock().getType();
		if (isSameObject(blockUnder, mat) &&
				isSameObject(blockUnderPlayer, mat) &&
				isSameObject(blockUnderPlayer2, mat) &&
				isSameObject(blockUnderPlayer3, mat) &&
				isSameObject(blockUnderPlayer4, mat) &&
				isSameObject(blockUnderPlayer5, mat) &&
				isSameObject(blockUnderPlayer6, mat) &&
				isSameObject(blockUnderPlayer7, mat) &&
				isSameObject(blockUnderPlayer8, mat)) {
			return intConstants[2] != 0;
		}
		return intConstants[1] != 0;
	}

	/**
	 * When either value is NaN, this returns -1, unlike compareNaNAbove.
	 */
	private static int compareNaNBelow(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

}
