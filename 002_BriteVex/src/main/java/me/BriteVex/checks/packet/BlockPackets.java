/*
 * Bukkit listener that checks block interaction, placement, breaking and player movement, and
 * reports suspicious behaviour through MovementUtils.flag using text from the static messages
 * table. Movement events fill a per-player list of recent pitch values, and one block-place
 * handler averages that list, so it only runs once onMove has recorded SIZE samples. A shared
 * per-player counter backs the interact check. Per-player timers limit how often the interact and
 * water-speed checks can flag. The static initializer builds the integer and message tables before
 * any handler can run.
 */
package me.BriteVex.checks.packet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.DistanceChecker;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.TimeHelper;
import me.BriteVex.utils.TimerUtil;
import me.BriteVex.utils.Users;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class BlockPackets implements Listener {

	private static String[] messages;
	/**
	 * Counts face mismatches per player across all instances; as a WeakHashMap, an entry can go
	 * once its Player object is no longer referenced elsewhere.
	 */
	public static Map<Player, Integer> violationCount;
	/**
	 * Recent pitch samples per player UUID, newest at index 0, capped at SIZE by onMove.
	 */
	private Map<UUID, List<Double>> pitches;
	private final int SIZE;
	
	int vio = 0;
	TimerUtil timer2 = new TimerUtil();
	/**
	 * Per-player cooldown for the interact-face check, created on first use.
	 */
	private Map<UUID, TimerUtil> delays = new HashMap<>();
	/**
	 * Per-player cooldown for the water-speed check.
	 */
	private Map<UUID, TimeHelper> timers = new HashMap<>();
	
	public BlockPackets(Main plugin) {
        this.pitches = new HashMap<>();
        SIZE = 20;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
    public void onBlockPlace(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        final Block block = p.getTargetBlock((Set<Material>)null, 10);
        final TimerUtil delay = delays.computeIfAbsent(p.getUniqueId(), k -> new TimerUtil());
        // Checked only for a right-click on a block while holding a block, outside creative, not
        // flying, with the player's Y above the target's Y and the target not liquid.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK &&
        		e.isBlockInHand() && !p.getGameMode().equals(GameMode.CREATIVE) && !p.isFlying() && p.getLocation().getY() > block.getLocation().getY() && !block.isLiquid()) {
        	final List<Block> lastTwo = p.getLastTwoTargetBlocks((Set)null, 10);
            BlockFace facingFace = null;
            if (lastTwo.size() > 1) {
                // Index 1 is the target block and index 0 the block just before it, so this is the
                // target face the line of sight enters; the event's clicked face should match it.
                facingFace = lastTwo.get(1).getFace(lastTwo.get(0));
                if (e.getBlockFace() != facingFace) {
                	// The counter only grows on mismatches and is never lowered by matching faces.
                	// Mismatches 1 to 6 just count. From the 7th on, a flag fires only if 2000 ms
                	// have passed since the last reset, and then the counter goes back to 0.
                	BlockPackets.violationCount.put(p, (BlockPackets.violationCount.getOrDefault(p, 0) + 1));
                    if (BlockPackets.violationCount.get(p) > 6) {
                        if (delay.delay(2000.0)) {
                        	MovementUtils.flag(p, messages[7]);
                        	BlockPackets.violationCount.put(p, 0);
                        	delay.reset();
                        }
                    }
                }
            }
        }
	}
	@EventHandler
	public void onBlockPlace(BlockBreakEvent e) {
		final Player player = e.getPlayer();
		
		// Breaking any liquid block is flagged at once, with no cooldown.
		if(e.getBlock().isLiquid()) {
			MovementUtils.flag(player, messages[0]);
		}
	}
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {

		final Player player = e.getPlayer();
		// Measured from the eye to the placed block's location, its lowest corner; a value such as
		// 5.2 is over the limit and is put into the flag text between messages[5] and messages[6].
		double distance = e.getPlayer().getEyeLocation().toVector().distance(e.getBlockPlaced().getLocation().toVector());
		
		if(distance > 5)
		{
			MovementUtils.flag(player, String.valueOf(new StringBuilder(messages[5]).append(distance).append(messages[6])));
		}
	}
	@EventHandler
    public void onBlockPlace(BlockPlaceEvent event)
    {
        Player player = event.getPlayer();
        // getOrDefault does not store the new empty list, so a player with no recorded moves
        // simply returns below.
        List<Double> trackedPitches = this.pitches.getOrDefault(player.getUniqueId(), new ArrayList<>());

        // Needs a full window of SIZE (20) samples before it can judge.
        if (trackedPitches.size() < SIZE) {
            return;
        }
        // Placements onto a solid block below are skipped, so only blocks placed over a non-solid
        // block are checked.
        if (event.getBlock().getRelative(BlockFace.DOWN).getType().isSolid())
        {
            return;
        }
        double average = 0.0;
        for (double pitch : trackedPitches)
        {
            average += pitch;
        }
        average /= trackedPitches.size();
        // Example: samples averaging 10 degrees and a current pitch of 60 give a diff of 50, which
        // is flagged; a current pitch of 35 gives 25, which returns early.
        double diff = Math.abs(player.getLocation().getPitch() - average);
        if (diff < 30.0D) {
            return;
        }
        if (player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        MovementUtils.flag(player, String.valueOf(new StringBuilder(messages[3]).append(diff).append(messages[4])));
    }
    
    @EventHandler
    public void onMove(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        
        List<Double> trackedPitches = this.pitches.getOrDefault(player.getUniqueId(), new ArrayList<>());
        
        // newest pitch first, older entries beyond the limit are dropped
        trackedPitches.add(0, Double.valueOf(player.getLocation().getPitch()));
        // The list holds at most SIZE entries before the add, so it has SIZE + 1 afterwards and
        // this loop removes the single oldest one.
        for (int i = SIZE; i < trackedPitches.size(); i++) {
            trackedPitches.remove(i);
        }
        // Stores the list because getOrDefault may have returned a new list that is not yet in the
        // map.
        this.pitches.put(player.getUniqueId(), trackedPitches);
    }
    @EventHandler
    public void onMoveWaterSpeed(PlayerMoveEvent event) {

		TimeHelper timer = timers.computeIfAbsent(event.getPlayer().getUniqueId(), k -> new TimeHelper());
    	DistanceChecker d = new DistanceChecker(event);
    	Player player = event.getPlayer();
    	// Gives a larger allowed horizontal step per move while the player still has no-damage
    	// ticks left.
    	double maxHorizontal = player.getNoDamageTicks() > 0 ? 0.5 : 0.25577561264384485;

		// All must hold: swimming, not falling, XZ step above the limit, at least 300 ms since the
		// last flag, not creative, and standing in a water block.
		if (Users.isSwimming(event.getPlayer().getLocation()) && !Users.isFalling(event) && d.getXzDiff() > maxHorizontal && timer.hasReached(300L) && (event.getPlayer().getGameMode() != GameMode.CREATIVE)
    			&& player.getLocation().getBlock().getType() == (Material.WATER)) {
    		// Exemptions follow: a nearby boat, op status, the permission in messages[1], or being
    		// in or on a boat.
    		if(MovementUtils.isBlockAffecting(player.getLocation(), Material.BOAT)) {
    			return;
    		}
    		if(player.isOp()) {
    			return;
    		}
    		if(player.hasPermission(messages[1])) {
				return;
			} else if (player.getLocation().getBlock().getType() == Material.BOAT) {
				return;
			} else if (PlayerUtils.StandingOnBoat(player.getLocation())) {
				return;
			} else if (MovementUtils.isBlockAffecting(player.getLocation(), Material.BOAT)) {
    			return;
    		}
    		// Reset before flagging, so the next flag needs another 300 ms.
    		timer.reset();
			MovementUtils.flag(player, messages[2]);
    	}
    }
	/**
	 * Provides the array indices, array sizes, key length and cipher mode used by the helpers
	 * below.
	 */
	private static void initIntConstants() {
		intConstants = new int[10 + 1];
		intConstants[0] = 0;
		intConstants[1] = 20;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 10;
		intConstants[9] = 7;
		intConstants[10] = 8;
    }
	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}
	// Base64-decodes the input, then XORs it with the repeating key
	private static String xorDecode(final String s, final String k) {
		final String data = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder b = new StringBuilder();
		final char[] key = k.toCharArray();
		int keyIndex = intConstants[0];
		char[] charArray;
		for (int length = (charArray = data.toCharArray()).length, i = intConstants[0]; isLessThan(i, length); ++i) {
			final char c = charArray[i];
			b.append((char)(c ^ key[keyIndex % key.length]));
			++keyIndex;
		}
		return String.valueOf(b);
	}
	/**
	 * Uses the first intConstants[10] (8) bytes of the secret's digest as the DES key. Mode
	 * intConstants[3] is 2, Cipher.DECRYPT_MODE. Any exception prints a stack trace and returns
	 * null, which leaves that messages entry null.
	 */
	private static String decryptDes(final String data, final String secret) {
		try {
			final SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest
					.getInstance("")
					.digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Same as decryptDes but keys the cipher with the full digest.
	 */
	private static String decryptDefault(final String data, final String secret) {
		try {
			final SecretKeySpec sks = new SecretKeySpec(
					MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	static {
		initIntConstants();
		initMessages();
		BlockPackets.violationCount = new WeakHashMap<Player, Integer>();
	}
	private static void initMessages() {
		// Length intConstants[9] + 1 = 8, so indices 0 to 7 are used, and every one of them is
		// assigned below.
		messages = new String[intConstants[9] + 1];
		messages[intConstants[0]] = decryptDefault("", "");
		messages[intConstants[2]] = xorDecode("", "");
		messages[intConstants[3]] = decryptDefault("", "");
		messages[intConstants[4]] = decryptDes("", "");
		messages[intConstants[5]] = decryptDes("", "");
		messages[intConstants[6]] = decryptDefault("", "");
		messages[intConstants[7]] = decryptDes("", "");
		messages[intConstants[9]] = decryptDes("", "");
	}
	private static int[] intConstants;
}
