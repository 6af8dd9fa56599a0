/*
 * Keeps each player's DataPlayer record current. Velocity events store a timestamp and the
 * velocity as integer hundredths. Moves that change position refresh terrain flags, ground and air
 * streaks, and decaying environment counters. Both handlers fetch the record from the plugin's
 * data manager and do nothing when it is absent, and the constructor registers the listener.
 */
package me.BriteVex.events;

import me.BriteVex.Main;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.ReflectionUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class MoveEvent implements Listener
{
	
    @EventHandler
    public void onVelocity(PlayerVelocityEvent event){
		 DataPlayer dataPlayer = Main.getInstance().getDataManager().getDataPlayer(event.getPlayer());

        if (dataPlayer == null) {
            return;
        }

        // Only a Y velocity inside [-0.08, -0.078] skips the timestamp, e.g. -0.079 leaves
        // lastVelocityTaken unchanged while 0.42 updates it.
        if ((event.getVelocity().getY() > -0.078D) || (event.getVelocity().getY() < -0.08D)) {
            dataPlayer.lastVelocityTaken = System.currentTimeMillis();
        }

        // Each component is stored as rounded hundredths, e.g. X 0.4 gives 40 and -0.126 gives
        // -13.
        dataPlayer.velXTicks = ((int)Math.round(event.getVelocity().getX() * 100.0D));
        dataPlayer.velYTicks = ((int)Math.round(event.getVelocity().getY() * 100.0D));
        dataPlayer.velZTicks = ((int)Math.round(event.getVelocity().getZ() * 100.0D));
    }
    
    public MoveEvent(final Main instance) {
        instance.getServer().getPluginManager().registerEvents(this, instance);
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void onMove(final PlayerMoveEvent playerMoveEvent) {
        final Player player = playerMoveEvent.getPlayer();
        // Moves that only turn the head keep exact coordinates and return here, so counters
        // advance only on real position changes.
        if (playerMoveEvent.getFrom().getX() == playerMoveEvent.getTo().getX() && playerMoveEvent.getFrom().getY() == playerMoveEvent.getTo().getY() && playerMoveEvent.getFrom().getZ() == playerMoveEvent.getTo().getZ()) {
            return;
        }
        final DataPlayer dataPlayer = Main.getInstance().getDataManager().getDataPlayer(player);
        if (isNotNull(dataPlayer)) {
            dataPlayer.onGround = UtilForPlayer.isOnGround(player);
            dataPlayer.onStairSlab = PlayerUtils.OnStairs(player.getLocation());
            dataPlayer.inLiquid = PlayerUtils.InLiquid(player.getLocation());
            dataPlayer.onIce = PlayerUtils.isOnIce(player);
            dataPlayer.onClimbable = UtilForPlayer.isOnClimbable(player);
            dataPlayer.underBlock = PlayerUtils.inUnderBlock(player);
            dataPlayer.onSlime = PlayerUtils.isOnSlime(player);
            dataPlayer.boundingBox = ReflectionUtils.getBoundingBox(playerMoveEvent.getPlayer());
            // nearGround is true when the bounding box, modified with a -1.0 Y offset, collides
            // with any block.
            dataPlayer.nearGround = ReflectionUtils.getCollidingBlocks(playerMoveEvent.getPlayer(), ReflectionUtils.modifyBoundingBox(dataPlayer.boundingBox, 0.0, -1.0, 0.0, 0.0, 0.0, 0.0)).size() > 0;
            // Streaks use the client's reported on-ground flag, not the onGround computed above,
            // and each streak resets the other to zero.
            if (isNonZero(playerMoveEvent.getPlayer().isOnGround() ? 1 : 0)) {
                dataPlayer.groundTicks += 1;
                dataPlayer.airTicks = 0;
            }
            else {
                dataPlayer.airTicks += 1;
                dataPlayer.groundTicks = 0;
            }
            dataPlayer.reduceVelocity();
            // Each counter rises (capped) while its condition holds and decays by one otherwise, never below zero.
            dataPlayer.iceTicks = Math.max(0, isNonZero(dataPlayer.onIce ? 1 : 0) ? Math.min(60, dataPlayer.iceTicks + 3) : (dataPlayer.iceTicks - 1));
            dataPlayer.liquidTicks = Math.max(0, isNonZero(dataPlayer.inLiquid ? 1 : 0) ? Math.min(40, dataPlayer.liquidTicks + 1) : (dataPlayer.liquidTicks - 1));
            dataPlayer.blockTicks = Math.max(0, isNonZero(dataPlayer.underBlock ? 1 : 0) ? Math.min(60, dataPlayer.blockTicks + 3) : (dataPlayer.blockTicks - 1));
            // Slime gains 8 per move: 0, 8, 16 and on up to 56, then the cap gives 60 on the
            // eighth move.
            dataPlayer.slimeTicks = Math.max(0, isNonZero(dataPlayer.onSlime ? 1 : 0) ? Math.min(dataPlayer.slimeTicks + 8, 60) : (dataPlayer.slimeTicks - 1));
        }
    }
    
    private static boolean isNonZero(final int i) {
        return i != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
