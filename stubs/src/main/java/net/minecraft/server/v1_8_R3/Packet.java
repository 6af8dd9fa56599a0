// Stand-in for the Minecraft 1.8 server (NMS): Packet. The stand-in's packets are plain field holders.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
