// Stand-in for ProtocolLib: PacketEvent, one packet on its way to or from a player.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;

public class PacketEvent {
    private PacketContainer packet;
    private final Player player;
    private final boolean serverPacket;
    private boolean cancel;

    /**
     * ProtocolLib builds events through static fromServer and fromClient methods, where this stub
     * takes the side as a flag.
     */
    public PacketEvent(PacketContainer packet, Player player, boolean serverPacket) {
        this.packet = packet;
        this.player = player;
        this.serverPacket = serverPacket;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public void setPacket(PacketContainer packet) {
        this.packet = packet;
    }

    public int getPacketID() {
        return packet.getID();
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isServerPacket() {
        return serverPacket;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
