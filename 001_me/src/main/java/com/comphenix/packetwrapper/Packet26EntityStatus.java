package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Wrapper of an entity's status packet; integer field 0 is the entity id.
 */
public class Packet26EntityStatus extends AbstractPacket {

    public static final int ID = 0x26;

    public Packet26EntityStatus(PacketContainer packet) {
        // Refuses any container whose id is not 0x26.
        super(packet, ID);
    }

    public int getEntityId() {
        return handle.getIntegers().read(0);
    }

    public void setEntityId(int value) {
        handle.getIntegers().write(0, value);
    }

}
