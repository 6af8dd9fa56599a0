/*
 * Flags sudden jumps in horizontal speed between consecutive moves while the player is near the
 * ground and not riding anything. Per-player state lives in two maps: the previous move distance,
 * and a streak counter that grows on each large change and resets otherwise. A warning carrying
 * the measured change is raised once the streak passes four, and both maps are cleared when the
 * player quits.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SpeedHackE implements Listener {
	
	  HashMap<Player, Double> lastdist = new HashMap<Player, Double>();
	  HashMap<Player, Integer> lv = new HashMap<Player, Integer>();

	  public SpeedHackE(Main plugin) {
		  plugin.getServer().getPluginManager().registerEvents(this, plugin);
	  }

	  @EventHandler
	  public void onMove(PlayerMoveEvent event) {
		  Player player = event.getPlayer();
		  DataPlayer data = new DataPlayer(player);
		  Location to = event.getTo();
		  Location from = event.getFrom();
		  double difX = to.getX() - from.getX();
		  double difZ = to.getZ() - from.getZ();
		  // True horizontal distance, unlike a squared value: a move of 0.3 along X and 0.4 along
		  // Z gives 0.5.
		  double dist = Math.sqrt(Math.pow(Math.abs(difX), 2.0D) + Math.pow(Math.abs(difZ), 2.0D));
		  // The first move only seeds lastdist; there is nothing yet to compare against.
		  if (!lastdist.containsKey(player)) {
			  lastdist.put(player, Double.valueOf(dist));
		  }
		  else {
			  double diff = Math.abs(dist - lastdist.get(player).doubleValue());
			  // Example: previous 0.2, current 0.6, so diff is 0.4 > 0.326, and the move counts if
			  // the player is near the ground and has no vehicle.
			  if ((compare(diff, 0.326D) > 0) && (data.isNearGround()) && (player.getVehicle() == null)) {
				  if (lv.containsKey(event.getPlayer())) {
					  lv.put(event.getPlayer(), Integer.valueOf(lv.get(event.getPlayer()).intValue() + 1));
				  } else {
					  lv.put(event.getPlayer(), Integer.valueOf(1));
				  }
				  // A warning fires on the fifth consecutive qualifying move and again on every
				  // later one, with the raw diff appended to the decoded text.
				  if (lv.get(event.getPlayer()).intValue() > 4) {
					  MovementUtils.flag(player, new String[] { decodeXor("","") + diff });
				  }
			  } else {
				  lv.put(event.getPlayer(), Integer.valueOf(0));
			  }
			  // Updated on every compared move, whether it counted or not.
			  lastdist.put(player, Double.valueOf(dist));
		  }
	  }

	  @EventHandler
	  public void onQuit(PlayerQuitEvent event) {
		  // Drops both entries so the maps do not keep players who have left.
		  lastdist.remove(event.getPlayer());
		  lv.remove(event.getPlayer());
	  }

	  private static int compare(double x, double v) {
			return (x > v) ? 1 : ((x == v) ? 0 : -1);
	  }
	  
	  /**
	   * Base64-decodes the first argument to UTF-8 text, then XORs each character with the key
	   * character at the same index modulo the key length; with a 3-character key, the sixth
	   * character (index 5) uses key index 2.
	   */
	  private static String decodeXor(String first, String second) {
			first = new String(Base64.getDecoder().decode(first.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			
			StringBuilder finalchaine = new StringBuilder();
			char[] secondChar = second.toCharArray();
			int secondCharCounter = 0;
			for (char firstChar : first.toCharArray()) {
				finalchaine.append((char) (firstChar ^ secondChar[secondCharCounter % secondChar.length]));
				secondCharCounter++;
			}
			return finalchaine.toString();
		}
}
