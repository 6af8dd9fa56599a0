/*
 * Bukkit event carrying one player and a cancel flag that listeners can set.
 */
package me.BriteVex.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class StormKickEvent
  extends Event
{
  /**
   * One HandlerList shared by every instance, which Bukkit reaches through both getHandlers and
   * the static getHandlerList.
   */
  private static final HandlerList handlers = new HandlerList();
  /**
   * Starts false and changes only through setCancelled.
   */
  private boolean cancelled = false;
  public Player Player;
  
  public StormKickEvent(Player p)
  {
    this.Player = p;
  }
  
  public Player getPlayer()
  {
    return this.Player;
  }
  
  public void setCancelled(boolean cancel)
  {
    this.cancelled = cancel;
  }
  
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public static HandlerList getHandlerList()
  {
    return handlers;
  }
  
  public boolean isCancelled()
  {
    return this.cancelled;
  }
}
