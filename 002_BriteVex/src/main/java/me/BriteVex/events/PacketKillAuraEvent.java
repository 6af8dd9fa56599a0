/*
 * Custom Bukkit event carrying a player and a PacketPlayerType, with the static handler list
 * Bukkit needs through getHandlerList to dispatch it. Both fields are set in the constructor and
 * only read afterwards.
 */
package me.BriteVex.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketKillAuraEvent extends Event {
    private Player Player;
    private PacketPlayerType type;

    public HandlerList getHandlers() {
        return handlers;
    }

    private static final HandlerList handlers = new HandlerList();

    public PacketKillAuraEvent(Player player, PacketPlayerType type) {
        this.Player = player;
        this.type = type;
    }

    public Player getPlayer() {
        return Player;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PacketPlayerType getType() {
        return type;
    }

}
