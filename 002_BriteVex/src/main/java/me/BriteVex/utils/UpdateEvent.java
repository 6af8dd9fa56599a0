/*
 * Defines a Bukkit event that carries an UpdateType; both getHandlers and the static
 * getHandlerList, which Bukkit looks up to register listeners, return the same shared static
 * HandlerList.
 */
package me.BriteVex.utils;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UpdateEvent extends Event
{
    private static final HandlerList handlers;
    private UpdateType Type;

    public UpdateEvent(final UpdateType type) {
        this.Type = type;
    }

    public HandlerList getHandlers() {
    	return handlers;
    }

    public static HandlerList getHandlerList() {
    	return handlers;
    }

    public UpdateType getType() {
        return this.Type;
    }

    static {
    	handlers = new HandlerList();
    }
}
