package me.BriteVex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerUtils {
	
    public static boolean isOnGround(Player p, int offset) {
    	return isOnGround(p.getLocation(), offset);
    }
	
    private static final PotionEffectType[] movement;
    
	public static boolean hasMovementRelatedPotion(Player p) {
		if (isZero(p.isOnline() ? 1 : 0)) {
			return constants[1] != 0;
		}
		Player onlinePlayer = p.getPlayer();
		PotionEffectType[] effects;
		int length = (effects = PlayerUtils.movement).length;
		int i = constants[1];
		for (; !isAtLeast(i, length); i++) {
			PotionEffectType effect = effects[i];
			if (isNonZero(onlinePlayer.hasPotionEffect(effect) ? 1 : 0)) {
				return constants[2] != 0;
			}
		}
		return constants[1] != 0;
	}
	
	public static boolean StandingOnBoat(Location loc) {
		double step = 0.3;
		double offsetZ = -step;
		// scans a 3x3 grid around the location
		for (; !isPositive(compareValues(offsetZ, step)); offsetZ += step) {
			double offsetX = -step;
			for (; !isPositive(compareValues(offsetX, step)); offsetX += step) {
				if (!isDifferent(loc.clone().add(offsetX, loc.getY(), offsetZ)
						.getBlock().getType(), Material.BOAT) || isSame(loc.clone()
						.add(offsetX, -0.015625, offsetZ).getBlock().getType(), Material.BOAT)) {
					return constants[2] != 0;
				}
			}
		}
		return constants[1] != 0;
	}
	
	public boolean isBlockNearby(Material materia, double range, Player player) {
		return isBlockNearby(materia, constants[2], range, player);
	}
	
	public boolean isBlockNearby(String string, int buffer, Player player) {
		return isBlockNearby(string, constants[2], 0.0, player);
	}
		
    private static String[] strings;
    private static int[] constants;
    private static void longFunction() {
    	strings = new String[constants[382]];
    	strings[constants[1]] = decryptString("", "");
    	strings[constants[2]] = decryptString("", "");
    	strings[constants[3]] = decryptString("", "");
    	strings[constants[4]] = decrypt("", "");
    	strings[constants[5]] = decryptString("", "");
    	strings[constants[6]] = decryptDes("", "");
    	strings[constants[7]] = decryptDes("", "");
    	strings[constants[8]] = decrypt("", "");
    	strings[constants[9]] = decryptString("", "");
    	strings[constants[10]] = decrypt("", "");
    	strings[constants[11]] = decryptDes("", "");
    	strings[constants[12]] = decryptDes("", "");
    	strings[constants[13]] = decrypt("", "");
    	strings[constants[0]] = decrypt("", "");
    	strings[constants[14]] = decrypt("", "");
    	strings[constants[15]] = decryptString("", "");
    	strings[constants[16]] = decrypt("", "");
    	strings[constants[17]] = decryptDes("", "");
    	strings[constants[18]] = decryptString("", "");
    	strings[constants[19]] = decrypt("", "");
    	strings[constants[20]] = decryptDes("", "");
    	strings[constants[21]] = decryptString("", "");
    	strings[constants[22]] = decryptDes("", "");
    	strings[constants[28]] = decryptDes("", "");
    	strings[constants[29]] = decrypt("", "");
    	strings[constants[30]] = decryptDes("", "");
    	strings[constants[31]] = decryptString("", "");
    	strings[constants[32]] = decryptDes("", "");
    	strings[constants[33]] = decryptString("", "");
    	strings[constants[34]] = decryptString("", "");
    	strings[constants[35]] = decryptDes("", "");
    	strings[constants[36]] = decryptString("", "");
    	strings[constants[37]] = decryptDes("", "");
    	strings[constants[38]] = decryptDes("", "");
    	strings[constants[39]] = decryptString("", "");
    	strings[constants[40]] = decryptDes("", "");
    }
    
    public static Location getLocationFront(Player p, double distance) {
    	Location location = p.getLocation();
    	String cardinalDirection;
    	// switches on the hash code of the direction, then confirms with equals
		switch ((cardinalDirection = getCardinalDirection(p)).hashCode()) {
		 case 69:{
	             if (isZero(cardinalDirection.equals(strings[constants[10]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(distance, 0.0, 0.0);
	             return location;	
		    }
			case 78:{
	             if (isZero(cardinalDirection.equals(strings[constants[11]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(0.0, 0.0, -distance);
	             return location;
		    }

			 case 83: {
	             if (isZero(cardinalDirection.equals(strings[constants[12]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(0.0, 0.0, distance);
	             return location;	
		    }
			 case 87: {
	             if (isZero(cardinalDirection.equals(strings[constants[13]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, 0.0);
	             return location;	
		    }
			
			case 2487:{
	             if (isZero(cardinalDirection.equals(strings[constants[0]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(distance, 0.0, -distance);
	             return location;

			  }
			 case 2505:{
	             if (isZero(cardinalDirection.equals(strings[constants[14]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, -distance);
	             return location;
			  }
			 case 2642:{
	             if (isZero(cardinalDirection.equals(strings[constants[15]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(distance, 0.0, distance);
	             return location;
			 }
			case 2660:{
	             if (isZero(cardinalDirection.equals(strings[constants[16]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, distance);
	             return location;
			 }
			default:
				break;
		}
		return p.getLocation();
    }
    
    private static int compareDoubles(double double1, double double2) {
		return double1 < double2 ? -1 : double1 == double2 ? 0 : 1;
	}
	
	private static boolean areIntsDifferent(int int1, int int2) {
		return int1 != int2;
	}
	
	private static int compareDoubleValues(double double1, double double2) {
		return double1 < double2 ? -1 : double1 == double2 ? 0 : 1;
	}
    
    private static String decryptDes(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            keyBytes = sha.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, constants[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(dataBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
