/*
 * Records, per player, the time in milliseconds of the latest move made while on slime, in a
 * static map other code can read. The constructor registers the listener, so creating an instance
 * starts tracking.
 */
package me.BriteVex.events;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;

public class LastOnSlimeCheck implements Listener
{
	
	public static HashMap lastOnSlime = new HashMap();

    @EventHandler
    public void onMove(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        // A fresh DataPlayer is built per event instead of fetched from the data manager, so the
        // slime check uses only the player's current state.
        DataPlayer dataPlayer = new DataPlayer(player);

        if (dataPlayer.isOnSlime()) {
        	lastOnSlime.put(player, System.currentTimeMillis());
			
        }
    }

	public LastOnSlimeCheck(Plugin plugin)
	{
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
}
