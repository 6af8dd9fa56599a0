// Stand-in for ProtocolLib: PacketListener.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

/**
 * Lacks ProtocolLib's sending and receiving whitelists.
 */
public interface PacketListener {
    void onPacketSending(PacketEvent event);

    void onPacketReceiving(PacketEvent event);

    Plugin getPlugin();
}
