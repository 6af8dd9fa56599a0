package me.BriteVex.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerUtils {

    private static int[] $SWITCH_TABLE$org$bukkit$Material;
    private static int[] constants;
    private static String[] directionNames;

    public static boolean isNearLiquid(Location location) {
        double offset = 0.3;
        // The loop ends only when i exactly equals the offset: -0.3 + 0.3 gives exactly 0.0 and
        // 0.0 + 0.3 gives exactly 0.3, so it samples -0.3 and 0.0. An offset whose steps never
        // land exactly on it would never stop.
        for (double i = -offset; !isCompareEqual(compareDoubleAlt2(i, offset)); i += offset) {
            for (double j = -offset; !isCompareEqual(compareDoubleAlt2(j, offset)); j += offset) {
                // Samples just over half a block below the location at each offset, so a liquid
                // block under the feet is found.
                Location tempLocation = location.clone().add(j, -0.5001, i);
                Block block = tempLocation.getBlock();
                if (isNonZero(block.isLiquid() ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }
        return constants[1] != 0;
    }

    private static long lastMovePacket;

    public static long getLastMovePacket() {
        // The packet here is created locally, so the instanceof test always holds and the
        // timestamp is refreshed on every call.
        PacketPlayInFlying packet = new PacketPlayInFlying();
        if (isNonZero(packet instanceof PacketPlayInFlying ? 1 : 0)) {
            lastMovePacket = System.currentTimeMillis();
        }
        return lastMovePacket;
    }

    public static boolean isSlimeBlockUnderPlayer(Player player) {
        // Samples blocks straight below the player, one per step, between the two constants'
        // depths.
        for (int i = constants[1]; !isAtLeast(i, constants[27]); i++) {
            Block block = player.getLocation().add(0.0, -i, 0.0).getBlock();
            if (isSameObject(block.getType(), Material.SLIME_BLOCK)) {
                return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    public static int getDistanceToGround(Player player) {
        Location location = player.getLocation().clone();
        double posY = location.getBlockY();
        int groundDistance = constants[1];
        // Walks down one block at a time from the feet down to Y 0 inclusive. It stops at the
        // first solid block and adds one for each non-solid block passed. With feet at Y 64 and
        // the first solid block at 61, it adds 3. With no solid block, every level down to 0 is
        // counted.
        for (double i = posY; !isCompareLess(compareDoubleAlt4(i, 0.0)); i--) {
            location.setY(i);
            if (isNonZero(location.getBlock().getType().isSolid() ? 1 : 0)) {
                break;
            }
            ++groundDistance;
        }
        return groundDistance;
    }
    public static boolean isOnGround(PlayerMoveEvent event, Player player) {
        Location location = player.getLocation();
        location.setY(location.getY());
        // Looks at the block at the player's own position; any non-air block there gives the first
        // result.
        Block block = location.getWorld().getBlockAt(location);
        if (isFalse(block.getType().equals(Material.AIR) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    public static Block getBlockUnderPlayer(Player player) {
        Location location = player.getLocation();
        // The block directly beneath the block the player's location is in.
        Block block = location.getBlock(). getRelative(BlockFace.DOWN);

        return block;
    }

    public static String getCardinalDirection(Player player) {
        // Java's % keeps the sign, so this can be negative; e.g. yaw 30 gives -60, which the next
        // step turns into 300.
        double rotation = (player.getLocation().getYaw() - 90) % 360;
        if (isCompareLess(compareDoubleSecond(rotation, 0.0))) {
            rotation += 360;
        }
        // Each band is 45 degrees wide and centred on a multiple of 45, except the first (0 to
        // 22.5) and the last (337.5 to 360), which together cover the band that wraps past 0.
        if (isNonPositive(compareDoubleSecond(0, rotation)) && isCompareLess(compareDoubleSecond(rotation, 22.5))) {
            return directionNames[constants[1]];
        } else if (isNonPositive(compareDoubleSecond(22.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 67.5))) {
            return directionNames[constants[2]];
        } else if (isNonPositive(compareDoubleSecond(67.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 112.5))) {
            return directionNames[constants[3]];
        } else if (isNonPositive(compareDoubleSecond(112.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 157.5))) {
            return directionNames[constants[4]];
        } else if (isNonPositive(compareDoubleSecond(157.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 202.5))) {
            return directionNames[constants[5]];
        } else if (isNonPositive(compareDoubleSecond(202.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 247.5))) {
            return directionNames[constants[6]];
        } else if (isNonPositive(compareDoubleSecond(247.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 292.5))) {
            return directionNames[constants[7]];
        } else if (isNonPositive(compareDoubleSecond(292.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 337.5))) {
            return directionNames[constants[8]];
        } else if (isNonPositive(compareDoubleSecond(337.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 360.0))) {
            return directionNames[constants[9]];
        } else {
            // Reached only when no band matches, such as a NaN rotation.
            return null;
        }
    }

    public static Double getRelativeBlockHeight(Material material) {
        // case labels are indices from the Material switch table
        switch ($SWITCH_TABLE$org$bukkit$Material()[material.ordinal()]) {
            case 27:
                return 0.5625;
            case 55:
            case 89:
            case 131:
            case 147:
                return 0.875;
            case 61:
            case 82:
                return 0.9375;
            case 86:
            case 102:
            case 108:
            case 114:
            case 140:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
                return 0.5;
            case 112:
                return 0.09375;
            case 117:
                return 0.75;
            case 145:
                return 0.25;
            default:
                // Every material not listed above falls back to 0.0625.
                return 0.0625;
        }
    }

    public static boolean isOnIce(Player player) {
        Object box = ReflectionUtils.getBoundingBox(player);
        // The box is extended half a block downwards so the blocks under the feet fall inside the
        // scanned range.
        box = ReflectionUtils.modifyBoundingBox(box, 0.0, -0.5D, 0.0, 0.0, 0.0, 0.0);
        double minX = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[35]]), box);
        double minY = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[36]]), box);
        double minZ = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[37]]), box);
        double maxX = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[38]]), box);
        double maxY = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[39]]), box);
        double maxZ = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), directionNames[constants[40]]), box);
        // Steps one block at a time from the minimum corner towards the maximum on each axis, so
        // every block the box touches is sampled.
        for (double x = minX; !isCompareFlagSet(compareDouble(x, maxX)); x++) {
            for (double y = minY; !isCompareFlagSet(compareDouble(y, maxY)); y++) {
                for (double z = minZ; !isCompareFlagSet(compareDouble(z, maxZ)); z++) {
                    Location location = new Location(player.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    if (!isFalse(block.getType() .equals(Material.ICE) ? 1 : 0)
                            || isNonZero(block.getType().equals(Material.PACKED_ICE) ? 1 : 0)) {
                        return constants[2] != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
    }

    private static int compareDouble(double d, double d1) {
        if (d < d1) {
            return -1;
        }
        return (d == d1) ? 0 : 1;
    }

    private static int compareDoubleAlt1(double d, double d1) {
        if (d < d1) {
            return -1;
        }
        return (d == d1) ? 0 : 1;
    }

    private static int compareDoubleAlt2(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }
    private static int compareDoubleAlt3(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static boolean intsEqual(int i, int i1) {
        return i > i1;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static boolean isSameObject(Object value, Object value2) {
        return value == value2;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key. The key repeats
     * from its start once it runs out. An empty key makes the modulo throw ArithmeticException.
     */
    private static String decryptString(String encodedData, String secretKey) {
        String base64Decoded =
                new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = constants[1];

        char[] encodedChars = base64Decoded.toCharArray();
        int length = encodedChars.length;
        for (int i = constants[1]; isLess(i, length); i++) {
            char encodedChar = encodedChars[i];
            // The key index advances once per character, so position i always uses key character i
            // % key length.
            decryptedString.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(decryptedString);
    }

    public static boolean IsOnTrapDoor(Location location) {
        double location1 = 0.3;
        // Same exact-equality stepping as isNearLiquid: it samples -0.3 and 0.0 on each axis.
        for (double i = -location1; !isCompareEqual(compareAscending2(i, location1)); i += location1) {
            for (double j = -location1; !isCompareEqual(compareAscending2(j, location1)); j += location1) {
                // Looks 0.1875 (3/16 of a block) below the location, the height of a closed
                // trapdoor.
                Material material =
                        location.clone().add(j, -0.1875, i).getBlock().getType();
                if (!isNotSameObject(material, Material.TRAP_DOOR)
                        || isSameObject(location.clone().add(j, -0.1875, i).getBlock().getType(),
                                Material.IRON_TRAPDOOR)) {
                    return constants[2] != 0;
                }
            }
        }
        return constants[1] != 0;
    }


}
