/*
 * Flags a player whose horizontal movement is not slowing down while an inventory is open. The
 * inventory open and close handlers keep a list of player UUIDs. Each move event compares the
 * step's X/Z displacement with the one stored from that player's previous move, then stores the
 * new one. A flag goes through MovementUtils.flag with a message fixed once at class load.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class InvMove implements Listener {
	
	/**
	 * Last X/Z displacement (from minus to) per player; onMove changes the stored array in place
	 * before replacing it.
	 */
	HashMap<UUID, Double[]> motionMap = new HashMap<UUID, Double[]>();
	/**
	 * UUIDs of players with an inventory open; the ArrayList can hold a UUID more than once, and
	 * remove drops only its first occurrence.
	 */
	List<UUID> openInv = new ArrayList<>();
	private static String[] messages;
	
	static {
		messages = new String[1];
		messages[0] = decode("", "");
	}
	
	public InvMove(Main main) {
		 main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onMove(final PlayerMoveEvent e) {
		Double[] lastMotion = motionMap.get(e.getPlayer().getUniqueId());
		final Player p = e.getPlayer();
		 
		Double[] motion = new Double[2];
		motion[0] = e.getFrom().getX() - e.getTo().getX();
		motion[1] = e.getFrom().getZ() - e.getTo().getZ();
		 
		// Checked only from a player's second move onward, and only while their UUID is listed as
		// having an inventory open.
		if (lastMotion != null && isNonZero(openInv.contains(e.getPlayer().getUniqueId()) ? 1 : 0)) {
			// Subtracts the current step, scaled by 1/0.91, from the previous step; e.g. previous
			// X 0.3 and current X 0.2 gives 0.3 - 0.2198 = 0.0802.
			lastMotion[0] -= (motion[0] / 0.9100000262260437D);
			lastMotion[1] -= (motion[1] / 0.9100000262260437D);
			 
			double lastMotionavg = Math.hypot(lastMotion[0], lastMotion[1]);
			double motionavg = Math.hypot(motion[0], motion[1]);
			 
			// Flags when the reduced previous length is strictly below the current step length; in
			// the example, 0.0802 < 0.2 flags. A NaN length yields 1 and never flags.
			if (isNegative(compareHigh(lastMotionavg, motionavg))) {
				 
				MovementUtils.flag(p, new String[] { messages[0] });
			}
		}
		// Stored on every move, whether or not an inventory is open, so the next event always
		// compares against the step just before it.
		motionMap.put(e.getPlayer().getUniqueId(), motion);
	}
	
	@EventHandler
	  public void onInventoryOpen(InventoryOpenEvent e) {
	    this.openInv.add(e.getPlayer().getUniqueId());
	  }
	  
	  @EventHandler
	  public void onInventoryClose(InventoryCloseEvent e) {
	    this.openInv.remove(e.getPlayer().getUniqueId());
	  }
	
	   // Base64-decodes the text and XORs it with the key, repeating the key as needed
	   private static String decode(String encoded, String key) {
	      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	      StringBuilder decoded = new StringBuilder();
	      char[] keyChars = key.toCharArray();
	      int keyIndex = 0;
	      for (char c : encoded.toCharArray()) {
	         decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
	         keyIndex++;
	      }
	      return String.valueOf(decoded);
	   }
	   
	   private static boolean isNonZero(int value) {
	      return value != 0;
	   }
	   
	   private static boolean isNegative(int value) {
	      return value < 0;
	   }
	   
	   // Yields 1 when either value is NaN
	   private static int compareHigh(double first, double second) {
	      return first < second ? -1 : (first == second ? 0 : 1);
	   }
}
