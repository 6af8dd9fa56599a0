/*
 * Flags players who keep gaining height or vertical speed in the air on player moves, unless a
 * recent slime block, damage, cancelled block placement or strong velocity exempts them. Damage,
 * placement and velocity handlers fill the per-player sets and maps that the move handler reads,
 * turning them into countdown grace windows. Moves then feed an air timer and a violation counter
 * per player, and MovementUtils.flag is called with one of two strings decrypted once in the
 * static block. The maps marked static are shared by every instance; the rest belong to one
 * registered listener.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.UtilMath;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class FlyHackH implements Listener {
	/**
	 * Consecutive suspicious moves per player; any move that breaks the pattern resets it to 0.
	 */
	public static HashMap<Player, Integer> FlyPlayers;
    public static HashMap<Player, Integer> FlyPlayerGroundTimer;
    public static HashMap<Player, Integer> WaitTimer;
    public static HashMap<Player, Double> FlyPlayerLastYVelocity;
    public static HashMap<Player, Double> velocityvalue;
    public static HashSet<Player> isbuilding = new HashSet<>();
    public static HashSet<Player> wasbuilding = new HashSet<>();
    /**
     * The building, slime and damage grace timers are kept per player.
     */
    public HashMap<Player, Integer> buildingticks = new HashMap<>();
    /**
     * Overwritten on every sampled point, so after a move it holds the block under the last corner
     * checked.
     */
    public Material typeBelow;
    private boolean slime;
    private HashSet<Player> wasSlime = new HashSet<>();
    private HashMap<Player, Integer> slimeTicks = new HashMap<>();
    public HashSet<Player> recentlyHurt = new HashSet<>();
    public HashSet<Player> wasdamaged = new HashSet<>();
    private HashMap<Player, Integer> damageTicks = new HashMap<>();
    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        initIntConstants();
        initStringConstants();

        FlyPlayers = new HashMap<>();
        FlyPlayerLastYVelocity = new HashMap<>(); // Used for checking the last player y velocity
        FlyPlayerGroundTimer = new HashMap<>(); // number of moves since the player was last on ground
        WaitTimer = new HashMap<>();
        velocityvalue = new HashMap<>();

    }

    /**
     * Registering in the constructor means each new instance listens separately, with its own
     * instance-level timers.
     */
    public FlyHackH(me.BriteVex.Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    /**
     * Probes the blocks straight below the player's location, from offset intConstants[0] down to
     * just above intConstants[2], stopping at the first slime block.
     */
    private boolean isSlimeBlockUnderPlayer(Player player) {
        for (int i = intConstants[0]; i < intConstants[2]; i++) {
            if (player.getLocation().add(0, -i, 0).getBlock().getType() == Material.SLIME_BLOCK) {
                return true;
            }
        }
        return false;
    }


    @EventHandler
    public void onMoveEvent(PlayerMoveEvent e)
    {
    Player player = e.getPlayer();


        // Players allowed to fly are skipped entirely, so none of their timers advance.
        if(player.getAllowFlight()==true)
        {
        return;
       }


        slime =false;
       // Samples a 3 by 3 grid at -0.3, 0 and 0.3 on x and z, just below the feet, so the edge of
       // a slime block counts.
       for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
         for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
          Material blockType = player.getLocation().clone().add(x, -1.0E-13D, z).getBlock().getType();

          typeBelow = blockType;
          if (blockType == Material.SLIME_BLOCK)
          {
                slime=true;
          }
      }
   }
       if(slime==true){
        wasSlime.add(player);
       }
       // Damage opens a 90-move window: the hurt mark becomes wasdamaged, counted per move, and
       // cleared when the count reaches 90.
       if(recentlyHurt.contains(player)){
       wasdamaged.add(player);
       }
       if(wasdamaged.contains(player)){
       recentlyHurt.remove(player);
       damageTicks.put(player, damageTicks.getOrDefault(player, 0) + 1);
       }
       if(damageTicks.getOrDefault(player, 0) >= 90){
       damageTicks.put(player, 0);
       wasdamaged.remove(player);
       }


      // A slime contact starts a 55-move exemption; while it is not running the count is held at
      // 0.
      if(wasSlime.contains(player))
    	{
        	slimeTicks.put(player, slimeTicks.getOrDefault(player, 0) + 1);
        	if(slimeTicks.get(player) >= 55)
        	{
            slimeTicks.put(player, 0);
    	    wasSlime.remove(player);
    	    }
       }
       else{
       slimeTicks.put(player, 0);
       }
       // Building uses the same pattern; the exemption ends once the count passes 100, that is on
       // the 101st move.
       if(isbuilding.contains(player)){
       wasbuilding.add(player);
       }
       if(wasbuilding.contains(player)){
       isbuilding.remove(player);
       buildingticks.put(player, buildingticks.getOrDefault(player, 0) + 1);
       }
       if (this.buildingticks.getOrDefault(player, 0) > 100) {
       wasbuilding.remove(player);
       buildingticks.put(player, 0);
       }





        // The grace timers above are updated before this early return, so they keep running while
        // WaitTimer counts down and detection is paused.
        if (WaitTimer.get(player) != null && WaitTimer.get(player) > intConstants[0]) {
            WaitTimer.put(player, WaitTimer.get(player) - 1);
            return;
        }
        if (player.isOnGround()) {
            FlyPlayerGroundTimer.put(player, intConstants[0]); // onground set to 0
        } else if (FlyPlayerGroundTimer.get(player) != null) {
            // The count stops at intConstants[6]; the ascent branch below only counts once this
            // cap has been reached.
            if (FlyPlayerGroundTimer.get(player) < intConstants[6]) {
                // count airborne moves up to the limit
                FlyPlayerGroundTimer.put(player, FlyPlayerGroundTimer.get(player) + 1);
            }
        } else {
            FlyPlayerGroundTimer.put(player, 1); // no timer yet, start counting at 1
        }
        if (PlayerUtils.IsInAir(player)) {
            if (isSlimeBlockUnderPlayer(player)) {
                if (FlyPlayerLastYVelocity.get(player) != null) {
                    // While over slime, rising vertical speed with no fall distance counts; the
                    // limit is more than 7, so the 8th consecutive move can flag.
                    if (Math.abs(player.getVelocity().getY()) > Math.abs(FlyPlayerLastYVelocity.get(player)) && player.getFallDistance() == 0f) {
                        FlyPlayers.put(player, (FlyPlayers.get(player) != null ? FlyPlayers.get(player) + 1 : 1));
                        // velocityvalue defaults to 0.0, so a player who never received velocity
                        // is never exempted by it.
                        if (FlyPlayers.get(player) > 7 && !PlayerUtils.isSlimeBlockUnderPlayer(player) && !wasSlime.contains(player) && !slime && compareDoubles(velocityvalue.getOrDefault(player, 0.0), 1.9)<0 && !wasdamaged.contains(player) && !wasbuilding.contains(player)){
                       
                        MovementUtils.flag(player, stringConstants[intConstants[0]]);
                        }
                    } else {
                        FlyPlayers.put(player, 0);
                    }
                }
                // Stored on every airborne move over slime, so the next comparison is always
                // against the previous move.
                FlyPlayerLastYVelocity.put(player, player.getVelocity().getY());
            } else {
                // Off slime, each upward move made after the air timer hit its cap counts, and the
                // 7th consecutive one can flag.
                double distance = UtilMath.GetDistanceBetween2Numbers(e.getTo().getY(), e.getFrom().getY());
                if(compareDoublesReversed(e.getTo().getY() , e.getFrom().getY()) > intConstants[0]) {
                    if (compareDoublesReversed(distance,0d) > intConstants[0] && FlyPlayerGroundTimer.get(player) == intConstants[6]) {
                        FlyPlayers.put(player, (FlyPlayers.get(player) != null ? FlyPlayers.get(player) + 1 : 1));
                        if (FlyPlayers.get(player) > 6 && !PlayerUtils.isSlimeBlockUnderPlayer(player) && !wasSlime.contains(player) && !slime && e.getPlayer().getVehicle()==null && compareDoubles(velocityvalue.getOrDefault(player, 0.0), 1.9)<0 && !wasdamaged.contains(player) && !wasbuilding.contains(player)) {
                    
                        MovementUtils.flag(player, stringConstants[intConstants[1]]);
                        }
                    } else {
                        FlyPlayers.put(player, 0);
                    }
                } else {
                    FlyPlayers.put(player, 0);
                }
            }
        } else {
            FlyPlayers.put(player, 0);
        }

    }
    @EventHandler
    public void checkDamage(EntityDamageEvent event)
    {
    
     if(event.getEntity() instanceof Player){
		  // Only fire, fire tick, entity attack and contact damage start the grace window; fall
		  // damage does not.
		  if(event.getCause() == EntityDamageEvent.DamageCause.FIRE || event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.CONTACT){
		  recentlyHurt.add((Player) event.getEntity());
		  
          }
        
                
                }
    
    }
  
  public void onBlockPlace(BlockPlaceEvent event)
  {
    WaitTimer.put(event.getPlayer(), intConstants[9]);
  }
    @EventHandler
	public void onbuild(BlockPlaceEvent e)
	{
    // Only cancelled placements mark the player as building.
    if(e.isCancelled()){
	isbuilding.add(e.getPlayer());
    }
    }
  /**
   * Monitor priority runs after other handlers, so the stored length reflects the final velocity
   * of the event.
   */
  @EventHandler(priority=EventPriority.MONITOR)
  public void onVelocity(PlayerVelocityEvent e) {
	    double len = e.getVelocity().length();
	     // Holds each player's most recent velocity length; a value of 1.9 or more suppresses
	     // that player's flags.
	     velocityvalue.put(e.getPlayer(), len);
	    }
	/**
	 * Index 1 is 1 and index 10 is 2; the others are used as the air timer cap, probe range, wait
	 * delay and DES key length.
	 */
	private static void initIntConstants() {
		intConstants = new int[12];
		intConstants[0] = (0x63 ^ 0x4B ^ (0x9E ^ 0x99)) & (0x60 ^ 0x2C ^ (0x5A ^ 0x39) ^ -1);
		intConstants[1] = 1;
		intConstants[2] = ~0x7064 & 0x7164;
		intConstants[3] = 0x46 ^ 0x4D ^ (0xE7 ^ 0xB6);
		intConstants[4] = 0x75 ^ 7 ^ (0x56 ^ 0x13);
		intConstants[5] = 63 + 1 - 2 + 159 ^ 14 + 99 - 34 + 106;
		intConstants[6] = 0xCC ^ 0xC6;
		intConstants[7] = 0xB2 ^ 0xB5;
		intConstants[8] = 0x8A ^ 0xB2 ^ (0x50 ^ 0x6E);
		intConstants[9] = 0x27 ^ 0x79 ^ (0x25 ^ 0x7E);
		intConstants[10] = 2;
		intConstants[11] = 0x6B ^ 0x63;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[10]];
		// Each entry becomes null if its decryption fails.
		stringConstants[intConstants[0]] = decryptDes("poogwgJNmetMy3uv0GQxFkcaldh0uqtd", "BXDJE");
		stringConstants[intConstants[1]] = decryptDes("DRq2+noOccwE0AUE21s4EBUpEDbQHucO", "pvstf");
	}

  
  
	/**
	 * Orders a against b; if either is NaN every test fails and it returns 1, so a NaN velocity is
	 * never below 1.9.
	 */
	private static int compareDoubles(double a, double b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	/**
	 * Orders like compareDoubles but returns -1 when a NaN is involved, so a NaN height never
	 * counts as an ascent.
	 */
	private static int compareDoublesReversed(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}

   /**
    * Hashes the key text with MD5, keeps the first intConstants[11] bytes as the DES key, then
    * Base64-decodes the data and decrypts it in mode 2, which is Cipher.DECRYPT_MODE.
    */
   private static String decryptDes(String data, String constant) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(constant.getBytes(StandardCharsets.UTF_8));
			keyBytes = Arrays.copyOf(keyBytes, intConstants[11]);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[10], key);
			byte[] encrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
