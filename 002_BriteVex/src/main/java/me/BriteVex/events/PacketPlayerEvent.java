/*
 * Custom Bukkit event carrying a player, a position (x, y, z), a pitch and a PacketPlayerType, all
 * set in the constructor and exposed through getters with no setters. getHandlers and the static
 * getHandlerList return the same shared HandlerList, which Bukkit uses to deliver each fired
 * instance to the listeners registered for this class.
 */
package me.BriteVex.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketPlayerEvent extends Event {
    private Player Player;
    private double x;
    private double y;
    public PacketPlayerType getType() {
        return type;
    }

    public float getPitch() {
        return pitch;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    private double z;
    private PacketPlayerType type;
    private float pitch;
    private static final HandlerList handlers = new HandlerList();

    public Player getPlayer() {
        return Player;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public double getY() {
        return y;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PacketPlayerEvent(Player player, double x, double y, double z, float pitch,PacketPlayerType type) {
        this.Player = player;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = pitch;
        this.type = type;
    }
}
