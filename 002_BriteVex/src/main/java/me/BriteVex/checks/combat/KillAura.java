/*
 * Detects suspicious player attacks as a Bukkit listener and also registers a ProtocolLib packet
 * listener for timing checks. Damage events drive three checks: a single-hit distance test with a
 * ping allowance, a vertical-movement test based on the last recorded move, and an average
 * distance taken over five hits. Move events store each player's latest from/to locations and keep
 * a list of players who are rising. Quit events remove the player from the hit, move and jump
 * records. The maps are keyed by Player, and lastMovePacketTime and attacksSinceMove are
 * package-private so KillAuraPacketListener can read and update them.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class KillAura implements Listener {

	/**
	 * The flag message parts and the bypass permission node are built once, at class load, by the
	 * two decrypt helpers at the bottom of the class.
	 */
	private static final String BYPASS_PERMISSION = decryptDes("", "");
	private static final String AVERAGE_RANGE_PREFIX = decryptDigestKey("", "");
	private static final String AVERAGE_RANGE_SUFFIX = decryptDes("", "");
	private static final String DIFF_Y_PREFIX = decryptDes("", "");
	private static final String RANGE_PREFIX = decryptDigestKey("", "");
	private static final String RANGE_SUFFIX = decryptDes("", "");
	
	/**
	 * Each of the five maps holds one hit distance per player. A missing entry or 0 marks that
	 * slot as free for onAttack to fill.
	 */
	private HashMap<Player, Double> firstHitDistances = new HashMap<Player, Double>();
	private HashMap<Player, Double> secondHitDistances = new HashMap<Player, Double>();
	private HashMap<Player, Double> thirdHitDistances = new HashMap<Player, Double>();
	private HashMap<Player, Double> fourthHitDistances = new HashMap<Player, Double>();
	private HashMap<Player, Double> fifthHitDistances = new HashMap<Player, Double>();
    /**
     * KillAuraPacketListener owns these two maps: the time in ms of the last counted movement
     * packet, and the number of attacks since then.
     */
    HashMap<Player, Long> lastMovePacketTime = new HashMap<>();
	HashMap<Player, Integer> attacksSinceMove= new HashMap<>();
    /**
     * oncritzMove maintains this list of rising players, and ondamageHit checks it.
     */
    private ArrayList<Player> jump = new ArrayList<Player>();

	
	  // Each player's last move
	  HashMap<Player, Location> from = new HashMap<Player, Location>();
	  HashMap<Player, Location> to = new HashMap<Player, Location>();
	  
	  HashMap<Player, Float> last = new HashMap<Player, Float>();
	  int violations = 0;
	  int violationsCopy = 0;
	  
	  /**
	   * Each instance registers itself with Bukkit and registers its own packet listener with
	   * ProtocolLib, so constructing two instances would register both listeners twice.
	   */
	  public KillAura(Main instance) {
		    instance.getServer().getPluginManager().registerEvents(this, instance);
		    
		    registerProtocol();
		    
		  }
	  @EventHandler
	    public void onHit(EntityDamageByEntityEvent event) {
	        // Only player-versus-player hits are measured, and attackers in creative mode are
	        // skipped.
	        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
	            Player damager = (Player) event.getDamager();
	            Player damaged = (Player) event.getEntity();

	            if (damager.getGameMode() == GameMode.CREATIVE) {
	                return;
	            }

	            // The distance is measured between the two players' feet locations, not their eyes
	            // or hitboxes.
	            double distance = damager.getLocation().distance(damaged.getLocation());

	            // The ping is read through the CraftBukkit 1.8 R3 handle, which ties this check to
	            // that server internals package.
	            int ping = ((CraftPlayer) damager).getHandle().ping;

	            // Allow extra reach for higher latency
	            if (ping > 600) {
	                distance -= 0.6;
	            } else if (ping > 450) {
	                distance -= 0.45;
	            } else if (ping > 250) {
	                distance -= 0.35;
	            } else if (ping > 100) {
	                distance -= 0.25;
	            }

	            // Check if the attack can be considered a KillAura attempt based on distance
	            boolean damageFromProjectile = 
	                    event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE);

	            // The ping thresholds are tested from highest to lowest, so each hit gets one
	            // deduction. Example: a 4.8-block hit at ping 300 becomes 4.45, which is above 4.4
	            // and is flagged; at ping 500 it becomes 4.35 and passes. Projectile hits are
	            // excluded.
	            if (!damageFromProjectile && distance > 4.4) {

	                // Trigger a flag with a detailed message if the KillAura is suspected
	                MovementUtils.flag(damager, RANGE_PREFIX + distance + RANGE_SUFFIX);
	            }
	        }
	    }

	  /**
	   * Returns true once at least check ms have passed since time. The packet listener calls it
	   * with 20.
	   */
	  final boolean elapsed(long time, int check) {
			return (System.currentTimeMillis() - time) >= check;
		}
	  
	  @EventHandler
		public void recordMove(PlayerMoveEvent event) {
			 // Each move overwrites the previous one, so ondamageHit only ever sees the Y change
			 // of the most recent move.
			 Location from = event.getFrom();
			 Location to = event.getTo();

			this.from.put(event.getPlayer(), from);
			this.to.put(event.getPlayer(), to);
			
		}

	  // A player who leaves is dropped from what is kept for it
	  @EventHandler
		public void onQuit(PlayerQuitEvent event) {
			Player p = event.getPlayer();
			firstHitDistances.remove(p);
			secondHitDistances.remove(p);
			thirdHitDistances.remove(p);
			fourthHitDistances.remove(p);
			fifthHitDistances.remove(p);
			lastMovePacketTime.remove(p);
			attacksSinceMove.remove(p);
			jump.remove(p);
			from.remove(p);
			to.remove(p);
		}
	  
	  // Tracks players that are currently moving upwards
	  @EventHandler
		 public void oncritzMove(PlayerMoveEvent e) {
		    	Player p = e.getPlayer();
		        // Any upward Y change adds the player, and the contains test keeps the list free
		        // of duplicates.
		        if(e.getTo().getY() - e.getFrom().getY() > 0) {
		        	if (!jump.contains(e.getPlayer())) {
		        		jump.add(e.getPlayer());
		        	}
		        }else if((p.getLocation().getBlockY() - e.getPlayer().getLocation().getY() == 0)){
		            jump.remove(e.getPlayer());
		        }
		  }
	  @EventHandler
	    public void ondamageHit(EntityDamageByEntityEvent event) {
	        if (event.getDamager() instanceof Player) {
	            Player p = (Player) event.getDamager();
	            double fallDist = p.getFallDistance();
	            // Evaluates to 0 when no move has been recorded yet for this player.
	            double diffY = to.containsKey(p) ? to.get(p).getY() - from.get(p).getY() : 0;
	            // This is the block one above eye height. It must be air, so that a ceiling cannot
	            // account for the short fall.
	            Location eyeLoc = p.getEyeLocation().add(0, 1, 0);
	            Block checkBlock = eyeLoc.getBlock();
	            
	            boolean check = false;
	            // Only these two exact Y deltas continue past this point. Any other value,
	            // including the 0 used when there is no recorded move, returns without a flag.
	            if(diffY != -0.15523200451660557 && diffY != -0.07840000152587834) return;
	            // A flag needs a fall distance strictly between 0 and 0.4, air above the head, and
	            // the player not being in the rising list.
	            if (fallDist < 0.4 && fallDist > 0 && checkBlock.getType() == Material.AIR && !jump.contains(p)) check = true;

	            if (check)
	            {
	                String d = DIFF_Y_PREFIX + diffY;
	                MovementUtils.flag(p, d);
	            }
	        }
	    }
	  
	  public void registerProtocol() {
		    ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
		    // A single listener at HIGHEST priority receives the three movement packet types plus
		    // entity-use packets. It shares this instance so it can reach the timing maps.
		    protocolManager.addPacketListener(new KillAuraPacketListener(this, Main.instance, ListenerPriority.HIGHEST, PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK, PacketType.Play.Client.LOOK, PacketType.Play.Client.USE_ENTITY));
		  }

	  // Records the distances of five hits, then flags the average reach on the next hit
	  @EventHandler
	    public void onAttack(EntityDamageByEntityEvent event) {
	        if (event.getDamager() instanceof Player) {
	            Player player = (Player) event.getDamager();

	            // Slots are filled in order, and the first one that is missing or 0 takes this
	            // hit's distance. The hit after the fifth is not measured; it only triggers the
	            // evaluation below.
	            if (firstHitDistances.get(player) == null || firstHitDistances.get(player) == 0) {
	                firstHitDistances.put(player, player.getLocation().distance(event.getEntity().getLocation()));
	            } else if (secondHitDistances.get(player) == null || secondHitDistances.get(player) == 0) {
	                secondHitDistances.put(player, player.getLocation().distance(event.getEntity().getLocation()));
	            } else if (thirdHitDistances.get(player) == null || thirdHitDistances.get(player) == 0) {
	                thirdHitDistances.put(player, player.getLocation().distance(event.getEntity().getLocation()));
	            } else if (fourthHitDistances.get(player) == null || fourthHitDistances.get(player) == 0) {
	                fourthHitDistances.put(player, player.getLocation().distance(event.getEntity().getLocation()));
	            } else if (fifthHitDistances.get(player) == null || fifthHitDistances.get(player) == 0) {
	                fifthHitDistances.put(player, player.getLocation().distance(event.getEntity().getLocation()));
	            } else {

	                // Ops and permission holders return before the reset, so their slots stay full
	                // and every later hit lands back in this branch.
	                if (player.isOp() || player.hasPermission(BYPASS_PERMISSION)) return;

	                // Example: hits of 5.0, 5.3, 5.4, 5.2 and 5.3 sum to 26.2, giving an average
	                // of 5.24, which is above 5.21 and is flagged.
	                double average = (firstHitDistances.get(player) + secondHitDistances.get(player) + thirdHitDistances.get(player) +
	                        fourthHitDistances.get(player) + fifthHitDistances.get(player)) / 5;

	                if (average > 5.21) {
	                    MovementUtils.flag(player, AVERAGE_RANGE_PREFIX + average + AVERAGE_RANGE_SUFFIX);
	                }

	                // Zeroing the slots instead of removing them frees all five for the next
	                // cycle.
	                firstHitDistances.put(player, 0.0);
	                secondHitDistances.put(player, 0.0);
	                thirdHitDistances.put(player, 0.0);
	                fourthHitDistances.put(player, 0.0);
	                fifthHitDistances.put(player, 0.0);
	            }
	        }
	    }

	  /**
	   * Takes the first 8 bytes of a digest of the key text as the DES key, Base64-decodes the
	   * data and decrypts it. Any exception is printed and the method returns null.
	   */
	  private static String decryptDes(String data, String key) {
		    try {
		        SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
		                .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
		        Cipher cipher = Cipher.getInstance("DES");
		        cipher.init(Cipher.DECRYPT_MODE, keySpec);
		        return new String(cipher.doFinal(Base64.getDecoder()
		                .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		    } catch (Exception e) {
		        e.printStackTrace();
		        return null;
		    }
		}

	  /**
	   * Works the same way, except that the full digest becomes the key and the algorithm names
	   * are passed through as given.
	   */
	  private static String decryptDigestKey(String data, String key) {
		    try {
		        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
		                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
		        Cipher cipher = Cipher.getInstance("");
		        cipher.init(Cipher.DECRYPT_MODE, keySpec);
		        return new String(cipher.doFinal(Base64.getDecoder()
		                .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		    } catch (Exception e) {
		        e.printStackTrace();
		        return null;
		    }
		}
	
}
