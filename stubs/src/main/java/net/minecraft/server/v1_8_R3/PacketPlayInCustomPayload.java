// Stand-in for the Minecraft 1.8 server (NMS): a plugin message from the client, its channel and its data.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;

public class PacketPlayInCustomPayload implements Packet<Object> {
    private String a;
    private ByteBuf b;

    public PacketPlayInCustomPayload() {
    }

    public PacketPlayInCustomPayload(String channel, ByteBuf data) {
        a = channel;
        b = data;
    }

    public String a() {
        return a;
    }

    public ByteBuf b() {
        return b;
    }
}
