// Stand-in for the Minecraft 1.8 server (NMS): the client's entity action (its own id, the action, the jump boost).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction implements Packet<Object> {
    private int a;
    private EnumPlayerAction animation;
    private int c;

    public PacketPlayInEntityAction() {
    }

    public PacketPlayInEntityAction(int id, EnumPlayerAction action, int boost) {
        this.a = id;
        this.animation = action;
        this.c = boost;
    }

    public EnumPlayerAction b() {
        return animation;
    }

    public int c() {
        return c;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
