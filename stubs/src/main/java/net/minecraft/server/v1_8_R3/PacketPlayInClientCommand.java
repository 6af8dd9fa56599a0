// Stand-in for the Minecraft 1.8 server (NMS): a client status (0 initial spawn, 1 respawn).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInClientCommand implements Packet<Object> {
    private int a;

    public PacketPlayInClientCommand() {
    }

    public PacketPlayInClientCommand(int status) {
        a = status;
    }

    public int a() {
        return a;
    }
}
