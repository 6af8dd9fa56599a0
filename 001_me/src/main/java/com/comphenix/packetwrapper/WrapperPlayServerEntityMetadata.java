/*
 * Wraps the entity-metadata packet, checked against its legacy id on construction. getEntity
 * resolves the entity through the world it is given. The watched values are read, or replaced, as
 * one list held in the packet's first watchable-collection field.
 */
package com.comphenix.packetwrapper;

import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

/**
 * Wrapper for the server's ENTITY_METADATA packet: an entity and its changed watched values.
 */
public class WrapperPlayServerEntityMetadata extends AbstractPacket {

    public static final PacketType TYPE = PacketType.Play.Server.ENTITY_METADATA;

    public WrapperPlayServerEntityMetadata(PacketContainer packet) {
        super(packet, TYPE.getLegacyId());
    }

    public Entity getEntity(World world) {
        return handle.getEntityModifier(world).read(0);
    }

    public List<WrappedWatchableObject> getMetadata() {
        return handle.getWatchableCollectionModifier().read(0);
    }

    public void setMetadata(List<WrappedWatchableObject> value) {
        handle.getWatchableCollectionModifier().write(0, value);
    }

}
