// Stand-in for the Minecraft 1.8 server (NMS): particles at a point (name, x, y, z, spread x/y/z, speed, count).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldParticles implements Packet<Object> {
    private String a;
    private float b;
    private float c;
    private float d;
    private float e;
    private float f;
    private float g;
    private float h;
    private int i;
}
