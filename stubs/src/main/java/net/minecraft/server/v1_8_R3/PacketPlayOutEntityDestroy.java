// Stand-in for the Minecraft 1.8 server (NMS): the packet that removes entities from a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    private int[] a;

    public PacketPlayOutEntityDestroy() {
    }

    public PacketPlayOutEntityDestroy(int... ids) {
        a = ids;
    }
}
