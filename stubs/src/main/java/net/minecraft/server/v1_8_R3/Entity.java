// Stand-in for the Minecraft 1.8 server (NMS): Entity, the handle behind a CraftEntity.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

public class Entity {
    protected final CraftEntity bukkitEntity;
    public float width = 0.6F;
    public float length = 1.8F;

    public Entity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public int getId() {
        return bukkitEntity.getEntityId();
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }
}
