// Stand-in for the Minecraft 1.8 server (NMS): a statistic increment (statistic id, amount).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutStatistic implements Packet<Object> {
    private int a;
    private int b;
}
