package me.BriteVex.utils;

import java.util.HashMap;
import java.util.Map;

import me.BriteVex.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MovementUtils implements Listener
{
    /**
     * A player's violations counted within this many milliseconds are weighed together.
     */
    private static final long VIOLATION_WINDOW = 10000L;

    /**
     * The last place each player stood on the ground, kept up by the listener that init registers.
     */
    public static final Map<Player, Location> lastGround = new HashMap<>();

    /**
     * The one place where a check reports: the details are joined into one text and handed on to
     * Main.onViolation, which alerts the staff and punishes past the threshold.
     */
    public static void flag(final Player player, final String... info) {
        Main.onViolation(player, String.join(" ", info), VIOLATION_WINDOW, Main.getThreshold());
    }

    /**
     * True if a block of the given type lies at the location or at the 0.3 offsets around it,
     * the player's footprint at that height.
     */
    public static boolean isBlockAffecting(final Location location, final Material material) {
        // The steps -0.3, 0 and 0.3 on each axis give nine sample points.
        for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
            for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
                if (location.clone().add(x, 0.0D, z).getBlock().getType() == material) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the player back down onto the first solid block under where the move started, keeping
     * the view; with nothing solid below, the move is undone.
     */
    public static void moveDown(final Player player, final PlayerMoveEvent event) {
        final Location from = event.getFrom();
        // The scan starts at the block holding from and goes down to Y 0 inclusive.
        for (int y = from.getBlockY(); y >= 0; --y) {
            if (from.getWorld().getBlockAt(from.getBlockX(), y, from.getBlockZ()).getType().isSolid()) {
                final Location ground = from.clone();
                // This puts the player on top of the solid block, so a solid block at 63 gives Y
                // 64.0.
                ground.setY(y + 1.0D);
                event.setTo(ground);
                return;
            }
        }
        event.setTo(from);
    }

    public static void init() {
        Main.getInstance().getServer().getPluginManager().registerEvents(new MovementUtils(), Main.getInstance());
    }

    public static void banAnimation(final Player player) {
        // Only the visual effect is shown, with no damage or fire.
        player.getWorld().strikeLightningEffect(player.getLocation());
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        if (event.getPlayer().isOnGround()) {
            // The clone keeps later changes to the event's Location from moving the stored point.
            lastGround.put(event.getPlayer(), event.getTo().clone());
        }
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        // Removing the entry on quit stops the map from holding Player objects for players who
        // have left.
        lastGround.remove(event.getPlayer());
    }
}
