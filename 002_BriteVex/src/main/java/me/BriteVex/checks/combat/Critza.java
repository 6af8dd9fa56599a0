/*
 * Flags players who keep landing melee hits while airborne with a positive fall distance, when
 * their last move recorded no descent. The Move handler stores, per player, the downward distance
 * gathered over consecutive airborne descending moves, or 0 for any other move. onDamage runs at
 * MONITOR priority on uncancelled ENTITY_ATTACK hits by a player. It counts consecutive qualifying
 * hits in CritTicks, along with a window start time, and flags at 5, then resets the count. Hits
 * are ignored when the player may fly, slabs are near them, or blocks are near a point one block
 * above their eyes.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilCheat;
import me.BriteVex.utils.UtilTime;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Critza implements Listener {
    /**
     * Per player: the consecutive qualifying hit count and the start time of its 10-second window,
     * in milliseconds.
     */
    private Map<UUID, Map.Entry<Integer, Long>> CritTicks;
    private static int[] intConstants;
    private Map<UUID, Double> FallDistance;
    private static String[] flagMessages;
    
    static {
        initIntConstants();
        initStrings();
    }
    
    private static boolean isPositive(int value) {
		return value > 0;
	}
    
    private static int compareDoubles(double first, double second) {
		return (first > second) ? 1 : ((first == second) ? 0 : -1);
	}
    
    // Values: 0, 5 (hits before flagging), 1, 8 (DES key length), 2 (decrypt mode)
    private static void initIntConstants() {
        intConstants = new int[5];
        // 0x3a ^ 0x1e is 0x24, and 0x24 & ~0x24 is 0.
        intConstants[0] = (0x3a ^ 0x1e) & ~(0x24 ^ 0);
        // 185 ^ 188 is 5, the hit count that triggers a flag.
        intConstants[1] = 105 + 135 - 74 + 19 ^ 112 + 30 - 125 + 171;
        intConstants[2] = " ".length();
        intConstants[3] = 0x5e ^ 0x56;
        intConstants[4] = "  ".length();
    }
    public Critza(final Main plugin) {
        this.CritTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
        this.FallDistance = new HashMap<UUID, Double>();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    private static boolean isNonZero(int value) {
		return value != 0;
	}
    
    private static int compareDoublesTo(double first, double second) {
		return (first > second) ? 1 : ((first == second) ? 0 : -1);
	}
    
    private static boolean isGreaterOrEqual(int a, int b) {
		return a >= b;
	}
    
    private static boolean isZero(int value) {
		return value == 0;
	}
    
    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static void initStrings() {
        flagMessages = new String[intConstants[2]];
        flagMessages[intConstants[0]] = decryptString("iF2TWFccrIJCX9HQM43kpw==", "jHXbq");
    }
    
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onDamage(final EntityDamageByEntityEvent event) {
        // Each test turns a boolean into 1 or 0 through the ternary. This one returns when the
        // damager is not a player, which also keeps the cast below valid.
        if (isZero(event.getDamager() instanceof Player ? intConstants[2] : intConstants[0])) {
            return;
        }
        if (isZero(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) ? intConstants[2] : intConstants[0])) {
            return;
        }
        final Player pl = (Player)event.getDamager();
        if (isNonZero(pl.getAllowFlight() ? intConstants[2] : intConstants[0])) {
            return;
        }
        if (isNonZero(UtilCheat.slabsNear(pl.getLocation()) ? intConstants[2] : intConstants[0])) {
            return;
        }
        Location loc = pl.getLocation().clone();
        // The probed point is one block above eye height, so hits under a low ceiling are skipped.
        loc.add(0.0, pl.getEyeHeight() + 1.0, 0.0);
        if (isNonZero(UtilCheat.blocksNear(loc) ? intConstants[2] : intConstants[0])) {
            return;
        }
        // For a first hit, the count starts at 0 and the window starts now.
        int count = intConstants[0];
        long time = System.currentTimeMillis();
        if (isNonZero(this.CritTicks.containsKey(pl.getUniqueId()) ? intConstants[2] : intConstants[0])) {
            count = this.CritTicks.get(pl.getUniqueId()).getKey();
            time = this.CritTicks.get(pl.getUniqueId()).getValue();
        }
        // A player gets an entry only after their first move, so hits before that are not counted
        // and create no CritTicks entry.
        if (isZero(this.FallDistance.containsKey(pl.getUniqueId()) ? intConstants[2] : intConstants[0])) {
            return;
        }
        final double fall = this.FallDistance.get(pl.getUniqueId());
        // A hit counts only if the server fall distance is above 0, the player is off the ground,
        // and the last move stored a descent of exactly 0. Any hit that fails this resets the run
        // to 0.
        if (isPositive(compareDoublesTo(pl.getFallDistance(), 0.0)) && isZero(pl.isOnGround() ? intConstants[2] : intConstants[0]) && isZero(compareDoublesTo(fall, 0.0))) {
            ++count;
        } else {
            count = intConstants[0];
        }
        // The window start is set only at the first hit or here, so it is fixed rather than
        // sliding. Once 10000 ms have elapsed since it, the count drops to 0, even when this hit
        // qualified.
        if (this.CritTicks.containsKey(pl.getUniqueId()) && isNonZero(
                UtilTime.elapsed(time, 10000L) ? intConstants[2] : intConstants[0])) {
            count = intConstants[0];
            time = UtilTime.nowlong();
        }
        // Worked case: five qualifying hits in a row within one window bring the count to 5, which
        // flags and resets it to 0.
        if (isGreaterOrEqual(count, intConstants[1])) {
            count = intConstants[0];
            String[] details = new String[intConstants[2]];
            details[intConstants[0]] = flagMessages[intConstants[0]];
            MovementUtils.flag(pl, details);
        }
        // The pair is saved on every hit that gets this far, including resets, so the window start
        // time carries over.
        this.CritTicks.put(pl.getUniqueId(), new AbstractMap.SimpleEntry<>(count, time));
    }
    
    @EventHandler
    public void Move(final PlayerMoveEvent event) {
        Player pl = event.getPlayer();
        double fall = 0.0;
        // The descent grows only while the player is off the ground and y is falling. Worked case:
        // moves from 70.0 to 69.5 and then to 68.9 store 0.5 and then 1.1.
        if (isZero(pl.isOnGround() ? intConstants[2] : intConstants[0])
				&& isPositive(compareDoubles(event.getFrom().getY(), event.getTo().getY()))) {
			if (isNonZero(this.FallDistance.containsKey(pl.getUniqueId()) ? intConstants[2] : intConstants[0])) {
				fall = this.FallDistance.get(pl.getUniqueId());
			}
			fall += event.getFrom().getY() - event.getTo().getY();
		}
		// Written on every move, so any move on the ground, level or rising stores 0.0.
		this.FallDistance.put(pl.getUniqueId(), fall);
    }
}
