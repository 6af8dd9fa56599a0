// Stand-in for the Minecraft 1.8 server (NMS): the spawn packet of an object (id, position in 1/32 blocks, motion,
// pitch and yaw in 1/256 turns, the object's type (70 a falling block) and its data (a falling block's combined id)).
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    private int a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private int h;
    private int i;
    private int j;
    private int k;

    public PacketPlayOutSpawnEntity() {
    }

    public PacketPlayOutSpawnEntity(Entity entity, int type, int data) {
        Location loc = entity.getBukkitEntity().getLocation();
        Vector motion = entity.getBukkitEntity().getVelocity();
        a = entity.getId();
        b = (int) Math.floor(loc.getX() * 32.0D);
        c = (int) Math.floor(loc.getY() * 32.0D);
        d = (int) Math.floor(loc.getZ() * 32.0D);
        h = (int) (loc.getPitch() * 256.0F / 360.0F);
        i = (int) (loc.getYaw() * 256.0F / 360.0F);
        j = type;
        k = data;
        if (data > 0) {
            e = (int) (Math.max(-3.9D, Math.min(3.9D, motion.getX())) * 8000.0D);
            f = (int) (Math.max(-3.9D, Math.min(3.9D, motion.getY())) * 8000.0D);
            g = (int) (Math.max(-3.9D, Math.min(3.9D, motion.getZ())) * 8000.0D);
        }
    }
}
