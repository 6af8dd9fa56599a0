package me.BriteVex.utils;

import java.util.HashMap;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerUtils {

    private static final PotionEffectType[] movement;
    private static double horizontalVelocity;
    private static long lastMovePacket;
    public static Material[] StairsBlocks;
    private static String[] directionNames;
    public static HashMap<Player, Boolean> hasLag;
    private static int[] constants;

    static {

        // Both tables must be filled before anything below reads constants, since every array size
        // and index in this block comes from them.
        PlayerUtils.initLookupTable();
        PlayerUtils.initIntTable();

        // The array length and each slot come from the constants table, so adding a stair type
        // means adding an entry there as well.
        final Material[] StairsBlocks2 = new Material[constants[0]];
        StairsBlocks2[constants[1]] = Material.SANDSTONE_STAIRS;
        StairsBlocks2[constants[2]] = Material.COBBLESTONE_STAIRS;
        StairsBlocks2[constants[3]] = Material.BRICK_STAIRS;
        StairsBlocks2[constants[4]] = Material.SMOOTH_STAIRS;
        StairsBlocks2[constants[5]] = Material.NETHER_BRICK_STAIRS;
        StairsBlocks2[constants[6]] = Material.QUARTZ_STAIRS;
        StairsBlocks2[constants[7]] = Material.WOOD_STAIRS;
        StairsBlocks2[constants[8]] = Material.SPRUCE_WOOD_STAIRS;
        StairsBlocks2[constants[9]] = Material.BIRCH_WOOD_STAIRS;
        StairsBlocks2[constants[10]] = Material.JUNGLE_WOOD_STAIRS;
        StairsBlocks2[constants[11]] = Material.ACACIA_STAIRS;
        StairsBlocks2[constants[12]] = Material.DARK_OAK_STAIRS;
        StairsBlocks2[constants[13]] = Material.RED_SANDSTONE_STAIRS;
        StairsBlocks = StairsBlocks2;
        hasLag = new HashMap<>();
        // This array takes its length from the same constants entry used as a stair index above,
        // not from the two effects stored in it.
        final PotionEffectType[] potionEffectTypeArray = new PotionEffectType[constants[3]];

        potionEffectTypeArray[constants[1]] = PotionEffectType.SPEED;
        potionEffectTypeArray[constants[2]] = PotionEffectType.JUMP;
        movement = potionEffectTypeArray;
    }

    /**
     * Uses constants[1] as the range for the overload that takes a range.
     */
    public static boolean isBlockNearby(final Material mat, final Player player) {
        return PlayerUtils.isBlockNearby(mat, PlayerUtils.constants[1], player);
    }

    public static boolean isNearGround(final Location from) {
        // The loop stops only when the offset equals exactly 0.3, so it samples -0.3 and 0.0 on
        // each axis, four points in all.
        for (double loc1 = -0.3D; !isCompareEqual(compareDoublesFourth(loc1, 0.3D)); loc1 += 0.3D) {
            for (double loc2 = -0.3D; !isCompareEqual(compareDoublesFourth(loc2, 0.3D)); loc2 += 0.3D) {

                // The 0.5001 drop reaches just under the block the feet stand on, so standing
                // flush on a block still finds it.
                final Location loc3 = from.clone().add(loc2, -0.5001D, loc1);

                if (isNotSameObject(loc3.getBlock().getType(), Material.AIR)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static int compareDoublesFirst(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private static int compareDoublesSecond(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static EntityPlayer getThePlayer(final Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    private static int compareDoublesThird(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static boolean IsOnLader(final Location location) {
        // As in isNearGround, the stop test is exact equality, so the offsets sampled are -0.1 and
        // 0.0.
        for (double z = -0.1D; !isCompareEqual(compareDoublesThird(z, 0.1D)); z += 0.1D) {
            for (double x = -0.1D; !isCompareEqual(compareDoublesThird(x, 0.1D)); x += 0.1D) {

                if (!isNotSameObject(location.clone().add(x, 0.0D, z).getBlock().getType(), Material.LADDER) || isSameObject(location.clone().add(x, 0.0D, z).getBlock().getType(), Material.VINE)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    private static boolean isCompareLess(final int y) {
        return y < 0;
    }

    public boolean isBlockNearby(final String blockName, final int range, final double addY, final Player player) {
        // An offline player returns early without any block being read.
        if (isFalse(player.isOnline() ? 1 : 0)) {
            return constants[1] != 0;
        }

        final Player p = player.getPlayer();

        // The bound is exclusive: range 2 checks x and z from -2 to 1, a 4 by 4 square.
        for (int x = -range; !intsEqual(x, range); ++x) {
            for (int z = -range; !intsEqual(z, range); ++z) {

                final Location blockLocation = p.getLocation().clone().add(x, addY, z);
                final Material t = blockLocation.getBlock().getType();
                // This is a substring test on the Material name, so one name can match several
                // materials.
                if (isNonZero(t.toString().contains(blockName) ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    public static boolean isSlab(final Block block) {
        // Gives one constant when the type id differs from all four listed ids and the other
        // constant when it matches any of them.
        return areIntsDifferent(block.getTypeId(), constants[23]) && areIntsDifferent(block.getTypeId(), constants[24]) && areIntsDifferent(block.getTypeId(), constants[25]) && areIntsDifferent(block.getTypeId(), constants[26]) ? constants[1] != 0 : constants[2] != 0;
    }


}
