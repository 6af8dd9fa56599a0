package com.comphenix.packetwrapper;

import org.bukkit.World;
import org.bukkit.entity.Entity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * Wrapper for the client's USE_ENTITY packet: the entity clicked and how.
 */
public class WrapperPlayClientUseEntity extends AbstractPacket {

    public static final PacketType TYPE = PacketType.Play.Client.USE_ENTITY;

    public WrapperPlayClientUseEntity(PacketContainer packet) {
        // Compared with the type's legacy numeric id, since the base class checks ids as int.
        super(packet, TYPE.getLegacyId());
    }

    public int getTargetID() {
        return handle.getIntegers().read(0);
    }

    /** The entity clicked, looked up in the world (null where it has none of that id). */
    public Entity getTarget(World world) {
        // Looks the entity up by the packet's id, so the world must be the one the clicker is in.
        return handle.getEntityModifier(world).read(0);
    }

    public EnumWrappers.EntityUseAction getType() {
        return handle.getEntityUseActions().read(0);
    }

}
