// Stand-in for the Minecraft 1.8 server (NMS): EntityLiving.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;

public class EntityLiving extends Entity {
    public EntityLiving(CraftLivingEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
