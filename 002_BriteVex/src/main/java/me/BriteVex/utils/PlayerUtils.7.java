package me.BriteVex.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerUtils {

    private static int[] constants;

    public static boolean OnWaterLily(Location loc) {
        // Get blocks around player
        double Y = 0.3;
        // Samples a 3x3 grid of offsets (-0.3, 0, 0.3) on X and Z around the location; the first
        // match ends the search.
        for (double Z = -Y; !isPositive(compareLilyOffset(Z, Y)); Z += Y) {
            for (double X = -Y; !isPositive(compareLilyOffset(X, Y)); X += Y) {
                if (!isDifferentObject(loc.clone().add(X, loc.getY(), Z).getBlock().getType(), Material.WATER_LILY)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.WATER_LILY))
                    return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    // Checks the block below the location, and the neighbours the location reaches into, against the given types
    public static boolean isOnBlock(Location loc, int blocksBelow, Material[] types) {
        double locX = loc.getX();
        double locZ = loc.getZ();
        double xFrac;
        // A positive fraction is used as is; otherwise it is turned into 1 minus its magnitude, so
        // a fraction of -0.25 becomes 0.75 and both signs measure from the same block edge.
        if (isPositive(compareDouble(MathUtil.getFraction(locX), 0.0)))
            xFrac = Math.abs(MathUtil.getFraction(locX));
        else
            xFrac = 1.0 - Math.abs(MathUtil.getFraction(locX));
        double zFrac;
        if (isPositive(compareDouble(MathUtil.getFraction(locZ), 0.0)))
            zFrac = Math.abs(MathUtil.getFraction(locZ));
        else
            zFrac = 1.0 - Math.abs(MathUtil.getFraction(locZ));

        int x = loc.getBlockX();
        int y = loc.getBlockY() - blocksBelow;
        int z = loc.getBlockZ();
        World w = loc.getWorld();

        // The block straight below is checked first, so the neighbour checks only run when it does
        // not match.
        if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z)) ? 1 : 0))
            return constants[2] != 0;

        // Within 0.3 of the low X edge, the west neighbour is checked, plus up to three blocks on
        // a Z row when Z is also near an edge (below 0.3 or above 0.7).
        if (isNegative(compareFraction(xFrac, 0.3))) {
            if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z)) ? 1 : 0))
                return constants[2] != 0;
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDouble(zFrac, 0.7))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            }
        } else if (!isPositive(compareDouble(xFrac, 0.7))) {
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDouble(zFrac, 0.7))
                    && isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0)) {
                return constants[2] != 0;
            }
        } else {
            if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z)) ? 1 : 0))
                return constants[2] != 0;
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDouble(zFrac, 0.7))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    /**
     * Passes constants[2] to the four-argument overload, which is not in this file.
     */
    public boolean isBlockNearby(String playerName, double radius, Player locationPlayer) {
        return isBlockNearby(playerName, constants[2], radius, locationPlayer);
    }

    /**
     * Passes constants[1] to the three-argument overload, which is not in this file.
     */
    public boolean isBlockNearby(String playerName, Player locationPlayer) {
        return isBlockNearby(playerName, constants[1], locationPlayer);
    }

    private static boolean isFalse(int i) {
        return i == 0;
    }

    /**
     * A NaN on either side gives -1 here, because both comparisons fail.
     */
    private static int compareDouble(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    /**
     * Unlike compareDouble, a NaN on either side gives 1 here.
     */
    private static int compareNanAsGreater(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    /**
     * True only when the player's own block is air, the client does not report the player on the
     * ground, and IsSameBlockAround also finds air.
     */
    public static boolean IsInAir(Player p) {
        if (isSameObject(p.getLocation().getBlock().getType(), Material.AIR)
                && isFalse(p.isOnGround() ? 1 : 0)
                && isTrue(IsSameBlockAround(p, Material.AIR, -1.0F, 0.0F) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    private static int compareNanAsAbove(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    public static boolean OnStairs(Location loc) {
        // Get blocks around player
        double Y = 0.3;
        // Uses the same 3x3 sampling as OnWaterLily, but matches wooden, quartz and brick stairs.
        for (double Z = -Y; !isPositive(compareStairOffset(Z, Y)); Z += Y) {
            for (double X = -Y; !isPositive(compareStairOffset(X, Y)); X += Y) {
                if (!isDifferentObject(loc.clone().add(X, loc.getY(), Z).getBlock().getType(), Material.WOOD_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.WOOD_STAIRS)
                        && !isDifferentObject(loc.clone().add(X, loc.getY(), Z).getBlock().getType(), Material.QUARTZ_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.QUARTZ_STAIRS)
                        && !isDifferentObject(loc.clone().add(X, loc.getY(), Z).getBlock().getType(), Material.BRICK_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.BRICK_STAIRS))
                    return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    private static int compareNanAsHigher(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

}
