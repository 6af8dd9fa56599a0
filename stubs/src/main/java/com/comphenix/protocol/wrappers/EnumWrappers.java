// Stand-in for ProtocolLib: EnumWrappers, the packets' NMS enums as ProtocolLib's own (those the project names).
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    private EnumWrappers() {
    }

    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
