/*
 * Decides whether a location counts as standing near ground by looking up block types in material
 * lists. The static block creates those lists empty and only init fills them, so until init runs
 * no material matches. isnearOnGround tests four corners around a position with checknearOnGround
 * and answers true if any corner passes. checknearOnGround looks at the block at a point and then
 * at the one below it. Both checks share groundFlags, whose second entry is 1 and stands for a
 * true answer.
 */
package me.BriteVex.utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;

public class PlayerHandler
{
    public static double allowGroundHighDiff;
    public static ArrayList<Material> air;
    public static HashMap<Material, Double> blockHigh;
    public static ArrayList<Material> alwaysonground;
    /**
     * groundFlags[0] is the value each check starts from, and groundFlags[1], set to 1, is the
     * value written once ground is found.
     */
    private static int[] groundFlags;
    
    static {
    	// Sets groundFlags; the collections created next start empty and are filled only by init.
    	initConstants();
        PlayerHandler.allowGroundHighDiff = 0.05;
        PlayerHandler.alwaysonground = new ArrayList<Material>();
        PlayerHandler.blockHigh = new HashMap<Material, Double>();
        PlayerHandler.air = new ArrayList<Material>();
    }
    
    /**
     * Adds without checking, so a second call puts duplicate entries into the lists and rewrites
     * the same map values.
     */
    public static void init() {
        // Stored heights are the sums as written: 1.4 + 0.1 gives 1.5 for fences, gates and the
        // cobble wall, 0.625 + 0.25 gives 0.875 for soul sand, and both trapdoors get 1.0.
        PlayerHandler.blockHigh.put(Material.FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.ACACIA_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.ACACIA_FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.BIRCH_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.BIRCH_FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.DARK_OAK_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.DARK_OAK_FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.JUNGLE_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.JUNGLE_FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.NETHER_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.SPRUCE_FENCE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.SPRUCE_FENCE_GATE, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.COBBLE_WALL, 1.4 + 0.1);
        PlayerHandler.blockHigh.put(Material.SOUL_SAND, 0.625 + 0.25);
        PlayerHandler.blockHigh.put(Material.TRAP_DOOR, 0.0 + 1.0);
        PlayerHandler.blockHigh.put(Material.IRON_TRAPDOOR, 0.0 + 1.0);
        // A point inside any of these materials makes checknearOnGround return true at once,
        // without the height test.
        PlayerHandler.alwaysonground.add(Material.ACACIA_STAIRS);
        PlayerHandler.alwaysonground.add(Material.BIRCH_WOOD_STAIRS);
        PlayerHandler.alwaysonground.add(Material.BRICK_STAIRS);
        PlayerHandler.alwaysonground.add(Material.COBBLESTONE_STAIRS);
        PlayerHandler.alwaysonground.add(Material.DARK_OAK_STAIRS);
        PlayerHandler.alwaysonground.add(Material.JUNGLE_WOOD_STAIRS);
        PlayerHandler.alwaysonground.add(Material.NETHER_BRICK_STAIRS);
        PlayerHandler.alwaysonground.add(Material.QUARTZ_STAIRS);
        PlayerHandler.alwaysonground.add(Material.RED_SANDSTONE_STAIRS);
        PlayerHandler.alwaysonground.add(Material.SANDSTONE_STAIRS);
        PlayerHandler.alwaysonground.add(Material.SMOOTH_STAIRS);
        PlayerHandler.alwaysonground.add(Material.SPRUCE_WOOD_STAIRS);
        PlayerHandler.alwaysonground.add(Material.WOOD_STAIRS);
        PlayerHandler.alwaysonground.add(Material.HOPPER);
        PlayerHandler.alwaysonground.add(Material.CAULDRON);
        PlayerHandler.alwaysonground.add(Material.ENDER_PORTAL_FRAME);
        PlayerHandler.alwaysonground.add(Material.STATIONARY_WATER);
        PlayerHandler.alwaysonground.add(Material.STATIONARY_LAVA);
        PlayerHandler.alwaysonground.add(Material.TRAP_DOOR);
        PlayerHandler.alwaysonground.add(Material.IRON_TRAPDOOR);
        PlayerHandler.alwaysonground.add(Material.SNOW);
        PlayerHandler.alwaysonground.add(Material.BREWING_STAND);
        PlayerHandler.alwaysonground.add(Material.CAKE_BLOCK);
        // Materials here count as empty space, so they never give support in checknearOnGround;
        // LEVER is added twice, which contains does not mind.
        PlayerHandler.air.add(Material.LEVER);
        PlayerHandler.air.add(Material.AIR);
        PlayerHandler.air.add(Material.STONE_BUTTON);
        PlayerHandler.air.add(Material.WOOD_BUTTON);
        PlayerHandler.air.add(Material.RAILS);
        PlayerHandler.air.add(Material.ACTIVATOR_RAIL);
        PlayerHandler.air.add(Material.DETECTOR_RAIL);
        PlayerHandler.air.add(Material.POWERED_RAIL);
        PlayerHandler.air.add(Material.SAPLING);
        PlayerHandler.air.add(Material.LONG_GRASS);
        PlayerHandler.air.add(Material.DOUBLE_PLANT);
        PlayerHandler.air.add(Material.DEAD_BUSH);
        PlayerHandler.air.add(Material.YELLOW_FLOWER);
        PlayerHandler.air.add(Material.RED_ROSE);
        PlayerHandler.air.add(Material.BROWN_MUSHROOM);
        PlayerHandler.air.add(Material.RED_MUSHROOM);
        PlayerHandler.air.add(Material.TORCH);
        PlayerHandler.air.add(Material.LEVER);
        PlayerHandler.air.add(Material.GOLD_PLATE);
        PlayerHandler.air.add(Material.IRON_PLATE);
        PlayerHandler.air.add(Material.STONE_PLATE);
        PlayerHandler.air.add(Material.WOOD_PLATE);
        PlayerHandler.air.add(Material.REDSTONE_TORCH_OFF);
        PlayerHandler.air.add(Material.REDSTONE_TORCH_ON);
        PlayerHandler.air.add(Material.REDSTONE_WIRE);
        PlayerHandler.air.add(Material.SIGN_POST);
        PlayerHandler.air.add(Material.WALL_SIGN);
        PlayerHandler.air.add(Material.SUGAR_CANE_BLOCK);
        PlayerHandler.air.add(Material.NETHER_WARTS);
        PlayerHandler.air.add(Material.POTATO);
        PlayerHandler.air.add(Material.CROPS);
        PlayerHandler.air.add(Material.CARROT);
        PlayerHandler.air.add(Material.MELON_STEM);
        PlayerHandler.air.add(Material.MELON_SEEDS);
        PlayerHandler.air.add(Material.PUMPKIN_SEEDS);
        PlayerHandler.air.add(Material.PUMPKIN_STEM);
        PlayerHandler.air.add(Material.PORTAL);
        PlayerHandler.air.add(Material.ENDER_PORTAL);
        PlayerHandler.air.add(Material.FIRE);
        PlayerHandler.air.add(Material.WEB);
        PlayerHandler.air.add(Material.TRIPWIRE);
        PlayerHandler.air.add(Material.TRIPWIRE_HOOK);
        PlayerHandler.air.add(Material.BANNER);
        PlayerHandler.air.add(Material.STANDING_BANNER);
        PlayerHandler.air.add(Material.WALL_BANNER);
    }
    
