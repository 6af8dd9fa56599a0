/*
 * Keeps the wall-clock time of each player's last move event, keyed by UUID. A move is flagged
 * when it covers more than two blocks horizontally after a gap of over one second. Teleports and
 * quits drop the stored time, so the first move after either one only records a time. Players
 * allowed to fly or riding a vehicle still have their time updated but are never checked.
 */
package me.BriteVex.checks.packet;

import java.util.HashMap;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Held-back movement: a client that stops sending moves for a while and then arrives far away
 * in one move.
 */
public class Blink implements Listener
{
    private final HashMap<UUID, Long> lastMove = new HashMap<>();

    public Blink(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        final long now = System.currentTimeMillis();
        // put records this move and returns the previous time, so the gap is always measured
        // between consecutive move events.
        final Long last = this.lastMove.put(player.getUniqueId(), now);
        if (last == null || player.getAllowFlight() || player.isInsideVehicle()) {
            return;
        }
        final double dx = event.getTo().getX() - event.getFrom().getX();
        final double dz = event.getTo().getZ() - event.getFrom().getZ();
        final double dist = Math.sqrt(dx * dx + dz * dz);
        // Example: a move 1500 ms after the last one, with dx 3 and dz 4, gives dist 5 and is
        // flagged; the same move after 800 ms is not.
        if (now - last > 1000L && dist > 2.0) {
            MovementUtils.flag(player, new String[]{Blink.class.getSimpleName(), String.valueOf(dist)});
        }
    }

    @EventHandler
    public void onTeleport(final PlayerTeleportEvent event) {
        // With the entry gone, the next move only stores a time and is not measured.
        this.lastMove.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        this.lastMove.remove(event.getPlayer().getUniqueId());
    }
}
