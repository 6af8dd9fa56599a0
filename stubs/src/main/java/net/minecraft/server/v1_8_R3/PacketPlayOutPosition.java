// Stand-in for the Minecraft 1.8 server (NMS): the server moves the client (a teleport).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPosition implements Packet<Object> {
    private double a;
    private double b;
    private double c;
    private float d;
    private float e;

    public PacketPlayOutPosition() {
    }

    public PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch) {
        a = x;
        b = y;
        c = z;
        d = yaw;
        e = pitch;
    }
}
