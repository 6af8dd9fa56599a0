/*
 * Parses a text string into a Bukkit Vector through the plugin's string helpers, falling back to
 * zero.
 */
package me.aldatia.helper.Util;

import me.aldatia.Craftventure.CraftventureLite;

import org.bukkit.util.Vector;

public class StringUtil {

    /**
     * Must be assigned before getVectorFromString is called, since every parse step goes through
     * it.
     */
    public static CraftventureLite plugin = null;

    public static Vector getVectorFromString(String str) {
        Vector vec = new Vector(0, 0, 0);

        try {
            String[] elements = plugin.getElementsFromString(str);

            // Fewer than three elements leaves the zero vector, and elements past the third are
            // ignored.
            if (elements.length >= 3) {
                vec.setX(plugin.getFloatFromString(elements[0], 0.f));
                vec.setY(plugin.getFloatFromString(elements[1], 0.f));
                vec.setZ(plugin.getFloatFromString(elements[2], 0.f));
            }
        } catch (Exception e) {
            e.printStackTrace();
            plugin.getLogger().info("Failed to getVectorFromString() in StringUtil.java");
        }

        return vec;
    }

}
