// Stand-in for Essentials: keeps the user map of every player who has joined.
package com.earth2me.essentials;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements Listener {
    private final UserMap userMap = new UserMap();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        userMap.add(event.getPlayer().getUniqueId());
    }

    public UserMap getUserMap() {
        return userMap;
    }
}
