// Stand-in for the Minecraft 1.8 server (NMS): EntityPlayer, with the connection's measured ping.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityPlayer extends EntityLiving {
    public int ping;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        super(bukkitEntity);
    }

    /** The movement speed attribute: half the walk speed, 20 % more per speed level and 15 % less per slowness level. */
    public float bI() {
        // The server's value also rises 30 % while sprinting; this stub ignores sprinting.
        double speed = ((CraftPlayer) bukkitEntity).getWalkSpeed() / 2;
        for (PotionEffect effect : ((CraftPlayer) bukkitEntity).getActivePotionEffects()) {
            if (effect.getType().equals(PotionEffectType.SPEED)) {
                speed *= 1 + 0.2 * (effect.getAmplifier() + 1);
            } else if (effect.getType().equals(PotionEffectType.SLOW)) {
                speed *= 1 - 0.15 * (effect.getAmplifier() + 1);
            }
        }
        return (float) speed;
    }
}
