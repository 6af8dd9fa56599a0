package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Wrapper of the packet that removes entities from a client; its integer array holds their ids.
 */
public class Packet1DDestroyEntity extends AbstractPacket {

    public static final int ID = 0x1D;

    public Packet1DDestroyEntity() {
        super(new PacketContainer(ID), ID);
        // Fills every field with its default, so none is left unset before setEntities writes the
        // id array.
        handle.getModifier().writeDefaults();
    }

    public void setEntities(int[] value) {
        handle.getIntegerArrays().write(0, value);
    }

}
