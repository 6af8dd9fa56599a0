// Stand-in for the Minecraft 1.8 server (NMS): the client clicks an entity (target id, action).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUseEntity implements Packet<Object> {
    private int a;
    private EnumEntityUseAction action;

    public PacketPlayInUseEntity() {
    }

    public PacketPlayInUseEntity(int target, EnumEntityUseAction action) {
        this.a = target;
        this.action = action;
    }

    public int getTargetId() {
        return a;
    }

    public EnumEntityUseAction a() {
        return action;
    }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
