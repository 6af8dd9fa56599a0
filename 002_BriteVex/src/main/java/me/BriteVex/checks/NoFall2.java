/*
 * Adds up each player's descent by summing the Y drop of every downward move made off the ground,
 * and discards the total on any other move. When the total reaches 3 blocks, each move adds to a
 * per-player tally, unless the player is airborne with a nonzero server fall distance, which
 * clears the tally. A tally of 3 flags the player and zeroes the descent total. Tallies older than
 * 10 seconds restart. FallDistance and NoFallTicks carry this state between move events.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilForPlayer;
import me.BriteVex.utils.UtilTime;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFall2 implements Listener {
    // per player: time the counter started and number of suspicious moves
    private  Map<UUID, Map.Entry<Long,Integer>> NoFallTicks = new HashMap<>();
    public NoFall2(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    // [0] flag message
    private static String[] messages;
    /**
     * Accumulated descent in blocks for each UUID. It is overwritten on every move that gets past
     * the exemptions.
     */
    private Map<UUID, Double> FallDistance = new HashMap<>();
    @EventHandler
    public void Move(PlayerMoveEvent event){
        Player p = event.getPlayer();
		
    	if (p.getAllowFlight()) { return; }
    	if (p.getGameMode().equals(GameMode.CREATIVE)) { return; }
    	if (p.getVehicle() != null) { return; }

    	if (p.getHealth() <= 0) { return; }
		
    	if (UtilForPlayer.isOnClimbable(p)) return;
    	if (UtilForPlayer.isInWater(p)) return;
		double fallDist = 0;
		// fallDist starts at 0, so a grounded or non-descending move stores 0. For example, drops
		// of 1.2, 1.0 and 0.9 store 1.2, 2.2 and 3.1, and only the third passes the 3-block check
		// below.
		if (!UtilForPlayer.isOnGround(p) && event.getFrom().getY() > event.getTo().getY()) {
			if (this.FallDistance.containsKey(p.getUniqueId())) {
				fallDist = this.FallDistance.get(p.getUniqueId());
			}
			fallDist += event.getFrom().getY() - event.getTo().getY();
		}
		FallDistance.put(p.getUniqueId(), fallDist);
		
		if (fallDist < 3) {
			return;
		}
		
		// A player with no entry starts a fresh window at the current time with a tally of 0.
		long lastTime = System.currentTimeMillis();
		int count = 0;
		if (NoFallTicks.containsKey(p.getUniqueId())) {
			lastTime = NoFallTicks.get(p.getUniqueId()).getKey();
			count = NoFallTicks.get(p.getUniqueId()).getValue();
		}	
		
        // Being airborne with a nonzero server fall distance counts as a real fall and clears the
        // tally. Any other move adds one.
        if (!p.isOnGround() && p.getFallDistance()!= 0.0f) {
        	count = 0;
        } else { count++; }
        
		// Only an existing window can expire. The tally is cleared after this move's increment, so
		// that increment is discarded and the clock restarts now.
		if (NoFallTicks.containsKey(p.getUniqueId()) && UtilTime.elapsed(lastTime, 10000L)) {
			count = 0;
			lastTime = System.currentTimeMillis();
		}

	    // Zeroing the descent total means a further flag needs another 3 blocks of accumulated
	    // drop.
	    if (count >= 3) {
	    	count = 0;
    		FallDistance.put(p.getUniqueId(), 0D);
    		MovementUtils.flag(p, messages[0]);
		}
		
		// Written on every move that reaches this point, including right after a flag, when it
		// stores a count of 0 with the same window start.
		NoFallTicks.put(p.getUniqueId(), new AbstractMap.SimpleEntry<Long, Integer>(lastTime, count));
	}

	private static int[] intConstants;
	private static boolean isPositive(int toIntegerResult) {return toIntegerResult > 0;}
	private static int compareDoubles(double baseVarianceDouble, double argumentVarianceDouble) {
	    return baseVarianceDouble< argumentVarianceDouble? -1: baseVarianceDouble== argumentVarianceDouble? 0: 1;
	}
	private static boolean isNotNull(Object variable) {return variable!= null;}
	private static boolean isNegative(int toIntegerResult) {return toIntegerResult < 0;}
	private static int compareFloats(float baseVarianceFloat, float argumentVarianceFloat) {
	    return baseVarianceFloat> argumentVarianceFloat? 1: baseVarianceFloat== argumentVarianceFloat? 0: -1;
	}
	private static int compareDoublesDesc(
	    double baseVarianceDouble,
	    double argumentVarianceDouble
	) {
	    return baseVarianceDouble> argumentVarianceDouble? 1: baseVarianceDouble== argumentVarianceDouble? 0: -1;
	}
	/**
	 * Treats zero as not positive, unlike isPositive above.
	 */
	private static boolean isNotPositive(int toIntegerResult) {return toIntegerResult <= 0;}
	private static boolean greaterOrEqual(int leftSide, int rightSide) {return leftSide >= rightSide;}
	private static boolean isNonZero(int variable) {return variable != 0;}
	private static boolean isZero(int variable) {
	    return variable== 0;
	}
	// Blowfish-decrypts Base64 text with a key derived by hashing the key string
	private static String decryptString(
	    String encryptedTextString,
	    String keyString
	) {
	    try {
	        // The digest of the key string becomes the key bytes, so a key string of any length
	        // yields a key of the digest's fixed size.
	        byte[] keyBytes = MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8));
	        SecretKeySpec secretKeySpec
	                = new SecretKeySpec(
	                        keyBytes,
	                        "Blowfish");
	        Cipher cipher = Cipher.getInstance("Blowfish");
	        // The mode argument comes from intConstants, so initIntConstants must run before this
	        // method.
	        cipher.init(intConstants[3], secretKeySpec);
	        byte[] encryptedTextBytes = Base64.getDecoder().decode(encryptedTextString.getBytes(StandardCharsets.UTF_8));
	        byte[] decryptedTextBytes
	                = cipher.doFinal(encryptedTextBytes);
	        return new String(decryptedTextBytes, StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	private static void initIntConstants() {
	    intConstants = new int[4];
	    intConstants[0] = (169 + 35 - 87 + 115 ^ 38 + 146 - 150 + 145) & (0x15 ^ 0x2b ^ (0xce ^ 0xab) ^ -" ".length());
	    intConstants[1] = "   ".length();
	    intConstants[2] = " ".length();
	    intConstants[3] = "  ".length();
	}
	private static void initStringConstants() {
	    // Called from the static block after initIntConstants, because decryptString reads
	    // intConstants[3].
	    messages = new String[] {decryptString("", "")};
	}
	static {
	    initIntConstants();
	    initStringConstants();
	}
}
