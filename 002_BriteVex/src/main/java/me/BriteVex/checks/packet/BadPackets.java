package me.BriteVex.checks.packet;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Impossible movement packets: a pitch beyond straight up or down, which no client can send, or
 * a position that is not a number.
 */
public class BadPackets implements Listener
{
    public BadPackets(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        final float pitch = event.getTo().getPitch();
        // Pitch runs from -90 to 90, straight up to straight down, so a larger magnitude cannot
        // come from a normal client view.
        if (Math.abs(pitch) > 90.0F) {
            MovementUtils.flag(player, new String[]{BadPackets.class.getSimpleName(), String.valueOf(pitch)});
        }
        else if (Double.isNaN(event.getTo().getX()) || Double.isNaN(event.getTo().getY()) || Double.isNaN(event.getTo().getZ())) {
            MovementUtils.flag(player, new String[]{BadPackets.class.getSimpleName(), String.valueOf(event.getTo().getY())});
        }
    }
}
