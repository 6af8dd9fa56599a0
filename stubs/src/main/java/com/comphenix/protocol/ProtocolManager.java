// Stand-in for ProtocolLib: ProtocolManager.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

/**
 * Declares only the methods the project calls, a small part of ProtocolLib's ProtocolManager.
 */
public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    void removePacketListener(PacketListener listener);

    void removePacketListeners(Plugin plugin);

    List<PacketListener> getPacketListeners();

    void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;

    void sendServerPacket(Player receiver, PacketContainer packet, boolean filters) throws InvocationTargetException;

    void broadcastServerPacket(PacketContainer packet);

    void recieveClientPacket(Player sender, PacketContainer packet) throws IllegalAccessException, InvocationTargetException;

    PacketContainer createPacket(PacketType type);

    com.comphenix.protocol.injector.PacketConstructor createPacketConstructor(int id, Object... arguments);
}
