// Stand-in for the Minecraft 1.8 server (NMS): a window property (window id, property, value).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWindowData implements Packet<Object> {
    private int a;
    private int b;
    private int c;
}
