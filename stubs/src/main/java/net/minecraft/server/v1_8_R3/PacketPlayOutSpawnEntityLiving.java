// Stand-in for the Minecraft 1.8 server (NMS): the spawn packet of a living entity (id, type id, position in
// 1/32 blocks, motion, yaw and pitch in 1/256 turns).
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {
    private int a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private int h;
    private byte i;
    private byte j;
    private byte k;

    public PacketPlayOutSpawnEntityLiving() {
    }

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        Location loc = entity.getBukkitEntity().getLocation();
        Vector motion = entity.getBukkitEntity().getVelocity();
        a = entity.getId();
        b = entity.getBukkitEntity().getType().getTypeId();
        c = (int) Math.floor(loc.getX() * 32.0D);
        d = (int) Math.floor(loc.getY() * 32.0D);
        e = (int) Math.floor(loc.getZ() * 32.0D);
        // The motion is not clamped here; the server's packet clamps each part to ±3.9.
        f = (int) (motion.getX() * 8000.0D);
        g = (int) (motion.getY() * 8000.0D);
        h = (int) (motion.getZ() * 8000.0D);
        i = (byte) (int) (loc.getYaw() * 256.0F / 360.0F);
        j = (byte) (int) (loc.getPitch() * 256.0F / 360.0F);
        k = i;
    }
}
