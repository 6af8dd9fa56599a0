package me.BriteVex.checks;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * A player drawing a bow (listed by NoSlowDown in drawingBow until the shot or a slot change)
 * walks at a fraction of normal speed; a faster move while drawing is flagged.
 */
public class BowNoSlow implements Listener
{
    public BowNoSlow(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        // Flying, riding and speed-changing potions all alter legitimate speed, so they skip the
        // check.
        if (!NoSlowDown.drawingBow.contains(player) || player.isFlying() || player.isInsideVehicle()) {
            return;
        }
        if (PlayerUtils.hasMovementRelatedPotion(player)) {
            return;
        }
        final double dx = event.getTo().getX() - event.getFrom().getX();
        final double dz = event.getTo().getZ() - event.getFrom().getZ();
        // Horizontal distance only, so jumping and falling never count toward it.
        final double dist = Math.sqrt(dx * dx + dz * dz);
        // Walking while drawing moves about 0.06 a tick, walking without a bow about 0.22
        if (dist > 0.2 && player.isOnGround()) {
            MovementUtils.flag(player, new String[]{BowNoSlow.class.getSimpleName(), String.valueOf(dist)});
        }
    }
}
