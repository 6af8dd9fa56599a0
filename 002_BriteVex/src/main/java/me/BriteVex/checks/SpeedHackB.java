/*
 * Detects horizontal movement that is too fast by listening to player move events. onMove compares
 * each move's squared horizontal distance with the previous move's value reduced by a friction
 * factor, counts consecutive airborne moves that exceed it and flags once the count passes five.
 * onGroundSpeedMove counts non-rising moves of at least 0.42 blocks and flags on every third one.
 * Per-player state lives in maps keyed by Player or UUID, which onLeave clears; onMove stores each
 * move's distance and ground state so the next event can compare against it. Static helpers
 * inspect the blocks around a location for slabs, beds, ice and solid ground.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilBlock;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpeedHackB implements Listener
{
  double MAX_XZ_SPEED = 0.66;
  /**
   * Slot 0 is the ground speed flag text, slot 1 the airborne check's flag text, and slot 2 is
   * appended to the scaled difference in that flag.
   */
  private static String[] messages;
  HashMap<Player, Double> lastdist;
  HashMap<Player, Boolean> lastonground;
  HashMap<Player, Integer> flaglevel = new HashMap<Player, Integer>();
  HashMap<Player, Integer> lv = new HashMap<Player, Integer>();
  HashMap<UUID, Integer> violations2 = new HashMap<UUID, Integer>();
  public Map<UUID, Map.Entry<Integer, Long>> tooFastTicks;
  public Map<UUID, Map.Entry<Integer, Long>> speedTicks;
  private int slimeTicks;
  private boolean lastOnGrounds;
  private double lastDists;
  private boolean slime;
  private boolean wasSlime;
  
  static {
    loadMessages();
  }
  
  // Flag message texts are stored encoded and decoded once at class load.
  private static void loadMessages() {
    messages = new String[3];
    messages[0] = xorDecode("", "");
    messages[1] = xorDecode("", "");
    messages[2] = decrypt("", "");
  }
  
  /**
   * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at the
   * same position, repeating the key cyclically through the modulo.
   */
  private static String xorDecode(String encoded, final String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder result = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for (final char c : encoded.toCharArray()) {
      result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(result);
  }
  
  /**
   * The key is hashed with MessageDigest to form the secret key bytes, and the Base64-decoded
   * input is decrypted with the Cipher. Any exception is printed and null is returned, so a
   * message slot can end up null.
   */
  private static String decrypt(final String encoded, final String key) {
    try {
      final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      final Cipher cipher = Cipher.getInstance("");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  @EventHandler
  public void onJoin(final PlayerJoinEvent e) {
  }
  
  /**
   * Drops every per-player entry on quit so the Player-keyed maps do not keep quit players or
   * carry their counts into a later session.
   */
  @EventHandler
  public void onLeave(final PlayerQuitEvent e) {
    this.lastdist.remove(e.getPlayer());
    this.lastonground.remove(e.getPlayer());
    this.flaglevel.remove(e.getPlayer());
    this.lv.remove(e.getPlayer());
    this.violations2.remove(e.getPlayer().getUniqueId());
  }
  
  public SpeedHackB(final Main plugin) {
    this.lv = new HashMap<Player, Integer>();
    this.flaglevel = new HashMap<Player, Integer>();
    this.lastonground = new HashMap<Player, Boolean>();
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    this.lastdist = new HashMap<Player, Double>();
  }
  
  @EventHandler
  public void onMove(final PlayerMoveEvent e) {
	  final Player p = e.getPlayer();
	  final Location l = e.getTo();
	  final Location l2 = e.getFrom();
	  
	  final double X = l.getX() - l2.getX();
	  final double Z = l.getZ() - l2.getZ();
	  // This is the squared distance with no square root; a move of X 0.3 and Z 0.4 gives 0.25,
	  // not 0.5.
	  final double dist = X * X + Z * Z;
	  
	  final boolean onground = p.isOnGround();
	  // A player's first move after joining has no previous values, so it only records the
	  // baseline at the end.
	  if (this.lastdist.containsKey(p) && this.lastonground.containsKey(p)) {
		  final double lastDistance = this.lastdist.get(p);
		  final boolean wasOnGround = this.lastonground.get(p);
		  final float FRICTION = 0.91f;
		  // The expected value is the last squared distance times 0.91, and the excess is scaled
		  // by 138. For example, last 0.25 gives 0.2275; a current 0.25 leaves 0.0225, which
		  // scales to 3.105 and passes the 1.2 threshold.
		  final double movemod = lastDistance * FRICTION;
		  double Diff = dist - movemod;
		  Diff *= 138.0;
		  // Only counts when both this and the previous move were in the air, and the player is
		  // not flying, not in a vehicle, and not standing in a boat, water or lava block.
		  if (!onground && !wasOnGround && Diff >= 1.2 && !p.isFlying() && p.getVehicle() == null && p.getLocation().getBlock().getType() != Material.BOAT && p.getLocation().getBlock().getType() != Material.WATER && p.getLocation().getBlock().getType() != Material.LAVA) {
			  if (p.getLastDamageCause() instanceof Slime) {
				  // Returning here also skips storing this move's distance and ground state at the
				  // end.
				  return;
			  }
			  // lv counts consecutive qualifying moves. It reaches 6 on the sixth one, and from
			  // then on every further qualifying move flags and raises flaglevel.
			  if (this.lv.containsKey(e.getPlayer())) {
				  this.lv.put(e.getPlayer(), this.lv.get(e.getPlayer()) + 1);
				  if (this.lv.get(p) > 5) {
					  if (this.flaglevel.containsKey(e.getPlayer())) {
						  this.flaglevel.put(e.getPlayer(), this.flaglevel.get(e.getPlayer()) + 1);
					  }
					  else {
						  this.flaglevel.put(e.getPlayer(), 1);
					  }
					  MovementUtils.flag(p, messages[1], Diff + messages[2]);

				  }
			  }
			  else {
				  this.lv.put(e.getPlayer(), 1);
			  }
		  }
		  else {
			  // Any move that fails the conditions resets the streak to zero, so the next
			  // qualifying move starts again at 1.
			  this.lv.put(p, 0);
		  }
	  }
	  // Stored after the comparison so the next event measures against this move.
	  this.lastonground.put(p, onground);
	  this.lastdist.put(p, dist);
  }
  
  private int getPotionEffectLevel(final Player p, final PotionEffectType pet) {
    for (final PotionEffect pe : p.getActivePotionEffects()) {
      if (pe.getType().getName().equals(pet.getName())) {
        return pe.getAmplifier() + 1;
      }
    }
    return 0;
  }
  
  @EventHandler
  public void onGroundSpeedMove(final PlayerMoveEvent e) {
    final Player p = e.getPlayer();
    final Location from = e.getFrom();
    final Location to = e.getTo();
    // Unlike onMove, this is the true horizontal distance, with the square root.
    final double distance = to.toVector().setY(0).distance(from.toVector().setY(0));  
    // Moves over sponge, in creative, in a vehicle, with flight allowed, or going upward are
    // ignored before any counting.
    if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().equals(Material.SPONGE)) {
      return;
    }
    if (p.getGameMode().equals(GameMode.CREATIVE)) {
      return;
    }
    if (p.getEntityId() == 100) {
      return;
    }
    if (p.getVehicle() != null) {
      return;
    }
    if (p.getAllowFlight()) {
    	return;
    	}
    if (from.getY() < to.getY()) {
      return;
    }
      // Slower moves do not reset the counter, so any three qualifying moves trigger a flag,
      // however far apart; the counter then returns to zero.
      if (distance >= 0.42) {
        this.violations2.put(p.getUniqueId(), this.violations2.getOrDefault(p.getUniqueId(), 0) + 1);
        if (this.violations2.get(p.getUniqueId()) > 2) {
          MovementUtils.flag(p, messages[0]);
          this.violations2.put(p.getUniqueId(), 0);
        }
      }
  } 
  
  @EventHandler
  public void onGroundSpeede(final PlayerMoveEvent e) {
	    final Player p = e.getPlayer();
	    final DataPlayer data = new DataPlayer(p);
	    
	    final double deltaY = e.getTo().getY() - e.getFrom().getY();
	    final double deltaX = e.getTo().getX() - e.getFrom().getX();
	    final double deltaZ = e.getTo().getZ() - e.getFrom().getZ();
	    
   }
  
  
  /**
   * Returns true if a slab, double slab, bed or wooden slab is among the blocks
   * UtilBlock.getSurrounding returns for either flag value, or directly below the location.
   */
  public static boolean slabOrBedNear(final Location location) {
	  boolean isNear = false;
	  for (final Block block : UtilBlock.getSurrounding(location.getBlock(), true)) {
	    if (block.getType().equals(Material.STEP) || block.getType().equals(Material.DOUBLE_STEP) || block.getType().equals(Material.BED) || block.getType().equals(Material.WOOD_DOUBLE_STEP) || block.getType().equals(Material.WOOD_STEP)) {
	      isNear = true;
	      break;
	    }
	  }
	  for (final Block block : UtilBlock.getSurrounding(location.getBlock(), false)) {
	    if (block.getType().equals(Material.STEP) || block.getType().equals(Material.DOUBLE_STEP) || block.getType().equals(Material.BED) || block.getType().equals(Material.WOOD_DOUBLE_STEP) || block.getType().equals(Material.WOOD_STEP)) {
	      isNear = true;
	      break;
	    }
	  }
	  final Block block = location.getBlock().getRelative(BlockFace.DOWN);
	  if (isBlock(block, new Material[] { Material.STEP, Material.BED, Material.DOUBLE_STEP, Material.WOOD_DOUBLE_STEP, Material.WOOD_STEP })) {
	    isNear = true;
	  }
	  return isNear;
  }
  
  /**
   * Linear scan by enum identity; an empty array returns false.
   */
  public static boolean isBlock(final Block block, final Material[] materials) {
    final Material m = block.getType();
    final Material[] array = materials;
    final int length = materials.length;
	  for (int i = 0; i < length; i++) {
      final Material material = array[i];
      if (material == m) {
    	  return true;
      }
    }
    return false;
  }
  
  /**
   * Needs both the server's on-ground state and a block one below the player's block position that
   * is not air, cobweb or liquid.
   */
  public static boolean isReallyOnGround(final Player p) {
	  final Location lc = p.getLocation();
	  final int locx = lc.getBlockX();
	  final int locy = lc.getBlockY();
	  final int locz = lc.getBlockZ();
	  
	  final Location check = new Location(p.getWorld(), locx, locy - 1, locz);
	  if (p.isOnGround()) {
	      final Block block = check.getBlock();
	      if (block.getType() != Material.AIR) {
	        	if (block.getType() != Material.WEB) {
	        		if (!check.getBlock().isLiquid()) {
	        			return true;
	        		}
		        }
	      }
	  }
	  return false;
  }
  
  public static boolean isAir(final Player p) {
    final Block block = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
    // Only the block below the feet and its four side neighbours are checked, so solid blocks on
    // the diagonals still count as air here.
    return block.getType().equals(Material.AIR) && block.getRelative(BlockFace.WEST).getType().equals(Material.AIR) && block.getRelative(BlockFace.NORTH).getType().equals(Material.AIR) && block.getRelative(BlockFace.EAST).getType().equals(Material.AIR) && block.getRelative(BlockFace.SOUTH).getType().equals(Material.AIR);
  }
  
  /**
   * Zeroes Y on the vector passed in and returns that same instance, so the caller's vector
   * changes too.
   */
  private Vector getHorizontalVector(final Vector vector) {
    vector.setY(0);
    return vector;
  }
  
  /**
   * Samples 16 points 0.1 below the feet at X and Z offsets of +2, +1, 0 and -1, and returns true
   * if any of them is a solid block that is not liquid.
   */
  public static boolean isOnEdge(final Player player) {
	  boolean onEdge = false;
	  for (int i = -2; i < 2; ++i) {
	      for (int j = -2; j < 2; ++j) {
	        final Location l = new Location(player.getWorld(), player.getLocation().getX() - i, player.getLocation().getY() - 0.1f, player.getLocation().getZ() - j);
	        final Block b = l.getBlock();
	        if (!b.isEmpty() && !b.isLiquid()) {
	        	onEdge = true;
	        }
	      }
	  }
	  return onEdge;
  }
  
  /**
   * Looks for ice one block and then two blocks below the player's position.
   */
  public boolean isOnIce(final Player p) {
	  final Location loc = p.getLocation();
	  loc.setY(loc.getY() - 1.0);
	  if (loc.getBlock().getType().equals(Material.ICE)) {
		  return true;
	  }
	  loc.setY(loc.getY() - 1.0);
	  return loc.getBlock().getType().equals(Material.ICE);
	}
}
