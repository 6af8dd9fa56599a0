/*
 * Bukkit event that carries an attacking player and the entity it hit. Both are set by the
 * constructor and read through getters.
 */
package me.BriteVex.events;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketUseEntityEvent extends Event {
  private static final HandlerList handlers = new HandlerList();
  
  public static HandlerList getHandlerList() {
	  return handlers;
  }
  


  Player Attacker;
  
  public PacketUseEntityEvent(Player attacker, Entity attacked) {
    this.Attacker = attacker;
    this.Attacked = attacked;
  }
  Entity Attacked;
  public Entity getAttacked() {
    return this.Attacked;
  }
  
  /**
   * Returns the same static list as getHandlerList, which Bukkit needs for registering listeners.
   */
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public Player getAttacker()
  {
    return this.Attacker;
  }
  
}
