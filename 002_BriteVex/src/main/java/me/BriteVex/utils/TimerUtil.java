/*
 * Measures milliseconds on the monotonic nanoTime clock: reset stamps previous, and delay reports
 * whether a given number of milliseconds has passed since that stamp.
 */
package me.BriteVex.utils;

public final class TimerUtil
{
    private long previous;
    private static int[] constants;

    public TimerUtil() {
        this.previous = 0L;
    }

    public boolean reset() {
        this.previous = this.getTime();
        // Always returns true.
        return TimerUtil.constants[0] != 0;
    }

    public boolean delay(final double n) {
        // A zero or negative delay counts as reached at once. A NaN delay fails both comparisons,
        // so the method returns false.
        if (compareDoubleOrder(n, 0.0) <= 0) {
            return TimerUtil.constants[0] != 0;
        }
        if (compareDoubles(this.getTime() - this.getPrevious(), n) >= 0) {
            return TimerUtil.constants[0] != 0;
        }
        return TimerUtil.constants[1] != 0;
    }

    public TimerUtil instant() {
        this.previous = 0L;
        return this;
    }

    private static int compareDoubles(final double lhs, final double rhs) {
        return (lhs > rhs) ? 1 : ((lhs == rhs) ? 0 : -1);
    }

    public void remove(final long n) {
        // Moves the stamp back by n ms: with previous at 5000, remove(200) lets delay(1000) pass
        // at 5800 instead of 6000.
        this.previous -= n;
    }

    public long getTime() {
        return System.nanoTime() / 1000000L;
    }

    public long getPrevious() {
        return this.previous;
    }

    private static int compareDoubleOrder(final double lhs, final double rhs) {
        return (lhs < rhs) ? -1 : ((lhs == rhs) ? 0 : 1);
    }

    static {
        initConstants();
    }

    private static void initConstants() {
        (TimerUtil.constants = new int[2])[0] = 1;
        TimerUtil.constants[1] = 0;
    }
}
