package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Wrapper of the client's click on an entity; integer field 0 is the target's entity id.
 */
public class Packet07UseEntity extends AbstractPacket {

    public static final int ID = 7;

    public Packet07UseEntity(PacketContainer packet) {
        // Throws IllegalArgumentException unless the container's id is 7.
        super(packet, ID);
    }

    public int getTargetID() {
        return handle.getIntegers().read(0);
    }

    public void setTargetID(int value) {
        handle.getIntegers().write(0, value);
    }

}
