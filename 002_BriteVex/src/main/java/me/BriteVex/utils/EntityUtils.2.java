package me.BriteVex.utils;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

public class EntityUtils
{
    private static int[] constants;
    private static int[] $SWITCH_TABLE$org$bukkit$Material;

    public static double getDistance3D(final Location pLoc, final Location eLoc) {
        final double diffX = eLoc.getX() - pLoc.getX();
        final double diffY = eLoc.getY() - pLoc.getY();
        final double diffZ = eLoc.getZ() - pLoc.getZ();
        double distance = 0.0;
        distance = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
        return Math.abs(distance);
    }

    /**
     * Checks the player's own block and the blocks directly below and above.
     */
    public static boolean isInWeb(final Player p) {
        if (notSame(p.getLocation().getBlock().getType(), Material.WEB) && notSame(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.WEB) && notSame(p.getLocation().getBlock().getRelative(BlockFace.UP).getType(), Material.WEB)) {
            return false;
        }
        return true;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    /**
     * Counts as grounded if the block below or the block half a block down is not air. Otherwise
     * it returns false only when the block under the half-raised point is air and the block below
     * is none of the fence, gate, wall or ladder types. Any other case counts as grounded.
     */
    public static boolean isOnGround(final Player p) {
        if (notSame(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) {
            return true;
        }
        Location loc = p.getLocation().clone();
        loc.setY(loc.getY() - 0.5);
        if (notSame(loc.getBlock().getType(), Material.AIR)) {
            return true;
        }
        loc = p.getLocation().clone();
        loc.setY(loc.getY() + 0.5);
        if (isSame(loc.getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) {
            if (isZero(isBlock(p.getLocation().getBlock().getRelative(BlockFace.DOWN), new Material[] { Material.FENCE, Material.FENCE_GATE, Material.COBBLE_WALL, Material.LADDER }) ? 1 : 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Material is an enum, so the identity comparison matches equal constants. An empty array
     * gives false.
     */
    public static boolean isBlock(final Block blockAt, final Material[] materials) {
        final Material materialAt = blockAt.getType();
        for (int i = 0; !isAtLeast(i, materials.length); i++) {
            final Material m = materials[i];
            if (isSame(m, materialAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans i blocks, starting at the location's own block and going downward, for example blockY
     * 64 and i=3 checks 64, 63 and 62. The first non-air block decides the result, so solid ground
     * above the water gives false. If i is 0 or less, nothing is scanned and the result is false.
     */
    public static boolean isHoveringOverWater(final Location location, final int i) {
        for (int j = location.getBlockY(); !isAtMost(j, location.getBlockY() - i); --j) {
            final Block b = new Location(location.getWorld(), location.getBlockX(), j, location.getBlockZ()).getBlock();
            if (notSame(b.getType(), Material.AIR)) {
                return b.isLiquid();
            }
        }
        return false;
    }

    /**
     * Shifts X back by one block when the fractional part is near a whole block. With decimal = n
     * - round(n) + 0.01: n=5.2 gives 0.21, so x=4; n=5.6 gives -0.39, so x=4; n=5.4 gives 0.41, so
     * 5.4 is returned unchanged.
     */
    public static double fixXAxis(final double n) {
        double x = n;
        final double decimal = n - Math.round(n) + 0.01;
        if (isNegative(compareToThreshold(decimal, 0.3))) {
            x = NumberConversions.floor(n) - 1;
        }
        return x;
    }

    public static double getHorizontalDistance(final Location pLoc, final Location source) {
        final double diffX = source.getX() - pLoc.getX();
        final double diffZ = source.getZ() - pLoc.getZ();
        double distance = 0.0;
        distance = Math.sqrt(diffX * diffX + diffZ * diffZ);
        return Math.abs(distance);
    }

    /**
     * Wraps an angle into [-180, 180). For example 270 becomes -90, -190 becomes 170, and 180
     * becomes -180 because the first test is inclusive. NaN fails both comparisons and is returned
     * as NaN.
     */
    public static double clamp180(double theta) {
        theta %= 360.0;
        if (isNonNegative(compareNanAsLess(theta, 180.0))) {
            theta -= 360.0;
        }
        if (isNegative(compareNanAsGreater(theta, -180.0))) {
            theta += 360.0;
        }
        return theta;
    }

    public static boolean canStandGlide(final Material m) {
        // Case labels are indices from the switch table built for Material
        switch ($SWITCH_TABLE$org$bukkit$Material()[m.ordinal()]) {
            case 11:
            case 74:
            case 84:
            case 267:
            case 363: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Samples solid blocks one block down at the centre and at points offset by 0.3 around it. Any
     * solid sample means grounded.
     */
    public static boolean isOnGround(final Location l) {
        if (isZero(l.getBlock().getLocation().clone().add(0.0, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, 0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(-0.3, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(-0.3, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.0, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.0, -1.0, 0.3).getBlock().getType().isSolid() ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * The cast requires the v1_8_R3 CraftBukkit entity class. Any other implementation throws
     * ClassCastException.
     */
    public static double getWidth(final Entity entity) {
        return ((CraftEntity)entity).getHandle().width;
    }

    /**
     * Any non-air block that is not liquid counts as standable, including non-solid blocks.
     */
    public static boolean canStand(final Block block) {
        if (isZero(block.isLiquid() ? 1 : 0) && notSame(block.getType(), Material.AIR)) {
            return true;
        }
        return false;
    }

    public static boolean cantStand(final Block block) {
        final Block below = block.getRelative(BlockFace.DOWN);
        return isSame(below.getType(), Material.AIR);
    }

    public static boolean cantStandClose(final Block block) {
        if (isZero(canStand(block.getRelative(BlockFace.NORTH)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.EAST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.WEST)) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public static boolean cantStandFar(final Block block) {
        if (isZero(canStand(block.getRelative(BlockFace.NORTH_WEST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.NORTH_EAST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH_WEST)) ? 1 : 0) && isZero(canStand(block.getRelative(BlockFace.SOUTH_EAST)) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the block itself and all eight horizontal neighbours fail canStand.
     */
    public static boolean cantStandAt(final Block block) {
        if (isZero(canStand(block) ? 1 : 0) && isNonZero(cantStandClose(block) ? 1 : 0) && isNonZero(cantStandFar(block) ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public static boolean cantStandAtExp(final Location location) {
        // The Y offset of 0.01 moves a point resting exactly on a block top into the block below.
        // X goes through fixXAxis, while Z uses the block coordinate.
        return cantStandAt(new Location(location.getWorld(), fixXAxis(location.getX()), location.getY() - 0.01, location.getBlockZ()).getBlock());
    }

    /**
     * Liquid in the player's own block, the block below or the block above all count.
     */
    public static boolean isInWater(final Player player) {
        if (isZero(player.getLocation().getBlock().isLiquid() ? 1 : 0) && isZero(player.getLocation().getBlock().getRelative(BlockFace.DOWN).isLiquid() ? 1 : 0) && isZero(player.getLocation().getBlock().getRelative(BlockFace.UP).isLiquid() ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * True when a glide block is at or around the location, or the location is on ground.
     */
    public static boolean except(final Location to) {
        if (isZero(canStandGlide(to.getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, 0.0).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, 0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(-0.3, 0.0, 0.0).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(-0.3, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.0, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.0, 0.0, 0.3).getBlock().getType()) ? 1 : 0) && isZero(isOnGround(to.clone().add(0.0, 0.0, 0.0)) ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * Returns yaw in x and pitch in y of the vector, z is 0. Yaw is measured so that a target
     * straight along +Z gives 0: dX=0, dZ=1 gives atan2 of 90 degrees minus 90. Pitch is negative
     * when the second location is higher.
     */
    public static Vector getRotation(final Location one, final Location two) {
        final double dX = two.getX() - one.getX();
        final double dY = two.getY() - one.getY();
        final double dZ = two.getZ() - one.getZ();
        final double horizontal = Math.sqrt(dX * dX + dZ * dZ);
        final double PI = 3.141592653589793;
        final float yaw = (float)(Math.atan2(dZ, dX) * 180.0 / PI) - 90.0f;
        final float pitch = (float)(-(Math.atan2(dY, horizontal) * 180.0 / PI));
        return new Vector(yaw, pitch, 0.0f);
    }

    public static int getSpeedAmplifier(final Player player) {
        final Iterator<?> effects = player.getActivePotionEffects().iterator();
        PotionEffect potionEffect;
        do {
            if (isZero(effects.hasNext() ? 1 : 0)) {
                return 0;
            }
            potionEffect = (PotionEffect)effects.next();
        } while (!isNonZero(potionEffect.getType().equals(PotionEffectType.SPEED) ? 1 : 0));
        return potionEffect.getAmplifier() + 1;
    }

    /**
     * Uses the same scheme as speed: 0 means no Jump effect, otherwise amplifier plus one.
     */
    public static int getJumpAmplifier(final Player player) {
        final Iterator<?> effects = player.getActivePotionEffects().iterator();
        PotionEffect potionEffect;
        do {
            if (isZero(effects.hasNext() ? 1 : 0)) {
                return 0;
            }
            potionEffect = (PotionEffect)effects.next();
        } while (!isNonZero(potionEffect.getType().equals(PotionEffectType.JUMP) ? 1 : 0));
        return potionEffect.getAmplifier() + 1;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Treats NaN as less than
    private static int compareNanAsLess(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean notSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Treats NaN as greater than
    private static int compareNanAsGreater(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareToThreshold(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }
}
