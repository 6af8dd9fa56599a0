package me.aldatia.helper.Util;

import org.bukkit.Location;

public class LocationUtil {

    /**
     * True where all three coordinates are 0, the world and the view left aside.
     */
    public static boolean isZero(Location loc) {
        // Exact comparison: a coordinate of 0.0001 already counts as non-zero.
        return loc.getX() == 0 && loc.getY() == 0 && loc.getZ() == 0;
    }

}
