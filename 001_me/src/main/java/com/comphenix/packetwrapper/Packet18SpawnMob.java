package com.comphenix.packetwrapper;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Wrapper of a mob's spawn packet; integer field 0 is the entity id and field 1 the type id the client draws.
 */
public class Packet18SpawnMob extends AbstractPacket {

    public static final int ID = 24;

    public Packet18SpawnMob(PacketContainer packet) {
        super(packet, ID);
    }

    /**
     * The spawn packet the server would send for the entity.
     */
    public Packet18SpawnMob(Entity entity) {
        // Builds the packet from the entity's current state through the protocol manager, then
        // checks it against ID like any other container.
        super(ProtocolLibrary.getProtocolManager().createPacketConstructor(ID, entity).createPacket(entity), ID);
    }

    public int getEntityID() {
        return handle.getIntegers().read(0);
    }

    @SuppressWarnings("deprecation")
    public void setType(EntityType value) {
        // Writes the numeric type id, not the name; the suppression covers the deprecated
        // getTypeId.
        handle.getIntegers().write(1, (int) value.getTypeId());
    }

}
