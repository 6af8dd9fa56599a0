/*
 * Bukkit event carrying one entity-use action, the player who performed it and the entity it
 * targeted; listeners read these through the getters or the public fields, which the constructor
 * sets once.
 */
package me.BriteVex.utils;

import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketUseEntityEvent extends Event
{

	@Override
	public HandlerList getHandlers() {

		return handlers;
	}

	public EnumWrappers.EntityUseAction getAction() {
		return this.Action;
	}

	public Player getAttacker() {
		return this.Attacker;
	}

	private static final HandlerList handlers = new HandlerList();

	/**
	 * Bukkit calls this static method to register listeners, so it must return the same list as
	 * getHandlers.
	 */
	public static HandlerList getHandlerList() {

		return handlers;
	}

	public Entity getAttacked() {
		return this.Attacked;
	}

	public Entity Attacked;

	public Player Attacker;

	public EnumWrappers.EntityUseAction Action;

	public PacketUseEntityEvent(final EnumWrappers.EntityUseAction action, final Player attacker, final Entity attacked) {
		this.Action = action;
		this.Attacker = attacker;
		this.Attacked = attacked;
	}


}
