package me.BriteVex.utils;

public class UtilTime
{
    public static long nowlong() {
        // Wall-clock milliseconds, so moving the system clock shifts every value taken from it.
        return System.currentTimeMillis();
    }

    /**
     * True once more than required milliseconds have passed since from.
     */
    public static boolean elapsed(final long from, final long required) {
        return TimeHelper.elapsed(from, required);
    }
}
