/*
 * Static helpers for a Bukkit plugin: rounding and trimming doubles, distances between entities,
 * locations and vectors (full and horizontal only), averaging lists, joining strings, and turning
 * a Location into one line of text and back. Separators, format patterns and join text are not
 * written inline but read from stringConstants at indices held in intConstants. The static block
 * fills intConstants first, because stringConstants takes both its size and every slot index from
 * it. The vector helpers change the vectors they receive, so callers that reuse a vector must pass
 * a clone.
 */
package me.BriteVex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class UtilMath {

	   /**
	    * Index table read by every lookup into stringConstants and by the vector helpers for the
	    * coordinate they write; it must be filled before stringConstants.
	    */
	   private static int[] intConstants;
	    public static Random random = new Random();
	    public static final String DEFAULT_ENCODING;
	    /**
	     * Filled only in initStringConstants and not reassigned anywhere else.
	     */
	    private static String[] stringConstants;

	    static {
	        // Order matters: initStringConstants reads intConstants for its size and indices, and
	        // DEFAULT_ENCODING reads both arrays.
	        initIntConstants();
	        initStringConstants();
	        DEFAULT_ENCODING = stringConstants[intConstants[0]];
	    }



	    public UtilMath() {
	    }
	    
	  /**
	   * Appends each element and then a separator to a starting string, and finally removes
	   * exactly one trailing character; a null array throws NullPointerException when its length
	   * is read.
	   */
	  public static String ArrayToString(String[] arrayOfString) {
	    String str = stringConstants[intConstants[5]];
	    int length = arrayOfString.length;
	    int i = intConstants[0];
	    "".length();
	    if (-" ".length() + "  ".length() - " ".length() >= "   ".length())
	      return null; 
	    for (; !isGreaterOrEqual(i, length); i++) {
	      String str1 = arrayOfString[i];
	      str = String.valueOf(new StringBuilder(String.valueOf(String.valueOf(str)))
	        .append(str1).append(stringConstants[intConstants[6]]));
	    } 
	    // If the built string is empty, null is returned instead of an empty string.
	    return isNonZero(str.length()) ? 
	      str.substring(intConstants[0], str.length() - intConstants[1]) : 
	      null;
	  }


	  /**
	   * The separator is a regular expression, as String.split requires, so "." or "|" must be
	   * escaped; trailing empty fields are dropped.
	   */
	  public static String[] StringToArray(String text, String separator) {
	    return text.split(separator);
	  }


	    /**
		 * Rounds a double to a number of decimal places
		 * @param value number to round
		 * @param places decimal places to round to
		 * @return rounded double
		 */
	    public static double round(double value, int places) {
	        // A negative scale is rejected here, before BigDecimal ever sees it.
	        if (isNegative(places)) {
	            throw new IllegalArgumentException();
	        }
	        // new BigDecimal(double) keeps the exact binary value, so 2.675 is held as
	        // 2.67499999... and rounds to 2.67 at two places even with HALF_UP.
	        BigDecimal bd = new BigDecimal(value);
	        bd = bd.setScale(places, RoundingMode.HALF_UP);
	        return bd.doubleValue();
	    }

	    public static Vector getHorizontalVector(Vector vector)
	    {
	        // Changes and returns the same vector rather than a copy.
	        vector.setY(intConstants[0]);
	        return vector;
	    }

	    public static double offset(Entity a, Entity b)
	    {
	        // getLocation().toVector() yields new vectors, so the subtract in offset(Vector,
	        // Vector) leaves the entities unchanged.
	        return offset(a.getLocation().toVector(), b.getLocation().toVector());
	    }

	    private static int compareDoubles(double a, double b){
	        // Returns -1, 0 or 1; a NaN in either argument is neither less nor equal, so it gives
	        // 1.
	        return a < b ? -1 : a == b ? 0 : 1;
	    }
	    /**
		 * gets the fraction of a double
		 * @param d value to get fraction of
		 * @return fraction
		 */
	    public static double getFraction(double d)
	    {
	        // Java's % keeps the sign of the dividend, so -2.75 gives -0.75 and not 0.25.
	        return d % 1.0D;
	    }
	    /**
		 * gets the length of a horizontal offset
		 * @param dx offset on x
		 * @param dz offset on z
		 * @return length
		 */
	    public static double getMagnitude(double dx, double dz)
	    {
	        return Math.sqrt(dx * dx + dz * dz);
	    }
	    /**
		 * gets the distance between two numbers
		 * @return absolute difference
		 */
	    public static double GetDistanceBetween2Numbers(double a, double b)
	    {
	        return Math.abs(a - b);
	    }
	    /**
		 * trims a double to a number of decimal places
		 * @param digits decimal places to trim to
		 * @param d value to trim
		 * @return trimmed value
		 */
	    public static double trim(int digits, double d)
	    {
	        // The pattern begins as one stringConstants entry and gets another appended digits - 1
	        // times, since i runs from 1 while i < digits; a digits value of 0 or 1 appends
	        // nothing.
	        String format = stringConstants[intConstants[1]];
	        for (int i = intConstants[1]; !isGreaterOrEqual(i, digits); i++) format += stringConstants[intConstants[2]];
	        DecimalFormat decimalFormat = new DecimalFormat(format);
	        // DecimalFormat follows the default locale; its output is rewritten by replaceAll,
	        // whose first argument is a regular expression, before Double.valueOf parses it, and
	        // text it cannot parse throws NumberFormatException.
	        return Double.valueOf(decimalFormat.format(d).replaceAll(stringConstants[intConstants[3]], stringConstants[intConstants[4]]));
	    }

	    public static double abs(double a)
	    {
	        // compareDoubles treats 0.0 and -0.0 as equal, so both take this branch and 0.0 - a
	        // turns -0.0 into 0.0; NaN compares as 1 and is returned unchanged.
	        if(isNotPositive(compareDoubles(a, 0.0))) return 0.0 - a;
	       return a;
	    }

	    public static double offset(Location a, Location b)
	    {
	        return offset(a.toVector(), b.toVector());
	    }

	    public static int r(int maxExclusive)
	    {
	        // Returns 0 to maxExclusive - 1 from the shared random; nextInt throws
	        // IllegalArgumentException when maxExclusive is 0 or less.
	        return random.nextInt(maxExclusive);
	    }

	    public static double offset(Vector a, Vector b)
	    {
	        // subtract changes a in place, so after the call a holds a - b.
	        return a.subtract(b).length();
	    }

	    public static double offset2d(Entity a, Entity b)
	    {
	        return offset2d(a.getLocation().toVector(), b.getLocation().toVector());
	    }

	    public static double offset2d(Location a, Location b)
	    {
	        return offset2d(a.toVector(), b.toVector());
	    }


	    public static double offset2d(Vector a, Vector b)
	    {
	        // Both inputs get the same Y, so it cancels in the difference; (3,5,0) and (0,-2,4)
	        // give (3,0,-4) and length 5. The caller's vectors are left changed.
	        a.setY(intConstants[0]);
	        b.setY(intConstants[0]);
	        return a.subtract(b).length();
	    }

	    public static Vector getVerticalVector(Vector vector)
	    {
	        vector.setX(intConstants[0]);
	        vector.setZ(intConstants[0]);
	        return vector;
	    }

	    public static long averageLong(List<Long> longs)
	    {
	        long total = 0;

	        // Unboxing a null element throws NullPointerException.
	        for (long current : longs)
	        {
	            total += current;
	        }

	        // A long sum can overflow and wrap; the division truncates, so [1, 2] gives 1, and an
	        // empty list throws ArithmeticException.
	        return total / longs.size();
	    }

	    public static double averageDouble(List<Double> doubles)
	    {
	        Double total = 0D;

	        for (double current : doubles)
	        {
	            total += current;
	        }

	        // An empty list gives 0.0 / 0, which is NaN rather than an exception.
	        return (total / doubles.size());
	    }

	    public static String serializeLocation(Location location){
	        // Casting to int truncates toward zero, so x = -1.7 is written as -1; fractions of
	        // coordinates and angles are lost.
	        int x = (int) location.getX();
			int y = (int) location.getY();
			int z = (int) location.getZ();
			int pitch = (int) location.getPitch();
			int yaw = (int) location.getYaw();
			// World name and five numbers joined by stringConstants separators;
			// deserializeLocation splits on one pattern, so every separator written here must
			// match it, and a world name containing it breaks the round trip.
			String loc = new String(location.getWorld().getName() + stringConstants[intConstants[12]] + x + stringConstants[intConstants[13]] + y + stringConstants[intConstants[14]] + z + stringConstants[intConstants[15]] + pitch + stringConstants[intConstants[16]] + yaw);
			return loc;
	    }
	    public static Location deserializeLocation(String locationSerialized){
	        // split takes a regular expression; too few fields throw
	        // ArrayIndexOutOfBoundsException, and non-numeric ones throw NumberFormatException.
	        String[] locationArray = locationSerialized.split(stringConstants[intConstants[17]]);
	        // getWorld returns null for an unknown name, and that null goes into the Location
	        // unchanged.
	        World world = Bukkit.getServer().getWorld(locationArray[intConstants[0]]);
	        Double x = Double.parseDouble(locationArray[intConstants[1]]);
	        Double y = Double.parseDouble(locationArray[intConstants[2]]);
	        Double z = Double.parseDouble(locationArray[intConstants[3]]);
	        Float pitch = Float.parseFloat(locationArray[intConstants[4]]);
	        Float yaw = Float.parseFloat(locationArray[intConstants[5]]);
	        Location loc = new Location(world, x, y, z);
	        loc.setPitch(pitch);
	        loc.setYaw(yaw);
	        return loc;
	    }
	    
	    
	    /**
	     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character
	     * at keyIndex modulo the key length; with key "ab" the characters meet a, b, a, b, and so
	     * on.
	     */
	    private static String decodeXor(String encoded, String key) {
	        String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	        StringBuilder stringBuilder = new StringBuilder();
	        char[] keyChars = key.toCharArray();
	        int keyIndex = intConstants[0];
	        char[] chars = text.toCharArray();
	        int length = chars.length;
	        int i = intConstants[0];
	        while (isLessThan(i, length)) {
	            char c = chars[i];
	            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
	            "   ".length();
	            ++keyIndex;
	            ++i;
	            "".length();
	            if (null == null) continue;
	            return null;
	        }
	        return String.valueOf(stringBuilder);
	    }

	    /**
	     * Builds a secret key from a hash of the key text and inits the cipher with
	     * intConstants[2], which is 2, the value of Cipher.DECRYPT_MODE; any failure prints a
	     * stack trace and returns null.
	     */
	    private static String decryptDesWithKey(String encoded, String key) {
	        try {
	            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
	            Cipher cipher = Cipher.getInstance("");
	            cipher.init(intConstants[2], secretKeySpec);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	    private static String decryptDes(String encoded, String key) {
	        try {
	            // Arrays.copyOf cuts or zero-pads the digest to intConstants[8] bytes before it
	            // becomes a DES key.
	            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
	            Cipher cipher = Cipher.getInstance("DES");
	            cipher.init(intConstants[2], secretKeySpec);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }
	    
	    /**
	     * Only Base64-decodes the data, reads the bytes with a charset name from stringConstants
	     * and appends another entry; bad Base64 or an unknown charset prints a stack trace and
	     * returns the preset default.
	     */
	    public static String decrypt(String data) {
			String decodedData = stringConstants[intConstants[9]];
	        try {
				byte[] decoded1 = Base64.getDecoder().decode(data);
				decodedData = new String(decoded1, stringConstants[intConstants[10]]) + stringConstants[intConstants[11]];
			} catch (Exception e) {
				e.printStackTrace();
			}
			return decodedData;
		}
	    
	    /**
	     * Same join as the array version, using its own starting text and separator slots.
	     */
	    public static String ArrayToString(List<String> list) {
	        String str = stringConstants[intConstants[7]];
	        Iterator<String> iterator = list.iterator();
	        "".length();
	        if (null != null) {
	            return null;
	        }
	        // hasNext becomes 1 or 0 and is tested with isZero, so the loop runs while elements
	        // remain.
	        while (!isZero(iterator.hasNext() ? 1 : 0)) {
	            String string = iterator.next();
	            str = String.valueOf(new StringBuilder(String.valueOf(String.valueOf(str))).append(string).append(stringConstants[intConstants[8]]));
	        }
	        return isNonZero(str.length()) ? str.substring(intConstants[0], str.length() - intConstants[1]) : null;
	    }

	    private static void initStringConstants() {
	        // Each slot takes the result of one of the three decode helpers; the two cipher
	        // helpers return null on failure, and that null is stored as is.
	        stringConstants = new String[intConstants[18]];
	        stringConstants[intConstants[0]] = decodeXor("", "");
	        stringConstants[intConstants[1]] = decryptDes("", "");
	        stringConstants[intConstants[2]] = UtilMath.decryptDesWithKey("", "");
	        stringConstants[intConstants[3]] = UtilMath.decryptDes("", "");
	        stringConstants[intConstants[4]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[5]] = UtilMath.decryptDesWithKey("", "");
	        stringConstants[intConstants[6]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[7]] = UtilMath.decryptDesWithKey("", "");
	        stringConstants[intConstants[8]] = UtilMath.decryptDes("", "");
	        stringConstants[intConstants[9]] = UtilMath.decryptDes("", "");
	        stringConstants[intConstants[10]] = UtilMath.decryptDesWithKey("", "");
	        stringConstants[intConstants[11]] = UtilMath.decryptDesWithKey("", "");
	        stringConstants[intConstants[12]] = UtilMath.decryptDes("", "");
	        stringConstants[intConstants[13]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[14]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[15]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[16]] = UtilMath.decodeXor("", "");
	        stringConstants[intConstants[17]] = UtilMath.decryptDes("", "");
	    }

	    private static boolean isNegative(int n) {
	        return n < 0;
	    }

	    private static boolean isLessThan(int n, int n2) {
	        return n < n2;
	    }

	    private static void initIntConstants() {
	        // 19 slots, indices 0 to 18: slot 18 gives the size of stringConstants, and slots 0 to
	        // 17 index into it.
	        intConstants = new int[19];
	        intConstants[0] = (120 ^ 61) & ~(91 ^ 38);
	        intConstants[1] = 1;
	        intConstants[2] = 2;
	        intConstants[3] = 3;
	        intConstants[4] = 181 + 35 - 190 + 162 ^ 77 + 83 - 113 + 137;
	        intConstants[5] = 99 + 0 - 71 + 165 ^ 188 + 172 - 185 + 21;
	        intConstants[6] = 0x24 ^ 0x22;
	        intConstants[7] = 184 ^ 178 ^ 175 ^ 162;
	        intConstants[8] = 0x2B ^ 0x23;
	        intConstants[9] = 0x7D ^ 0x74;
	        intConstants[10] = 0xFD ^ 0xAC ^ 0xDE ^ 0x85;
	        intConstants[11] = 131 + 113 - 100 + 6 ^ 41 + 39 - -49 + 28;
	        intConstants[12] = 19 + 93 - 76 + 122 ^ 136 + 45 - 180 + 145;
	        intConstants[13] = 47 + 84 - 59 + 79 ^ 48 + 145 - 174 + 135;
	        intConstants[14] = 0x71 ^ 0x7F;
	        intConstants[15] = 0x45 ^ 0x4A;
	        intConstants[16] = 0x5A ^ 0x4A;
	        intConstants[17] = 0x56 ^ 0x47;
	        intConstants[18] = 0x46 ^ 0x54;
	    }

	    private static boolean isZero(int n) {
	        return n == 0;
	    }

	    private static boolean isNonZero(int n) {
	        return n != 0;
	    }

	    private static boolean isNotPositive(int n) {
	        return n <= 0;
	    }

	    private static boolean isGreaterOrEqual(int n, int n2) {
	        return n >= n2;
	    }

}
