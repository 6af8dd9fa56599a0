/*
 * Flags a player whose attacks on other players come at nearly constant intervals. Each attack is
 * timed against the player's previous one, stored in LastMS. Intervals from 5 to 500 ms are
 * collected in Clicks until the list holds numbers[1] entries. The spread of that list then
 * decides whether the counter in ClickTicks rises. The counter and its timestamp are reset once
 * UtilTime.elapsed reports 5000 ms since lastTime, and a positive counter sends the player to
 * MovementUtils.flag.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.wrappers.EnumWrappers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PacketUseEntityEvent;
import me.BriteVex.utils.UtilTime;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class KillAuraC implements Listener {
	private static int[] numbers;
    private static String[] strings;
	/**
	 * Time of each player's last timed attack, used as the base for the next interval. It is
	 * written on every attack that passes the action and target filters, including attacks whose
	 * interval is out of range.
	 */
	private Map<UUID, Long> LastMS = new HashMap<>();
	/**
	 * Per-player pair of a counter and the time it was last raised or reset. A player's first
	 * attack starts from numbers[0] and the current time.
	 */
	private Map<UUID, Map.Entry<Integer, Long>> ClickTicks;
    /**
     * Per-player buffer of accepted attack intervals in milliseconds. The buffer is dropped once
     * it reaches numbers[1] entries.
     */
    private Map<UUID, List<Long>> Clicks;
    
    static {
        initNumbers();
        initStrings();
    }
    
    private static void initNumbers() {
        numbers = new int[5];
        numbers[0] = (0x21 ^ 0x7A) & ~(0x98 ^ 0xC3);
        numbers[1] = 9 + 104 - 108 + 162 ^ 52 + 112 - 68 + 77;
        numbers[2] = " ".length();
        numbers[3] = 7 ^ 0xf;
        numbers[4] = "  ".length();
    }
	
    private static void initStrings() {
        strings = new String[numbers[2]];
        strings[numbers[0]] = desDecryption("", "");
    }
	
	private static boolean isNonZero(final int b) {
        return b != 0;
    }
	
	private static boolean isPositive(final int i) {
        return i > 0;
    }

	private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }
	
	/**
	 * Returns -1, 0 or 1 with the same sign convention as Long.compare, so the sign helpers below
	 * can express the interval bounds.
	 */
	private static int compare(final long l1, final long l2) {
        return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
    }
	
	/**
	 * Builds a DES key from the digest of password, cut or zero-padded by Arrays.copyOf to
	 * numbers[3] bytes. It then runs the cipher in mode numbers[4] over the Base64-decoded input.
	 * Any exception is printed and turns into a null result.
	 */
	private static String desDecryption(final String toBeDecrypted, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	
	private static boolean isNegative(final int i) {
        return i < 0;
    }

	private static boolean isNotPositive(final int i) {
        return i <= 0;
    }

	private static boolean isZero(final int i) {
        return i == 0;
    }

	private static boolean isEqual(final int i, final int j) {
        return i == j;
    }
	
	public KillAuraC(final Main plugin) {
        this.ClickTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
        this.Clicks = new HashMap<UUID, List<Long>>();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
	
	public void onEnable() {
    }
	
	@EventHandler
    public void UseEntity(final PacketUseEntityEvent event) {
        // Non-attack actions and non-player targets return before any map is read or written.
        if (isDifferent(event.getAction(), EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }
        if (isZero(event.getAttacked() instanceof Player ? 1 : 0)) {
            return;
        }
        final Player player = event.getAttacker();
        int ticks = numbers[0];
        long lastTime = System.currentTimeMillis();
        // A stored pair overrides the defaults, so the counter carries over between hits.
        if (isNonZero(this.ClickTicks.containsKey(player.getUniqueId()) ? 1 : 0)) {
            ticks = this.ClickTicks.get(player.getUniqueId()).getKey();
            lastTime = this.ClickTicks.get(player.getUniqueId()).getValue();
        }
        if (isNonZero(this.LastMS.containsKey(player.getUniqueId()) ? 1 : 0)) {
            final long interval = UtilTime.nowlong() - this.LastMS.get(player.getUniqueId());
            // An interval above 500 ms or below 5 ms only refreshes LastMS and returns, leaving
            // Clicks and ClickTicks unchanged. For example, a 600 ms gap restarts timing from this
            // hit.
            if (!isNotPositive(compare(interval, 500L)) || isNegative(compare(interval, 5L))) {
                this.LastMS.put(player.getUniqueId(), UtilTime.nowlong());
                return;
            }
            if (isNonZero(this.Clicks.containsKey(player.getUniqueId()) ? 1 : 0)) {
                final List<Long> c = this.Clicks.get(player.getUniqueId());
                // When the buffer is full, the current interval is not added. The buffer is
                // removed so collection starts fresh on the next accepted hit.
                if (isEqual(c.size(), numbers[1])) {
                    this.Clicks.remove(player.getUniqueId());
                    Collections.sort(c);
                    // After sorting, spread is the largest interval minus the smallest. Intervals
                    // of 100, 112 and 120 ms give a spread of 20, which is under 30, so the
                    // counter rises.
                    final long spread = c.get(c.size() - numbers[2]) - c.get(numbers[0]);
                    if (isNegative(compare(spread, 30L))) {
                        lastTime = System.currentTimeMillis();
                        ticks++;
                    }
                }
                else {
                    c.add(interval);
                    this.Clicks.put(player.getUniqueId(), c);
                }
            }
            else {
                final ArrayList<Long> l = new ArrayList<Long>();
                l.add(interval);
                this.Clicks.put(player.getUniqueId(), l);
            }
        }
        // The reset applies only to players who already have a stored pair.
        if (isNonZero(this.ClickTicks.containsKey(player.getUniqueId()) ? 1 : 0) && isNonZero(UtilTime.elapsed(lastTime, 5000L) ? 1 : 0)) {
            ticks = numbers[0];
            lastTime = UtilTime.nowlong();
        }
        // The counter is cleared before flagging, so each raise leads to one flag and the stored
        // counter starts over.
        if (isPositive(ticks)) {
        	ticks = numbers[0];
            MovementUtils.flag(player, strings[numbers[0]]);
        }
        this.LastMS.put(player.getUniqueId(), UtilTime.nowlong());
        this.ClickTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<Integer, Long>(ticks, lastTime));
    }
}
