/*
 * Looks up declared fields by name and reads their values reflectively, building error messages
 * from a string table filled at class load. The table's size and slots come from intConstants, so
 * initIntConstants must run first. Each string comes from decodeString, which Base64-decodes and
 * XORs with a repeating key, or from decryptString, which uses a javax.crypto Cipher.
 */
package me.BriteVex.utils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReflectionUtil
{
    private static String[] stringConstants;
    private static int[] intConstants;
    
    static {
        // Swapping these calls would make initStringConstants read a null intConstants array.
        initIntConstants();
        initStringConstants();
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * The declared type must be the very Class passed in, compared by identity, so a subtype, or a
     * boxed type for a primitive, does not match.
     */
    public static Field getField(final Class<?> clazz, final String name, final Class<?> type) {
        try {
            final Field declaredField = clazz.getDeclaredField(name);
            // intConstants[0] is 1, so this passes true and lifts access checks on private fields.
            declaredField.setAccessible(intConstants[0] != 0);
            if (isNotSame(declaredField.getType(), type)) {
                // The catch below also traps this exception, so callers receive the
                // RuntimeException built there instead of this message.
                throw new IllegalStateException(String.valueOf(new StringBuilder(ReflectionUtil.stringConstants[intConstants[1]]).append(name).append(ReflectionUtil.stringConstants[intConstants[0]]).append(type.getName()).append(ReflectionUtil.stringConstants[intConstants[2]]).append(declaredField.getType().getName()).append(ReflectionUtil.stringConstants[intConstants[3]])));
            }
            return declaredField;
        }
        catch (Exception e) {
            // Missing field, access failure and type mismatch all end here, with the field name
            // placed between two table strings.
            throw new RuntimeException(String.valueOf(new StringBuilder(ReflectionUtil.stringConstants[intConstants[4]]).append(name).append(ReflectionUtil.stringConstants[intConstants[5]])));
        }
    }
    
    public static <T> T getFieldValue(final Field field, final Object obj) {
        try {
            field.setAccessible(intConstants[0] != 0);
            return (T)field.get(obj);
        }
        catch (Exception e) {
            throw new RuntimeException(String.valueOf(new StringBuilder(ReflectionUtil.stringConstants[intConstants[6]]).append(field.getName()).append(ReflectionUtil.stringConstants[intConstants[7]])));
        }
    }
    
    private static void initIntConstants() {
        // Index 8 holds the string table's length; slots 0 to 7 are indices into that table, and
        // slot 2 doubles as the cipher mode.
        ReflectionUtil.intConstants = new int[9];
        ReflectionUtil.intConstants[0] = 1;
        ReflectionUtil.intConstants[1] = 0;
        ReflectionUtil.intConstants[2] = 2;
        ReflectionUtil.intConstants[3] = 3;
        ReflectionUtil.intConstants[4] = 4;
        ReflectionUtil.intConstants[5] = 5;
        ReflectionUtil.intConstants[6] = 6;
        ReflectionUtil.intConstants[7] = 7;
        ReflectionUtil.intConstants[8] = 8;
    }
    
    private static void initStringConstants() {
        ReflectionUtil.stringConstants = new String[ReflectionUtil.intConstants[8]];
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[1]] = decodeString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[0]] = decodeString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[2]] = decryptString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[3]] = decodeString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[4]] = decodeString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[5]] = decodeString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[6]] = decryptString("", "");
        ReflectionUtil.stringConstants[ReflectionUtil.intConstants[7]] = decodeString("", "");
    }
    
    /**
     * Character i of the decoded text is XORed with key character i modulo the key length, so with
     * a two-character key the third character reuses the first key character.
     */
    private static String decodeString(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = ReflectionUtil.intConstants[1];
        for (char c : encoded.toCharArray()) {
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            ++index;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptString(final String encoded, final String key) {
        try {
            // The key bytes are the digest of the key string, so a key string of any length yields
            // a key of the digest's fixed size.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ReflectionUtil.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            obj.printStackTrace();
            return null;
        }
    }
}
