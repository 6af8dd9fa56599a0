/*
 * Checks each move of a player who is on the ground at both ends, skipping players allowed to fly,
 * riding or in creative mode. The horizontal distance is compared with 0.7 plus 0.2 times the
 * speed amplifier UtilForPlayer reports; an amplifier of 2 raises the limit to 1.1. Longer moves
 * are flagged through MovementUtils with the distance.
 */
package me.BriteVex.checks;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Horizontal speed on the ground: a move between two on-ground positions longer than a sprint
 * (plus what a speed effect adds) is flagged.
 */
public class SpeedG implements Listener
{
    public SpeedG(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        if (player.getAllowFlight() || player.isInsideVehicle() || player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        // The player's own ground state and a check of both end positions must all agree, so
        // jumps, falls and steps off an edge are skipped.
        if (!player.isOnGround() || !UtilForPlayer.isOnGround(event.getFrom()) || !UtilForPlayer.isOnGround(event.getTo())) {
            return;
        }
        final double dx = event.getTo().getX() - event.getFrom().getX();
        final double dz = event.getTo().getZ() - event.getFrom().getZ();
        // Only x and z count, so climbing or dropping adds nothing to the distance.
        final double dist = Math.sqrt(dx * dx + dz * dz);
        final double max = 0.7 + 0.2 * UtilForPlayer.getSpeedAmplifier(player);
        if (dist > max) {
            MovementUtils.flag(player, new String[]{SpeedG.class.getSimpleName(), String.valueOf(dist)});
        }
    }
}
