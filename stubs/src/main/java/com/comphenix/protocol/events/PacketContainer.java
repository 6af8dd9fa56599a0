// Stand-in for ProtocolLib: PacketContainer, a packet object of the stand-in server with typed access to its fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
    private final PacketType type;
    private final Object handle;

    public PacketContainer(int id) {
        this(PacketType.findLegacy(id));
    }

    public PacketContainer(int id, Object handle) {
        this(PacketType.findLegacy(id), handle);
    }

    public PacketContainer(PacketType type) {
        this(type, newPacket(type));
    }

    public PacketContainer(PacketType type, Object handle) {
        this.type = type;
        this.handle = handle;
    }

    public static PacketContainer fromPacket(Object packet) {
        return new PacketContainer(PacketType.fromClass(packet.getClass()), packet);
    }

    private static Object newPacket(PacketType type) {
        try {
            return type.getPacketClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        }
    }

    /** The old integer id of the packet. */
    public int getID() {
        return type.getLegacyId();
    }

    public PacketType getType() {
        return type;
    }

    public Object getHandle() {
        return handle;
    }

    public StructureModifier<Object> getModifier() {
        return new StructureModifier<Object>(handle, Object.class);
    }

    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        return new StructureModifier<T>(handle, fieldType);
    }

    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<Integer>(handle, int.class);
    }

    public StructureModifier<Byte> getBytes() {
        return new StructureModifier<Byte>(handle, byte.class);
    }

    public StructureModifier<Float> getFloat() {
        return new StructureModifier<Float>(handle, float.class);
    }

    public StructureModifier<Double> getDoubles() {
        return new StructureModifier<Double>(handle, double.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return new StructureModifier<Boolean>(handle, boolean.class);
    }

    public StructureModifier<String> getStrings() {
        return new StructureModifier<String>(handle, String.class);
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return new StructureModifier<int[]>(handle, int[].class);
    }
}
