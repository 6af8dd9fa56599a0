// Stand-in for the Minecraft 1.8 server (NMS): the client digs at a block, or drops or releases the item in hand.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockDig implements Packet<Object> {
    private BlockPosition a;
    private EnumDirection b;
    private EnumPlayerDigType c;

    public PacketPlayInBlockDig() {
    }

    public PacketPlayInBlockDig(BlockPosition position, EnumDirection face, EnumPlayerDigType type) {
        a = position;
        b = face;
        c = type;
    }

    public BlockPosition a() {
        return a;
    }

    public EnumDirection b() {
        return b;
    }

    public EnumPlayerDigType c() {
        return c;
    }

    public enum EnumDirection {
        DOWN, UP, NORTH, SOUTH, WEST, EAST
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
