// Stand-in for the Minecraft 1.8 server (NMS): an entity's status (2 hurt, 3 dead, ...).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityStatus implements Packet<Object> {
    private int a;
    private byte b;

    public PacketPlayOutEntityStatus() {
    }

    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        a = entity.getId();
        b = status;
    }
}
