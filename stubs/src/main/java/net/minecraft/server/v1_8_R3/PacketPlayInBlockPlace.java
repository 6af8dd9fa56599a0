// Stand-in for the Minecraft 1.8 server (NMS): the client right-clicks, at a block face or (position -1 -1 -1, face
// 255) in the air, with the item in hand.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockPlace implements Packet<Object> {
    private BlockPosition b;
    private int c;

    public PacketPlayInBlockPlace() {
    }

    public PacketPlayInBlockPlace(BlockPosition position, int face) {
        b = position;
        c = face;
    }

    public BlockPosition a() {
        return b;
    }

    public int getFace() {
        return c;
    }
}
