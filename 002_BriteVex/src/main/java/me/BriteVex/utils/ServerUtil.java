/*
 * Reads the server tick rate and a player's ping from the server implementation through
 * reflection. The member and class names come from a table that the static initializer fills
 * before anything else runs. getTPS and getPing each look up their reflective handles on first
 * use, cache them in static fields and reuse them on later calls. getNMSClass builds class names
 * for the server internals from two table prefixes and the version segment of the running server's
 * package name. Both public methods catch every exception, print it and return 0.
 */
package me.BriteVex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ServerUtil {
    private static final String name;
    private static final String version;
    private static Object serverInstance;
    private static Field tpsField;
    private static Method handleMethod;
    private static Field pingField;
    private static int[] constants;
    private static String[] strings;

    static {
        // The constants table must exist before initStrings and the version lookup, because both
        // index into it.
        initConstants();
        initStrings();
        name = Bukkit.getServer().getClass().getPackage().getName();
        // constants[0] is 46, the char code of '.', so version is the last package segment
        // including its leading dot, which getNMSClass places between two prefixes.
        version = name.substring(name.lastIndexOf(constants[0]));
    }

    public static double getTPS() {
        try {
            // The server instance is fetched once by calling a static method with no arguments (an
            // empty Class array) on the resolved class; a null class from getNMSClass makes
            // getMethod throw, which ends in the catch and yields 0.
            if (isNull(serverInstance)) {
                Class<?> serverClass = getNMSClass(strings[constants[3]]);
                serverInstance = serverClass.getMethod(strings[constants[4]], new Class[constants[1]]).invoke(null, new Object[constants[1]]);
            }

            if (isNull(tpsField)) {
                tpsField = serverInstance.getClass().getField(strings[constants[5]]);
            }

            double[] tpsArray = (double[]) tpsField.get(serverInstance);
            // Only the first element of the array field is returned.
            return tpsArray[constants[1]];
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    public static int getPing(Player player) {
        try {
            // The method and field are looked up on the first player's runtime class and reused
            // for every later player.
            if (isNull(handleMethod)) {
                handleMethod = player.getClass().getDeclaredMethod(strings[constants[1]], new Class[constants[1]]);
            }

            Object handle = handleMethod.invoke(player, new Object[constants[1]]);
            if (isNull(pingField)) {
                pingField = handle.getClass().getDeclaredField(strings[constants[2]]);
            }

            return pingField.getInt(handle);
        } catch (Exception e) {
            e.printStackTrace();
            // constants[1] is 0, so a failed lookup reports a ping of 0.
            return constants[1];
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initStrings() {
        strings = new String[constants[8]];
        strings[constants[1]] = decryptHashedKey("", "");
        strings[constants[2]] = decryptHashedKey("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptHashedKey("", "");
        strings[constants[7]] = decryptDes("", "");
    }

    private static Class<?> getNMSClass(String nmsClassString) {
        try {
            // The full class name is the first prefix, then version, then the second prefix, then
            // the simple name.
            return Class.forName(new StringBuilder(strings[constants[6]]).append(version).append(strings[constants[7]]).append(nmsClassString).toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key, cycling through
     * the key characters from index 0.
     */
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : input.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(builder);
    }

    private static String decryptHashedKey(String input, String key) {
        try {
            // The key is the digest of the key string, and mode constants[3] is 2, which is
            // Cipher.DECRYPT_MODE; any failure returns null and leaves that table slot null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String key) {
        try {
            // The digest is cut to its first 8 bytes (constants[9]) because a DES key is 8 bytes
            // long.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 46; // '.'
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
    }
}
