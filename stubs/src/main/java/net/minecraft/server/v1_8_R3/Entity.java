// Stand-in for the Minecraft 1.8 server (NMS): Entity, the handle behind a CraftEntity.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

public class Entity {
    protected final CraftEntity bukkitEntity;
    public float width = 0.6F;
    public float length = 1.8F;
    public World world;
    /** Kept by the server as it moves the entity. */
    public boolean onGround;

    public Entity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        this.world = ((CraftWorld) bukkitEntity.getWorld()).getHandle();
        // Read once here; the server updates it on every move.
        this.onGround = bukkitEntity.isOnGround();
    }

    /** The entity's box: width across, length high, standing on its location. */
    public AxisAlignedBB getBoundingBox() {
        Location l = bukkitEntity.getLocation();
        return new AxisAlignedBB(l.getX() - width / 2, l.getY(), l.getZ() - width / 2, l.getX() + width / 2,
                l.getY() + length, l.getZ() + width / 2);
    }

    public int getId() {
        return bukkitEntity.getEntityId();
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }
}
