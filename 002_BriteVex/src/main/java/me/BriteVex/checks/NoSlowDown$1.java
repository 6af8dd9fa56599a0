package me.BriteVex.checks;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

class NoSlowDown$1
extends PacketAdapter {
    final NoSlowDown noSlowDown;

    NoSlowDown$1(NoSlowDown noSlowDown, Plugin plugin, ListenerPriority listenerPriority, PacketType ... packetTypes) {
        super(plugin, listenerPriority, packetTypes);
        this.noSlowDown = noSlowDown;
    }

    public void onPacketReceiving(PacketEvent packetEvent) {
        Player player = packetEvent.getPlayer();
        this.noSlowDown.start.remove(player.getUniqueId());
    }

    public void onPacketSending(PacketEvent packetEvent) {
    }
}
