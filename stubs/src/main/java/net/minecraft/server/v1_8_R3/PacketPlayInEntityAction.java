// Stand-in for the Minecraft 1.8 server (NMS): the client's entity action (entity id, action), such as starting or
// stopping to sneak.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction implements Packet<Object> {
    private int a;
    private EnumPlayerAction animation;

    public PacketPlayInEntityAction() {
    }

    public PacketPlayInEntityAction(int entityId, EnumPlayerAction action) {
        this.a = entityId;
        this.animation = action;
    }

    public EnumPlayerAction b() {
        return animation;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING
    }
}
