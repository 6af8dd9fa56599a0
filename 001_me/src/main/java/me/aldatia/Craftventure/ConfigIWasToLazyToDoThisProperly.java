/*
 * Holds settings as mutable static fields shared across the whole process. The freerun and
 * scoreboard switches default to off, and the display labels start with section-sign colour codes.
 */
package me.aldatia.Craftventure;

public class ConfigIWasToLazyToDoThisProperly {

	public static boolean freerunProtectionEnabled = false;
	public static boolean freerunWarpbackEnable = false;
	public static String freerunMessage = "";
	public static String freerunWarpbackMessage = "";

	public static boolean enableScoreboard = false;
	public static String scoreboardName = "§6Themepark";
	public static boolean displayOnlineCount = false;
	public static String onlineName		= "§7Online";
	public static boolean displayCrewCount = false;
	public static String crewName		= "§7Crew online";
	public static boolean displayBalance = false;
	public static String balanceName	= "§7My Money";
	public static boolean displayUniqueCount = false;
	public static String uniqueName	= "§7Unique guests";

	/**
	 * Returns false for null or zero-length strings, so a label set to "" can be treated as unset.
	 * A string of only spaces still counts as non-empty.
	 */
	public static boolean notNullAndNotEmpty(String val) {
		return val != null && !val.isEmpty();
	}

}
