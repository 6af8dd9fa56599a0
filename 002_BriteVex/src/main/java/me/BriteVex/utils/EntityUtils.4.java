package me.BriteVex.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;

public class EntityUtils {

    /**
     * Raises the Y of the entity's own location by its eye height, so pitch and yaw are kept from
     * the body location.
     */
    public static Location getEyeLocation(LivingEntity entity) {
        Location loc = entity.getLocation();
        loc.setY(loc.getY() + entity.getEyeHeight());
        return loc;
    }

    /**
     * Static and shared by every call; keys are overwritten by later calls but never removed, so
     * entries from earlier calls stay.
     */
    private static HashMap<Integer, Material> locations;
    private static int[] constants;

    // Samples the block at the location and its eight horizontal neighbours and counts how many are liquid.
    public static boolean isOnWater(Location loc) {
        Location centerLoc = loc.getBlock().getLocation();
        Location locWest = loc.getBlock().getRelative(constants[1], constants[0], constants[0]).getLocation();
        Location locEast = loc.getBlock().getRelative(constants[2], constants[0], constants[0]).getLocation();
        Location locNorth = loc.getBlock().getRelative(constants[0], constants[0], constants[1]).getLocation();
        Location locSouth = loc.getBlock().getRelative(constants[0], constants[0], constants[2]).getLocation();
        Location locNorthwest = loc.getBlock().getRelative(constants[1], constants[0], constants[1]).getLocation();
        Location locSoutheast = loc.getBlock().getRelative(constants[2], constants[0], constants[2]).getLocation();
        Location locNortheast = loc.getBlock().getRelative(constants[2], constants[0], constants[1]).getLocation();
        Location locSouthwest = loc.getBlock().getRelative(constants[1], constants[0], constants[2]).getLocation();

        // Keys come from the constants table, so if two of them are equal, the later put replaces
        // the earlier block and it is counted once.
        locations.put(constants[0], centerLoc.getBlock().getType());
        locations.put(constants[1], locWest.getBlock().getType());
        locations.put(constants[3], locEast.getBlock().getType());
        locations.put(constants[4], locNorth.getBlock().getType());
        locations.put(constants[5], locSouth.getBlock().getType());
        locations.put(constants[6], locNorthwest.getBlock().getType());
        locations.put(constants[7], locSoutheast.getBlock().getType());
        locations.put(constants[8], locNortheast.getBlock().getType());
        locations.put(constants[9], locSouthwest.getBlock().getType());
        int waterInt = constants[0];

        Iterator<Integer> iterator = locations.keySet().iterator();
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            int k = iterator.next().intValue();

            // Flowing and stationary water and lava all count as liquid; any other material is
            // skipped.
            if (isNotSame(locations.get(k), Material.WATER) && isNotSame(locations.get(k), Material.STATIONARY_WATER)
                    && isNotSame(locations.get(k), Material.LAVA) && !isSame(locations.get(k), Material.STATIONARY_LAVA)) {
                continue;
            }
            waterInt++;
        }

        // This is an exact match against the expected count, not a minimum, so one more or one
        // fewer liquid entry gives the other result.
        if (isEqualInt(waterInt, constants[10])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }
}
