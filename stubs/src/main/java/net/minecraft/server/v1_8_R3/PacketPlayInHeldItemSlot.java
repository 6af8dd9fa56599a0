// Stand-in for the Minecraft 1.8 server (NMS): the client's held-slot packet (the hotbar slot it now holds, 0 to 8).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInHeldItemSlot implements Packet<Object> {
    private int itemInHandIndex;

    public PacketPlayInHeldItemSlot() {
    }

    public PacketPlayInHeldItemSlot(int slot) {
        itemInHandIndex = slot;
    }

    public int a() {
        return itemInHandIndex;
    }
}
