// Stand-in for ProtocolLib: PacketAdapter, a listener for chosen packets, named by old integer ids and a side, or by
// packet types.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter implements PacketListener {
    protected Plugin plugin;
    protected ConnectionSide connectionSide;
    private final ListenerPriority priority;
    private final Set<PacketType> types = new LinkedHashSet<PacketType>();

    public PacketAdapter(Plugin plugin, ConnectionSide side, Integer... packets) {
        this(plugin, side, ListenerPriority.NORMAL, packets);
    }

    public PacketAdapter(Plugin plugin, ConnectionSide side, ListenerPriority priority, Integer... packets) {
        this.plugin = plugin;
        this.connectionSide = side;
        this.priority = priority;
        for (Integer id : packets) {
            if (side.isForServer() && PacketType.findLegacy(id, PacketType.Sender.SERVER) != null) {
                types.add(PacketType.findLegacy(id, PacketType.Sender.SERVER));
            }
            if (side.isForClient() && PacketType.findLegacy(id, PacketType.Sender.CLIENT) != null) {
                types.add(PacketType.findLegacy(id, PacketType.Sender.CLIENT));
            }
        }
    }

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this(plugin, ListenerPriority.NORMAL, types);
    }

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        this.connectionSide = ConnectionSide.BOTH;
        this.priority = priority;
        this.types.addAll(Arrays.asList(types));
    }

    /** Whether this listener hears packets of the type. */
    public boolean listensTo(PacketType type) {
        return types.contains(type);
    }

    public ListenerPriority getPriority() {
        return priority;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
