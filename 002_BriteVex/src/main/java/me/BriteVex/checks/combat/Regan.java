/*
 * Listens for health regained from a full food bar and flags a player whose two such regains come
 * less than three seconds apart. The last regain time per player UUID is kept in a map, and each
 * event both reads and replaces it.
 */
package me.BriteVex.checks.combat;

import java.util.HashMap;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

/**
 * Regeneration: health regained from a full food bar comes every four seconds (80 ticks); two
 * such regains much closer together are flagged.
 */
public class Regan implements Listener
{
    private final HashMap<UUID, Long> lastRegain = new HashMap<>();

    public Regan(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onRegain(final EntityRegainHealthEvent event) {
        if (!(event.getEntity() instanceof Player) || event.getRegainReason() != EntityRegainHealthEvent.RegainReason.SATIATED) {
            return;
        }
        final Player player = (Player) event.getEntity();
        final long now = System.currentTimeMillis();
        // put stores this regain's time and returns the previous one in a single step, so a
        // player's first regain gives null and is never flagged.
        final Long last = this.lastRegain.put(player.getUniqueId(), now);
        // Example: regains at 10000 and 12500 ms give a gap of 2500, below 3000, so the check
        // flags with 2500 as its detail.
        if (last != null && now - last < 3000L) {
            MovementUtils.flag(player, new String[]{Regan.class.getSimpleName(), String.valueOf(now - last)});
        }
    }
}
