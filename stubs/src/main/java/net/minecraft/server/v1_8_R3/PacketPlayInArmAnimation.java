// Stand-in for the Minecraft 1.8 server (NMS): the client swings its arm (CraftBukkit adds the time it arrived).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInArmAnimation implements Packet<Object> {
    public long timestamp = System.currentTimeMillis();
}
