package me.BriteVex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerUtils {

    private static String[] directionNames;
    private static int[] constants;

    public static boolean inUnderBlock(Player p) {
        Object boundingBoxOriginal = ReflectionUtils.getBoundingBox(p);
        Object boundingBox = ReflectionUtils.modifyBoundingBox(boundingBoxOriginal, 0D, 1D, 0D, 0D, 0.5D, 0D);
        // Bounds are read by reflection from the adjusted box, using field names looked up through
        // the shared tables.
        double minX = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[17]]), boundingBox),
                minY = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[18]]), boundingBox),
                minZ = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[19]]), boundingBox),
                maxX = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[20]]), boundingBox),
                maxY = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[21]]), boundingBox),
                maxZ = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), directionNames[constants[22]]), boundingBox);

        // Walks the box in whole-block steps on each axis, checking the block at each sampled
        // point for solidity.
        for (double x = minX; !isZero(compareDoubleAlt1(x, maxX)); x++) {
            for (double y = minY; !isZero(compareDoubleAlt1(y, maxY)); y++) {
                for (double z = minZ; !isZero(compareDoubleAlt1(z, maxZ)); z++) {
                    Block block = new Location(p.getWorld(), x, y, z).getBlock();
                    if (isNonZero(block.getType().isSolid() ? 1 : 0)) {
                        return constants[2] != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
    }

    private static boolean isAtLeast(int i, int i2) {
        return i >= i2;
    }

    public static boolean IsInAir2(Player p) {
        if (intsEqual( getDistanceToGround(p), constants[5])) {
            return constants[2] != 0 ;
        }
        return constants[1] != 0;

    }

    private static boolean isCompareEqual(int i) {
        return i > 0;
    }

    public static boolean isInWeb(Location l) {
        double offset = 0.3;
        // Samples points in a small square around the location in 0.3 steps on X and Z, so a web
        // touching the player's edge is found even when the centre block is not a web.
        for (double z = 0 - offset; !isCompareEqual(compareAscending(z,  offset)); z += offset) {
            for (double x = 0 - offset; !isCompareEqual(compareAscending(x, offset)); x += offset) {
                if (isSameObject(l.clone().add(x, 0, z).getBlock().getType(), Material.WEB)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    private static int compareDoubles2(double d, double d1) {
        // With NaN both comparisons are false, so this returns -1.
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    public static boolean isOnStairs(Player player, int range) {
        return isOnStairs(player.getLocation(), range);
    }

    private static int compareDoublesReverse(double d, double d1) {
        // With NaN this returns 1, unlike compareDoubles2.
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    public static boolean IsNearGroundv2(Location l) {
        double offset = 0.3;
        // Same 0.3 grid as the web check, but 0.35 below the location, to catch solid ground under
        // any edge of the footprint.
        for (double z = 0 - offset; !isCompareEqual(compareAscendingSign(z,  offset)); z += offset) {
            for (double x = 0 - offset; !isCompareEqual(compareAscendingSign(x, offset)); x += offset) {
                if (isNonZero(l.clone().add(x, -0.35, z).getBlock().getType().isSolid() ? 1 : 0)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    public static boolean OnCarpet(Location l) {
        double offset = 0.3;
        for (double z = 0 - offset; !isCompareEqual(compareDoublesFirst(z, offset)); z += offset) {
            for (double x = 0 - offset; !isCompareEqual(compareDoublesFirst(x, offset)); x += offset) {
                // The second test looks 1/64 of a block down, so a carpet directly beneath also
                // counts.
                if (!isNotSameObject(l.clone().add(x, l.getY(), z).getBlock().getType(), Material.CARPET) || isSameObject(l.clone().add(x, -0.015625, z).getBlock().getType(), Material.CARPET)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * Derives a 16-byte Blowfish key from the MD5 digest of the key string, then Base64-decodes
     * and decrypts the message as UTF-8. Any failure, such as bad Base64, wrong padding or a wrong
     * key, is printed and yields null, so callers must handle null.
     */
    private static String decrypt(String message, String keys) {
        try {
            SecretKeySpec skc = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keys.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            // Only the algorithm name is given, so the provider's default mode and padding apply,
            // and the ciphertext must match them.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], skc);

            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isOnBlock(Player player, int range, Material[] materials) {
        return isOnBlock(player.getLocation(), range, materials);
    }

    public static boolean isBlockNearby(Material block, int expand, double y, Player player) {
        // An offline player is never reported as near the block.
        if (isFalse(player.isOnline() ? 1 : 0)) return constants[1] != 0;

        Player p = player.getPlayer();
        // Scans a square of columns at the given Y offset. The bound is exclusive because the loop
        // stops when x or z equals expand.
        for (int x = -expand; !intsEqual(x, expand); x++) {
            for (int z = -expand; !intsEqual(z, expand); z++) {
                Material type = p.getLocation().clone().add(x, y, z).getBlock().getType();
                if (isSameObject(type, block)) return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    private static int compareDoublesFourth(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }
}
