// Stand-in for ProtocolLib: PacketContainer, a packet object of the stand-in server with typed access to its fields.
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.EquivalentConverter;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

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

    /**
     * Each call scans the packet's fields anew, while ProtocolLib caches a structure modifier per
     * packet type and only points it at this packet.
     */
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

    /** The int fields read as the entities of the world with those ids (null where none). */
    public StructureModifier<Entity> getEntityModifier(final World world) {
        return new StructureModifier<Entity>(handle, int.class, new EquivalentConverter<Entity>() {
            @Override
            public Object getSpecific(Entity generic) {
                return generic.getEntityId();
            }

            @Override
            public Entity getGeneric(Class<?> genericType, Object specific) {
                for (Entity e : world.getEntities()) {
                    if (e.getEntityId() == (Integer) specific) {
                        return e;
                    }
                }
                return null;
            }

            @Override
            public Class<Entity> getSpecificType() {
                return Entity.class;
            }
        });
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return new StructureModifier<EnumWrappers.EntityUseAction>(handle, PacketPlayInUseEntity.EnumEntityUseAction.class,
                new EquivalentConverter<EnumWrappers.EntityUseAction>() {
                    @Override
                    public Object getSpecific(EnumWrappers.EntityUseAction generic) {
                        return PacketPlayInUseEntity.EnumEntityUseAction.valueOf(generic.name());
                    }

                    @Override
                    public EnumWrappers.EntityUseAction getGeneric(Class<?> genericType, Object specific) {
                        return specific == null ? null : EnumWrappers.EntityUseAction.valueOf(((Enum<?>) specific).name());
                    }

                    @Override
                    public Class<EnumWrappers.EntityUseAction> getSpecificType() {
                        return EnumWrappers.EntityUseAction.class;
                    }
                });
    }

    /** The list fields of watched values, each entry wrapped. */
    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return new StructureModifier<List<WrappedWatchableObject>>(handle, List.class,
                new EquivalentConverter<List<WrappedWatchableObject>>() {
                    @Override
                    public Object getSpecific(List<WrappedWatchableObject> generic) {
                        List<Object> list = new ArrayList<Object>();
                        for (WrappedWatchableObject w : generic) {
                            list.add(w.getHandle());
                        }
                        return list;
                    }

                    @Override
                    public List<WrappedWatchableObject> getGeneric(Class<?> genericType, Object specific) {
                        List<WrappedWatchableObject> list = new ArrayList<WrappedWatchableObject>();
                        for (Object o : (List<?>) specific) {
                            list.add(new WrappedWatchableObject((DataWatcher.WatchableObject) o));
                        }
                        return list;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public Class<List<WrappedWatchableObject>> getSpecificType() {
                        return (Class<List<WrappedWatchableObject>>) (Class<?>) List.class;
                    }
                });
    }
}
