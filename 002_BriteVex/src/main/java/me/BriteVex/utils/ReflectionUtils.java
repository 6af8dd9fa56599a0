package me.BriteVex.utils;

import java.lang.reflect.Field;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.AxisAlignedBB;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ReflectionUtils
{
    /**
     * Typed as Object. modifyBoundingBox and getCollidingBlocks cast it back to AxisAlignedBB.
     */
    public static Object getBoundingBox(final Player player) {
        return ((CraftPlayer) player).getHandle().getBoundingBox();
    }

    /**
     * A new box whose six bounds are those of the given box plus the given amounts.
     */
    public static Object modifyBoundingBox(final Object box, final double dMinX, final double dMinY, final double dMinZ, final double dMaxX, final double dMaxY, final double dMaxZ) {
        final AxisAlignedBB bb = (AxisAlignedBB) box;
        // a, b and c take the min offsets and d, e and f the max ones, in parameter order. Adding
        // -0.1 to each min and 0.1 to each max widens every side by 0.1.
        return new AxisAlignedBB(bb.a + dMinX, bb.b + dMinY, bb.c + dMinZ, bb.d + dMaxX, bb.e + dMaxY, bb.f + dMaxZ);
    }

    public static Collection<?> getCollidingBlocks(final Player player, final Object box) {
        // The player's own entity is passed as the one the collision query is made for.
        return ((CraftWorld) player.getWorld()).getHandle().getCubes(((CraftPlayer) player).getHandle(), (AxisAlignedBB) box);
    }

    /**
     * A field that cannot be found gives null, and reading a null field gives 0, so a scan over
     * unreadable bounds runs no step.
     */
    public static Field getField(final Class<?> clazz, final String name) {
        try {
            final Field field = clazz.getDeclaredField(name);
            // This lets private fields be read as well.
            field.setAccessible(true);
            return field;
        }
        catch (Exception e) {
            return null;
        }
    }

    public static Object getInvokedField(final Field field, final Object obj) {
        if (field == null) {
            // Both failure paths return 0.0 as a Double and never null.
            return 0.0D;
        }
        try {
            return field.get(obj);
        }
        catch (Exception e) {
            return 0.0D;
        }
    }
}
