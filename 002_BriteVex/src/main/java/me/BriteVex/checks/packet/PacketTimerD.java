/*
 * Registers itself with Bukkit as a listener but declares no handler methods.
 */
package me.BriteVex.checks.packet;

import me.BriteVex.Main;

import org.bukkit.event.Listener;

public class PacketTimerD implements Listener {

	public PacketTimerD(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

}
