// Stand-in for the Minecraft 1.8 server (NMS): EntityLiving.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;

public class EntityLiving extends Entity {
    /** The speed of a move in the air: 0.02, and for a sprinting player 0.026. */
    public float aM = 0.02F;

    public EntityLiving(CraftLivingEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
