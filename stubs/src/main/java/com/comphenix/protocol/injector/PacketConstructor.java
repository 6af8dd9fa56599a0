// Stand-in for ProtocolLib: PacketConstructor, builds a packet of one type through the server's own packet
// constructor that takes the given arguments (Bukkit entities stand for their server handles).
package com.comphenix.protocol.injector;

import java.lang.reflect.Constructor;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.FieldAccessException;

public class PacketConstructor {
    private final PacketType type;

    public PacketConstructor(PacketType type) {
        this.type = type;
    }

    public PacketContainer createPacket(Object... values) {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] instanceof CraftEntity ? ((CraftEntity) values[i]).getHandle() : values[i];
        }
        for (Constructor<?> c : type.getPacketClass().getConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            boolean fits = params.length == args.length;
            for (int i = 0; fits && i < params.length; i++) {
                // A parameter fits only by isInstance, so a primitive parameter such as int never
                // fits a boxed value, unlike ProtocolLib, which builds packets from primitive
                // arguments.
                fits = args[i] != null && params[i].isInstance(args[i]);
            }
            if (fits) {
                try {
                    return new PacketContainer(type, c.newInstance(args));
                } catch (ReflectiveOperationException e) {
                    throw new FieldAccessException("Cannot create " + type, e);
                }
            }
        }
        throw new IllegalArgumentException("No constructor of " + type + " takes these arguments");
    }
}
