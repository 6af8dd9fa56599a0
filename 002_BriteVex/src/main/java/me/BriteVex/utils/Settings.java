/*
 * Loads plugin tuning values from a YAML file in the plugin's data folder into public static
 * fields that other code reads directly. The static initializer builds the index table and the
 * key-name table, opens the file and sets hard-coded fallback values. The constructor then
 * registers defaults, saves the file and replaces most fields with what the configuration holds.
 * Until a Settings object is constructed, the fields keep the static fallbacks and the material
 * lists stay empty. Key names are always taken from the key table by index.
 */
package me.BriteVex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {
    private static int[] constants;
    private static String[] keys;
    private static File file;
    private static YamlConfiguration config;
    /**
     * Material names used as the default for the list setting; init appends to this static list on
     * every construction, so building Settings twice duplicates its entries.
     */
    public static ArrayList<String> d;
    public static double maxSpeed;
    public static double maxRangeNom;
    public static double maxRangeLow;
    public static int maxFlags;
    public static int maxEntities;
    public static int minFood;
    public static int minBow;
    /**
     * Filled from the configured list of material names; Material.getMaterial returns null for a
     * name it does not recognize, so this list can hold null.
     */
    public static List<Material> fucker;
    /**
     * Edible materials, filled by init with a fixed set.
     */
    public static List<Material> using;
    public static final double MAX_SPEED_A = 1.2;
    public static double MAX_YAW_CHANGE_A = 0.047;

    static {
        initConstants();
        initStrings();
        // Static initialization runs when Settings is first used, so the plugin's Main instance
        // must already be loaded for getPlugin to succeed.
        file = new File(Main.getPlugin(Main.class).getDataFolder(), keys[constants[0]]);
        config = YamlConfiguration.loadConfiguration(file);
        d = new ArrayList<>();
        maxSpeed = 0.75;
        maxRangeNom = 3.2;
        maxRangeLow = 3.4;
        // maxFlags is 50 here, and init never reads it from the file, so it keeps this value.
        maxFlags = constants[1];
        maxEntities = constants[2];
        // These fallbacks (600 and 140, with maxEntities at 5) last only until the constructor
        // reads maxEntities, minFood and minBow from the configuration.
        minFood = constants[3];
        minBow = constants[4];
        fucker = new ArrayList<>();
        using = new ArrayList<>();
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static String decryptDes(String input, String key) {
        try {
            // Mode constants[6] is 2, Cipher.DECRYPT_MODE, and the digest is trimmed to 8 bytes
            // (constants[12]) to fit a DES key; any failure prints the error and returns null.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // The table holds 15 slots, indices 0 to 14, and every slot is assigned below.
        keys = new String[constants[19]];
        keys[constants[0]] = decryptDes("", "");
        keys[constants[5]] = decodeXor("", "");
        keys[constants[6]] = decodeXor("", "");
        keys[constants[7]] = decodeXor("", "");
        keys[constants[8]] = decodeXor("", "");
        keys[constants[2]] = decodeXor("", "");
        keys[constants[9]] = decryptDes("", "");
        keys[constants[11]] = decodeXor("", "");
        keys[constants[12]] = decodeXor("", "");
        keys[constants[13]] = decryptHashedKey("", "");
        keys[constants[14]] = decodeXor("", "");
        keys[constants[15]] = decodeXor("", "");
        keys[constants[16]] = decodeXor("", "");
        keys[constants[17]] = decodeXor("", "");
        keys[constants[18]] = decryptDes("", "");
    }

    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : input.toCharArray()) {
            // Each decoded character is XORed with the key character at its position modulo the
            // key length, so a key shorter than the input repeats.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(builder);
    }

    public Settings() {
        init();
    }

    private static void initConstants() {
        constants = new int[20];
        constants[0] = 0;
        constants[1] = 50;
        constants[2] = 5;
        constants[3] = 600;
        constants[4] = 140;
        constants[5] = 1;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 6;
        constants[10] = 1400;
        constants[11] = 7;
        constants[12] = 8;
        constants[13] = 9;
        constants[14] = 10;
        constants[15] = 11;
        constants[16] = 12;
        constants[17] = 13;
        constants[18] = 14;
        constants[19] = 15;
    }

    private static String decryptHashedKey(String input, String key) {
        try {
            // The cipher key is the full digest of the key string, and the mode is decrypt; on
            // failure the method returns null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void init() {
        d.add(Material.BED_BLOCK.name());
        d.add(Material.DRAGON_EGG.name());
        // Defaults go into key slots 1 to 7 with the values d, 0.75, 3.2, 3.4, 5, 1400 and 140.
        // The reads below use slots 8 to 14, so a read gets one of these defaults only when both
        // slots hold the same key name.
        config.addDefault(keys[constants[5]], d);
        config.addDefault(keys[constants[6]], 0.75);
        config.addDefault(keys[constants[7]], 3.2);
        config.addDefault(keys[constants[8]], 3.4);
        config.addDefault(keys[constants[2]], constants[2]);
        config.addDefault(keys[constants[9]], constants[10]);
        config.addDefault(keys[constants[11]], constants[4]);
        // constants[5] is 1, so this passes true and missing defaults are copied into the saved
        // file.
        config.options().copyDefaults(constants[5] != 0);

        try {
            // A failed save is ignored, and the values below are still read from the configuration
            // in memory.
            config.save(file);
        } catch (IOException ignored) {
        }

        maxSpeed = config.getDouble(keys[constants[12]]);
        maxRangeNom = config.getDouble(keys[constants[13]]);
        maxRangeLow = config.getDouble(keys[constants[14]]);
        maxEntities = config.getInt(keys[constants[15]]);
        minFood = config.getInt(keys[constants[16]]);
        minBow = config.getInt(keys[constants[17]]);
        // getList returns null when the key is absent, and the loop below needs a non-null list;
        // each element is cast to String.
        List<?> fuckerStrings = config.getList(keys[constants[18]]);

        for (Object o : fuckerStrings) {
            fucker.add(Material.getMaterial((String) o));
        }

        using.add(Material.GOLDEN_APPLE);
        using.add(Material.GOLDEN_CARROT);
        using.add(Material.APPLE);
        using.add(Material.CARROT);
        using.add(Material.POTATO);
        using.add(Material.POTATO_ITEM);
        using.add(Material.POISONOUS_POTATO);
        using.add(Material.BAKED_POTATO);
        using.add(Material.BREAD);
        using.add(Material.COOKED_FISH);
        using.add(Material.RAW_FISH);
        using.add(Material.RAW_BEEF);
        using.add(Material.RAW_CHICKEN);
        using.add(Material.COOKED_BEEF);
        using.add(Material.COOKED_CHICKEN);
        using.add(Material.COOKED_MUTTON);
        using.add(Material.COOKED_RABBIT);
    }
}
