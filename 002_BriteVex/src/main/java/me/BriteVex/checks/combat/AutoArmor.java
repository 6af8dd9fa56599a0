/*
 * Registers itself with the plugin manager on construction; onCheck has no @EventHandler
 * annotation and only reads the event's player.
 */
package me.BriteVex.checks.combat;

import me.BriteVex.Main;

import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AutoArmor implements Listener{

	public void onCheck(PlayerMoveEvent event) {
		event.getPlayer();
	}
	public AutoArmor(Main plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
}
