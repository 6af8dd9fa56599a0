// Stand-in for the Minecraft 1.8 server (NMS): EntityPlayer, with the connection's measured ping.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {
    public int ping;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        super(bukkitEntity);
    }
}
