/*
 * Flags a player who moves over a liquid block within a narrow speed band, with no solid block,
 * lily pad or carpet close by. Each move event measures the 3D step length and the vertical drop.
 * It returns early for exempt players: flight allowed, riding a vehicle, op, holding a permission,
 * or near a solid block as isOnEdge reports. It then samples the blocks under the feet. Message
 * strings are decoded once in the static block. The slime field is reset at the start of each
 * sampling pass, so no result carries over between events.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class Jesus implements Listener {

	private static String[] messages;
	/**
	 * Shared by every player this listener handles; it is only meaningful between its reset and
	 * the flag test within one event.
	 */
	boolean slime = false;
	
	static {
		messages = new String[2];
		messages[0] = decodeDes("", "");
		messages[1] = decodeXor("", "");
	}
	
	public Jesus(Main main) {
		    main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	/**
	 * Samples a 4 by 4 grid 0.1 below the feet; because the loop values are subtracted, offsets
	 * run from +2 down to -1 blocks on X and Z. Returns true if any sampled block is neither empty
	 * nor liquid.
	 */
	public static boolean isOnEdge(final Player player) {
	    boolean isOnEdge = false;
	    final int RADIUS = 2;
	    for (int x = -RADIUS; x < RADIUS; ++x) {
	      for (int z = -RADIUS; z < RADIUS; ++z) {
	        final Location location = new Location(player.getWorld(), player.getLocation().getX() - x, player.getLocation().getY() - 0.10000000149011612D, player.getLocation().getZ() - z);
	        final Block block = location.getBlock();
	        if (isZero(block.isEmpty() ? 1 : 0) && isZero(block.isLiquid() ? 1 : 0)) {
	          isOnEdge = true;
	        }
	      }
	    }
	    return isOnEdge;
	}
	
	
	@SuppressWarnings("unused")
	@EventHandler
	public void onBlockMoveWrong(PlayerMoveEvent event) {
	  Player p = event.getPlayer();
	  Location from = event.getFrom();
	  Location to = event.getTo();
	  Vector toPoint = to.toVector();
	  double speed = toPoint.distance(from.toVector());
	  double above = event.getFrom().getY() - event.getTo().getY();
	  // Continues only when 0.28 < speed < 0.29; a speed at or beyond either bound returns, and a
	  // NaN speed fails both comparisons and returns.
	  if ((compareLow(speed, 0.28D) <= 0) || (compareHigh(speed, 0.29D) >= 0)) {
	    return;
	  }
	  
	  // Excludes Material.WATER and LAVA themselves, but the final flag needs an isLiquid block
	  // below, so only other liquid materials can reach it.
	  if (isNonZero(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.WATER ? 1 : 0) && isNonZero(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.LAVA ? 1 : 0)) {
	    
	    if (p.getEntityId() == 100) {
	      return;
	    }
	    if (isNonZero(p.getAllowFlight() ? 1 : 0)) {
	      return;
	    }
	    if (isNonZero(p.isInsideVehicle() ? 1 : 0)) {
	      return;
	    }
	    if (isNonZero(p.isOp() ? 1 : 0)) {
	      return;
	    }
	    if (isNonZero(p.hasPermission(messages[0]) ? 1 : 0)) {
	      return;
	    }
	    if (isNonZero(isOnEdge(p) ? 1 : 0)) {
	      return;
	    }
	    // Returns only when the drop equals this value exactly; any other drop goes on to the next
	    // test.
	    if (isZero(compareLow(above, -0.1880000064372993D))) {
	      return;
	    }
	    if (isZero(compareLow(above, -0.24813599859094637D))) {
	      return;
	    }
	    slime = false;
	    // The loop steps through -0.3, 0.0 and 0.3 on each axis, giving nine samples just below
	    // the feet; a lily pad or carpet at any of them suppresses the flag.
	    for (double ix = -0.3D; ix <= 0.3D; ix += 0.3D) {
	      for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
	        Location location = p.getLocation();
	        Material blockType = location.clone().add(ix, -0.0000000000001D, z).getBlock().getType();
	        if (blockType == Material.WATER_LILY) {
	          slime = true;
	        }
	        if (blockType == Material.CARPET) {
	          slime = true;
	        }
	      }
	    }
	    // Flags with the second message followed by the drop value, e.g. a drop of 0.0 appends
	    // "0.0".
	    if ((isNonZero(p.getLocation().getBlock().getRelative(BlockFace.DOWN).isLiquid() ? 1 : 0)) && (isZero(slime ? 1 : 0))) {
	      MovementUtils.flag(p, new String[] { new StringBuilder(messages[1]).append(above).toString() });
	      }
	  }
	}
	
	   private static String decodeDes(String encoded, String key) {
	      try {
	         // The DES key is the first 8 bytes of the key's digest; any exception prints its
	         // stack trace and returns null.
	         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
	         Cipher cipher = Cipher.getInstance("DES");
	         cipher.init(Cipher.DECRYPT_MODE, keySpec);
	         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } catch (Exception exception) {
	         exception.printStackTrace();
	         return null;
	      }
	   }
	   
	   // Base64-decodes the text and XORs it with the key, repeating the key as needed
	   private static String decodeXor(String encoded, String key) {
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
	   
	   private static boolean isZero(int value) {
	      return value == 0;
	   }
	   
	   // Yields -1 when either value is NaN
	   private static int compareLow(double first, double second) {
	      return first > second ? 1 : (first == second ? 0 : -1);
	   }
	   
	   // Yields 1 when either value is NaN
	   private static int compareHigh(double first, double second) {
	      return first < second ? -1 : (first == second ? 0 : 1);
	   }
}
