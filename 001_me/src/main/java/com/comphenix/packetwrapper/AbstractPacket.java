package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Base of the typed packet wrappers: holds the packet container the wrapper reads and writes.
 */
public abstract class AbstractPacket {

    protected PacketContainer handle;

    /**
     * The container must be a packet of the given id.
     */
    protected AbstractPacket(PacketContainer handle, int packetID) {
        if (handle == null) {
            throw new IllegalArgumentException("Packet handle cannot be NULL.");
        }
        // A container of another packet id is refused, so a subclass's field indexes are only ever
        // read on the packet they describe.
        if (handle.getID() != packetID) {
            throw new IllegalArgumentException(handle.getHandle() + " is not a packet " + packetID);
        }
        this.handle = handle;
    }

    public PacketContainer getHandle() {
        return handle;
    }

}
