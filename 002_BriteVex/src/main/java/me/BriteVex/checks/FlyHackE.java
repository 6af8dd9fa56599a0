/*
 * Registers itself with the plugin's event manager on construction, then reads the player and both
 * locations of each move, keeping no state.
 */
package me.BriteVex.checks;

import me.BriteVex.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FlyHackE
  implements Listener
{
  @EventHandler
  public void onMove(PlayerMoveEvent e)
  {
    e.getPlayer();
    e.getTo();
    e.getFrom();
  }
  
  public FlyHackE(Main instance)
  {
    instance.getServer().getPluginManager().registerEvents(this, instance);
  }
}
