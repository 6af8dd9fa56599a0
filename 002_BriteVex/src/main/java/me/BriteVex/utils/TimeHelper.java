/*
 * Runs a millisecond stopwatch and keeps a pair of integer counters for each player. A player is
 * registered with addPlayer. After that, updateCurrentValue adds one to the current count and
 * updateSchedulerValue copies the current count into the scheduler slot. Every per-player getter
 * and updater looks up the player's list, so each one needs addPlayer to have run first. The
 * stopwatch side is separate: reset stamps lastMS, and hasReached compares the elapsed monotonic
 * time against a threshold.
 */
package me.BriteVex.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class TimeHelper
{
    /**
     * Raw list per player that holds two Integer entries once added; values are read back by
     * casting.
     */
    private final Map<Player, List> times;
    private long lastMS;
    /**
     * Filled by initConstants: index 0 is 1 (read as true, or as slot 1), index 1 is 0 (read as
     * false, or as slot 0), and index 2 is 2 (the list size).
     */
    private static int[] constants;

    static {
        initConstants();
    }

    public TimeHelper() {
        this.times = new HashMap<Player, List>();
    }

    public void addPlayer(final Player player) {
        // slot 0 holds the current value, slot 1 the scheduler value
        final List<Integer> list = new ArrayList<Integer>(Arrays.asList(new Integer[TimeHelper.constants[2]]));
        // The new list starts out holding two nulls, so both set calls must run before any getter
        // unboxes a slot; each slot becomes 0.
        list.set(TimeHelper.constants[1], TimeHelper.constants[1]);
        list.set(TimeHelper.constants[0], TimeHelper.constants[1]);
        // Calling this again for a known player replaces the list and resets both counts to 0.
        this.times.put(player, list);
    }

    public void reset() {
        this.lastMS = this.getCurrentMS();
    }

    public long getCurrentMS() {
        // Milliseconds from nanoTime, whose origin is arbitrary, so only the difference between
        // two calls means anything.
        return System.nanoTime() / 1000000L;
    }

    public void setLastMS(final long currentMS) {
        this.lastMS = currentMS;
    }

    public long getLastMS() {
        return this.lastMS;
    }

    /**
     * True once at least n ms have passed since lastMS: reset at 1000 and checked at 1250 with n
     * of 250 gives true, because equality counts here.
     */
    public boolean hasReached(final long n) {
        if (compareLongs(this.getCurrentMS() - this.lastMS, n) >= 0) {
            return TimeHelper.constants[0] != 0;
        }
        return TimeHelper.constants[1] != 0;
    }

    public void updateSchedulerValue(final Player player) {
        // Passes true, which copies the current count into the scheduler slot.
        this.updateValue(player, TimeHelper.constants[0] != 0);
    }

    public void updateCurrentValue(final Player player) {
        // Passes false, which adds 1 to the current count.
        this.updateValue(player, TimeHelper.constants[1] != 0);
    }

    public int getCurrentValue(final Player player) {
        return (Integer) this.times.get(player).get(TimeHelper.constants[1]);
    }

    public int getSchedulerValue(final Player player) {
        return (Integer) this.times.get(player).get(TimeHelper.constants[0]);
    }

    public boolean playerExists(final Player player) {
        return this.times.containsKey(player);
    }

    public List<Player> getPlayers() {
        return new ArrayList<Player>(this.times.keySet());
    }

    @SuppressWarnings("unchecked")
	private void updateValue(final Player player, final boolean b) {
        // This is null for an unregistered player, so the set below throws a NullPointerException.
        final List<Integer> list = this.times.get(player);
        if (isNonZero(b ? 1 : 0)) {
            list.set(TimeHelper.constants[0], this.getValue(player, TimeHelper.constants[1]));
        }
        else {
            // For example, a current count of 4 becomes 5 and the scheduler slot is left
            // unchanged.
            list.set(TimeHelper.constants[1], this.getValue(player, TimeHelper.constants[1]) + TimeHelper.constants[0]);
        }
        // Puts back the same list object, which the set calls have already changed in place.
        this.times.put(player, list);
    }

    private int getValue(final Player player, final int n) {
        return (Integer) this.times.get(player).get(n);
    }

    /**
     * Uses the currentTimeMillis wall clock, so n must come from that clock and not from
     * getCurrentMS or lastMS.
     */
    public static long elapsed(final long n) {
        return System.currentTimeMillis() - n;
    }

    /**
     * True only when strictly more than n2 ms have passed since n: with exactly 100 ms elapsed and
     * an n2 of 100, it returns false.
     */
    public static boolean elapsed(final long n, final long n2) {
        if (compareLongs(System.currentTimeMillis() - n, n2) > 0) {
            return TimeHelper.constants[0] != 0;
        }
        return TimeHelper.constants[1] != 0;
    }

    private static int compareLongs(final long lhs, final long rhs) {
        return (lhs < rhs) ? -1 : ((lhs == rhs) ? 0 : 1);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initConstants() {
        (TimeHelper.constants = new int[3])[0] = 1;
        TimeHelper.constants[1] = 0;
        TimeHelper.constants[2] = 2;
    }
}
