// Stand-in for ProtocolLib: PacketType, the packets of the 1.8 play protocol that the project names, each with its
// id, the old (pre-1.7) id that ProtocolLib's integer API uses, and the stand-in server's packet class.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the packet types the project names are defined here, so findLegacy(int) and fromClass throw
 * for any other packet, where ProtocolLib defines a type for every packet of the protocol.
 */
public class PacketType {
    public enum Sender {
        CLIENT, SERVER
    }

    private static final List<PacketType> ALL = new ArrayList<PacketType>();

    private final Sender sender;
    private final int currentId;
    private final int legacyId;
    private final String name;
    private final String nmsName;

    PacketType(Sender sender, int currentId, int legacyId, String name, String nmsName) {
        this.sender = sender;
        this.currentId = currentId;
        this.legacyId = legacyId;
        this.name = name;
        this.nmsName = nmsName;
        ALL.add(this);
    }

    public static class Play {
        public static class Server {
            public static final PacketType POSITION = new PacketType(Sender.SERVER, 0x08, 13, "POSITION", "PacketPlayOutPosition");
            public static final PacketType SPAWN_ENTITY = new PacketType(Sender.SERVER, 0x0E, 23, "SPAWN_ENTITY", "PacketPlayOutSpawnEntity");
            public static final PacketType SPAWN_ENTITY_LIVING = new PacketType(Sender.SERVER, 0x0F, 24, "SPAWN_ENTITY_LIVING", "PacketPlayOutSpawnEntityLiving");
            public static final PacketType ENTITY_DESTROY = new PacketType(Sender.SERVER, 0x13, 29, "ENTITY_DESTROY", "PacketPlayOutEntityDestroy");
            public static final PacketType ENTITY_VELOCITY = new PacketType(Sender.SERVER, 0x12, 28, "ENTITY_VELOCITY", "PacketPlayOutEntityVelocity");
            public static final PacketType ENTITY_STATUS = new PacketType(Sender.SERVER, 0x1A, 38, "ENTITY_STATUS", "PacketPlayOutEntityStatus");
            public static final PacketType ENTITY_METADATA = new PacketType(Sender.SERVER, 0x1C, 40, "ENTITY_METADATA", "PacketPlayOutEntityMetadata");
            public static final PacketType WORLD_PARTICLES = new PacketType(Sender.SERVER, 0x2A, 63, "WORLD_PARTICLES", "PacketPlayOutWorldParticles");
            public static final PacketType WINDOW_DATA = new PacketType(Sender.SERVER, 0x31, 105, "WINDOW_DATA", "PacketPlayOutWindowData");
            public static final PacketType STATISTICS = new PacketType(Sender.SERVER, 0x37, 200, "STATISTICS", "PacketPlayOutStatistic");
        }

        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType(Sender.CLIENT, 0x02, 7, "USE_ENTITY", "PacketPlayInUseEntity");
            public static final PacketType FLYING = new PacketType(Sender.CLIENT, 0x03, 10, "FLYING", "PacketPlayInFlying");
            public static final PacketType POSITION = new PacketType(Sender.CLIENT, 0x04, 11, "POSITION", "PacketPlayInFlying$PacketPlayInPosition");
            public static final PacketType LOOK = new PacketType(Sender.CLIENT, 0x05, 12, "LOOK", "PacketPlayInFlying$PacketPlayInLook");
            public static final PacketType POSITION_LOOK = new PacketType(Sender.CLIENT, 0x06, 13, "POSITION_LOOK", "PacketPlayInFlying$PacketPlayInPositionLook");
            public static final PacketType BLOCK_DIG = new PacketType(Sender.CLIENT, 0x07, 14, "BLOCK_DIG", "PacketPlayInBlockDig");
            public static final PacketType ARM_ANIMATION = new PacketType(Sender.CLIENT, 0x0A, 18, "ARM_ANIMATION", "PacketPlayInArmAnimation");
            public static final PacketType BLOCK_PLACE = new PacketType(Sender.CLIENT, 0x08, 15, "BLOCK_PLACE", "PacketPlayInBlockPlace");
            public static final PacketType HELD_ITEM_SLOT = new PacketType(Sender.CLIENT, 0x09, 16, "HELD_ITEM_SLOT", "PacketPlayInHeldItemSlot");
            public static final PacketType WINDOW_CLICK = new PacketType(Sender.CLIENT, 0x0E, 102, "WINDOW_CLICK", "PacketPlayInWindowClick");
            public static final PacketType ENTITY_ACTION = new PacketType(Sender.CLIENT, 0x0B, 19, "ENTITY_ACTION", "PacketPlayInEntityAction");
            public static final PacketType CLIENT_COMMAND = new PacketType(Sender.CLIENT, 0x16, 205, "CLIENT_COMMAND", "PacketPlayInClientCommand");
            public static final PacketType CUSTOM_PAYLOAD = new PacketType(Sender.CLIENT, 0x17, 250, "CUSTOM_PAYLOAD", "PacketPlayInCustomPayload");
        }
    }

    private static List<PacketType> all() {
        // touching one constant of each side fills the list
        if (Play.Server.POSITION == null || Play.Client.USE_ENTITY == null) {
            throw new IllegalStateException();
        }
        return ALL;
    }

    /** The type of an old integer id; server packets first, as the old API's ids are mostly theirs. */
    public static PacketType findLegacy(int id) {
        PacketType type = findLegacy(id, Sender.SERVER);
        if (type == null) {
            type = findLegacy(id, Sender.CLIENT);
        }
        if (type != null) {
            return type;
        }
        throw new IllegalArgumentException("Unknown packet id " + id);
    }

    /** The type of an old integer id on one side, or null. */
    public static PacketType findLegacy(int id, Sender sender) {
        for (PacketType t : all()) {
            if (t.legacyId == id && t.sender == sender) {
                return t;
            }
        }
        return null;
    }

    public static PacketType fromClass(Class<?> packetClass) {
        for (PacketType t : all()) {
            if (t.nmsName.equals(packetClass.getName().substring(packetClass.getName().lastIndexOf('.') + 1))) {
                return t;
            }
        }
        throw new IllegalArgumentException("No packet type for " + packetClass);
    }

    public Class<?> getPacketClass() {
        try {
            // The package is fixed to v1_8_R3 here, where ProtocolLib finds the packet class for
            // whatever server version is running.
            return Class.forName("net.minecraft.server.v1_8_R3." + nmsName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Sender getSender() {
        return sender;
    }

    public boolean isServer() {
        return sender == Sender.SERVER;
    }

    public boolean isClient() {
        return sender == Sender.CLIENT;
    }

    public int getCurrentId() {
        return currentId;
    }

    public int getLegacyId() {
        return legacyId;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return (isServer() ? "Play.Server." : "Play.Client.") + name;
    }
}
