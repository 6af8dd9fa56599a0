/*
 * Watches player movement and flags moves longer than 0.79 blocks that the server reports as on
 * the ground with zero fall distance. Each such move raises a per-player counter in vio. Once the
 * counter passes 13, and the player is neither under a block nor near ice according to DataPlayer,
 * the player takes damage, is flagged, and the counter resets. Touching a slime block exempts a
 * player for a span of moves, tracked through wasSlime and slimeTicks. The static initializer must
 * fill intConstants before decodeString reads it to build messages.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class NoFall implements Listener {
	/**
	 * Violation counts keyed by player UUID: set to 0 on join, raised by onmove, removed on quit.
	 */
	HashMap<UUID, Integer> vio = new HashMap<UUID, Integer>();
	public NoFall(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	// [0] bypass permission, [1] flag message
	private static String[] messages;
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// Removing the entry on quit stops the map from keeping players who have left.
		vio.remove(e.getPlayer().getUniqueId());
	}
	
    /**
     * UUIDs of players marked after slime contact. While a UUID is present, onmove does not count
     * that player's moves.
     */
    private HashSet<UUID> wasSlime = new HashSet<UUID>();
    private boolean lastLastOnGround;
	@EventHandler
	public void onmove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		
		Location from = e.getFrom().clone();
		Location to = e.getTo().clone();
		Vector toPoint = to.toVector();		
    	// Straight-line distance in blocks. A move from (0,0,0) to (0.6,0,0.6) gives about 0.85,
    	// which is above the 0.79 threshold.
    	double speed = toPoint.distance(from.toVector());
    	
    	DataPlayer data = new DataPlayer(p);
    	
    	// Events without a position change, such as pure head turns, return here before slime
    	// tracking, so they do not advance the slime count.
    	if (speed == 0) { return; }
    	
    	slime = false;
        // look for slime blocks just below the player's bounding box
        for (double x = -0.3; x <= 0.3; x += 0.3) {
            for (double z = -0.3; z <= 0.3; z += 0.3) {
                // The three offsets -0.3, 0 and 0.3 on each axis give nine sample points. The tiny
                // downward shift makes a player standing exactly on a block's top surface read the
                // block under the feet.
                final Block checkBlock = p.getLocation().clone().add(x, -0.0000000000001, z).getBlock();

                if (checkBlock.getType() == Material.SLIME_BLOCK) {
                    slime = true;
                }
            }
        }
        if (slime) wasSlime.add(p.getUniqueId());
        
        // Counts moves from the time the mark was set. On the 35th move both the mark and the
        // count clear, and a player still on slime is marked again on the next move.
        if (wasSlime.contains(p.getUniqueId())) {
        	slimeTicks.put(p.getUniqueId(), slimeTicks.getOrDefault(p.getUniqueId(), 0) + 1);
        	if (slimeTicks.get(p.getUniqueId()) >= 35) {
                slimeTicks.put(p.getUniqueId(), 0);
                wasSlime.remove(p.getUniqueId());
        	}
        } else {
            slimeTicks.put(p.getUniqueId(), 0);
        }
        
    	// These exemptions come after slime tracking, so exempt players still keep their slime
    	// state current.
    	if (p.getGameMode().equals(GameMode.CREATIVE)) { return; }
    	if (p.getVehicle() != null) { return; }
    	if (p.hasPotionEffect(PotionEffectType.JUMP)) { return; }
    	if (p.isOp()) { return; }
    	if (p.hasPermission(messages[0])) { return; }
    	
        if (p.getFallDistance() == 0f
                && speed > 0.79
                && p.isOnGround()
                && !PlayerUtils.OnStairs(p.getLocation())
                && !wasSlime.contains(p.getUniqueId())) {
        	
        	vio.put(p.getUniqueId(), vio.getOrDefault(p.getUniqueId(), 0) + 1);
        	
        	// The 14th counted move is the first to reach this branch. If the player is under a
        	// block or near ice, the counter keeps its value and each later qualifying move tries
        	// again.
        	if (vio.get(p.getUniqueId()) > 13) {
        		if (!data.isUnderBlock() && !data.isNearIce()) {
            		// Fall distance is 0 on this path, so the damage is only this move's drop in
            		// Y. For example, a move from y 70.0 to 69.5 deals 0.5.
            		p.damage(p.getFallDistance() + (e.getFrom().getY() - e.getTo().getY()));
            		
            		MovementUtils.flag(p, messages[1]);
            		vio.put(p.getUniqueId(), 0);
            	}
        	}
        }
	}
	
	/**
	 * Moves counted since the slime mark, keyed by UUID. The value is reset to 0 on every move by
	 * an unmarked player.
	 */
	private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();
    private boolean slime;
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		vio.put(e.getPlayer().getUniqueId(), 0);
	}
	private boolean lastOnGround;
	/**
	 * Returns true as soon as any of nine points half a block below loc, spaced 0.3 apart, is not
	 * air. It returns false only when all nine are air.
	 */
	public boolean isNearGround(final Location loc) {
	    for (double x = -0.3; x <= 0.3; x += 0.3) {
	        for (double z = -0.3; z <= 0.3; z += 0.3) {
	            if (!(loc.clone().add(x, -0.5001, z).getBlock().getType() == Material.AIR)) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	/**
	 * Keyed weakly by Player objects, so an entry can disappear once its Player is otherwise
	 * unreachable.
	 */
	public static Map<Player, Integer> violationCount = new WeakHashMap<>();
	private static void initStringConstants() {
		// Called from the static block after initIntConstants, because decodeString reads
		// intConstants[0] for its starting index.
		messages = new String[] {decodeString("", ""), decodeString("", "")};
	}
	
	
	private static int[] intConstants;
	private static boolean lessThan(int lhs, int rhs) {return lhs< rhs;}
	private static boolean isPositive(int leftSide) {return leftSide> 0;}
	private static boolean greaterOrEqual(int lhs, int rhs) {return lhs>= rhs;}
	private static boolean isSame(Object lhs, Object rhs) {return lhs== rhs;}
	private static boolean notSame(Object lhs, Object rhs) {return lhs!= rhs;}
	private static boolean isNonZero(int variable) {return variable!= 0;}
	private static boolean isNotNull(Object variable) {return variable!= null;}
	private static boolean greaterThan(int lhs, int rhs) {return lhs> rhs;}
	/**
	 * Gives 1, 0 or -1. If either value is NaN, both comparisons fail and the result is -1.
	 */
	private static int compareFloats(float baseVarianceFloat, float argumentVarianceFloat) {
	    return baseVarianceFloat> argumentVarianceFloat? 1: baseVarianceFloat== argumentVarianceFloat? 0: -1;
	}
	private static int compareDoublesDesc(
	    double baseVarianceDouble,
	    double argumentVarianceDouble
	) {
	    return baseVarianceDouble> argumentVarianceDouble? 1: baseVarianceDouble== argumentVarianceDouble? 0: -1;
	}
	private static boolean isZero(int variable) {
	    return variable== 0;
	}
	/**
	 * If either value is NaN, both tests fail here and the result is 1, the opposite of
	 * compareFloats.
	 */
	private static int compareDoubles(double baseVarianceDouble, double argumentVarianceDouble) {
	    return baseVarianceDouble< argumentVarianceDouble? -1: baseVarianceDouble== argumentVarianceDouble? 0: 1;
	}
	private static int compareDoublesAlt(double baseVarianceDouble, double argumentVarianceDouble) {
	    return baseVarianceDouble< argumentVarianceDouble? -1: baseVarianceDouble== argumentVarianceDouble? 0: 1;
	}
	private static void initIntConstants() {
	    intConstants = new int[5];
	    intConstants[0] = (0x10 ^ 0x4e) & ~(0x7e ^ 0x20);
	    intConstants[1] = " ".length();
	    intConstants[2] = 6 ^ 0x25;
	    intConstants[3] = (124 + 60 - 74 + 33 ^ 116 + 78 - 190 + 126);
	    intConstants[4] = "  ".length();
	}
	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeString(String originalString, String keyString) {
	    // The XOR below works on the UTF-16 characters of the decoded UTF-8 text, not on raw
	    // bytes.
	    originalString = new String(Base64.getDecoder().decode(originalString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	    StringBuilder result = new StringBuilder();
	    char[] keyArray = keyString.toCharArray();
	    // The key position advances once per character and wraps through the modulo, so a
	    // 3-character key repeats every 3 characters of text.
	    int index = intConstants[0];
	    char[] originalArray = originalString.toCharArray();
	    int expression = originalArray.length;
	    int start = intConstants[0];
	    for (; lessThan(start, expression); start++) {
	        char b = originalArray[start];
	        result.append((char) (b ^ keyArray[index % keyArray.length]));
	        ++index;
	    }
	    return result.toString();
	}
	static {
	    // This order is required: initStringConstants calls decodeString, which indexes
	    // intConstants.
	    initIntConstants();
	    initStringConstants();
	}
}
