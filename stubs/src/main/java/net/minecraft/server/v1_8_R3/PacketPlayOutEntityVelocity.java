// Stand-in for the Minecraft 1.8 server (NMS): the server sets an entity's velocity (id, then x, y, z in 1/8000
// blocks per tick, each within +-3.9 blocks).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityVelocity implements Packet<Object> {
    private int a;
    private int b;
    private int c;
    private int d;

    public PacketPlayOutEntityVelocity() {
    }

    public PacketPlayOutEntityVelocity(int id, double x, double y, double z) {
        a = id;
        b = (int) (Math.max(-3.9, Math.min(3.9, x)) * 8000);
        c = (int) (Math.max(-3.9, Math.min(3.9, y)) * 8000);
        d = (int) (Math.max(-3.9, Math.min(3.9, z)) * 8000);
    }
}