    /**
     * Reads the block at loca first and then the block one below, returning early when the first
     * is an always-on-ground material.
     */
    public static boolean checknearOnGround(final Location loca) {
        boolean onGround = groundFlags[0] != 0;
        try {
            if (isNonZero(PlayerHandler.alwaysonground.contains(loca.getBlock().getType()) ? 1 : 0)) {
                return groundFlags[1] != 0;
            }
            if (isZero(PlayerHandler.air.contains(loca.getBlock().getType()) ? 1 : 0)) {
                // The cast truncates toward zero, so abs(y - blockY) is the distance from y to its
                // integer part: y = 64.3 gives 0.3, under 0.4, so a non-air block counts, while y
                // = 64.5 gives 0.5 and does not.
                final int blockY = (int)loca.getY();
                if (isNegative(compareDoubles(Math.abs(loca.getY() - blockY), 0.4))) {
                    onGround = (groundFlags[1] != 0);
                }
            }
            // Runs only when the block at loca did not already set onGround, so a non-air block
            // beneath lets the same 0.4 rule apply one block lower.
            if (isZero(onGround ? 1 : 0) && isZero(PlayerHandler.air.contains(loca.clone().add(0.0, -1.0, 0.0).getBlock().getType()) ? 1 : 0)) {
                final int blockY = (int)loca.getY();
                if (isNegative(compareDoubles(Math.abs(loca.getY() - blockY), 0.4))) {
                    onGround = (groundFlags[1] != 0);
                }
            }
            return (onGround ? 1 : 0) != 0;
        }
        catch (IllegalStateException e) {
            return true;
        }
    }
    
    /**
     * Tests the corners of a square 0.6 blocks wide centred on loca at the same height; the centre
     * point itself is not tested.
     */
    public static boolean isnearOnGround(final Location loca) {
        final ArrayList<Location> corners = new ArrayList<Location>();
        corners.add(loca.clone().add(0.3, 0.0, 0.3));
        corners.add(loca.clone().add(-0.3, 0.0, 0.3));
        corners.add(loca.clone().add(0.3, 0.0, -0.3));
        corners.add(loca.clone().add(-0.3, 0.0, -0.3));
        boolean onGround = groundFlags[0] != 0;
        // All four corners are checked, and a single passing corner is enough for a true result.
        for (final Location l : corners) {
            if (isNonZero(checknearOnGround(l) ? 1 : 0)) {
                onGround = groundFlags[1] != 0;
            }
        }
        return (onGround ? 1 : 0) != 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Double.compare is negative only when n is strictly below n2, so a distance of exactly 0.4
     * fails the height test.
     */
    private static int compareDoubles(final double n, final double n2) {
        return Double.compare(n, n2);
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initConstants() {
        groundFlags = new int[2];
        groundFlags[0] = (0xA6 ^ 0x8E) & ~(0x3B ^ 0x13);
        groundFlags[1] = 1;
    }
}
