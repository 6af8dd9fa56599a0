/*
 * Estimates ticks per second by counting scheduler runs within each wall-clock second and blending
 * each count with the previous estimate. The constructor schedules the counter to run every tick,
 * and disable cancels it by its task id. The estimate is a static field, so all instances share it
 * and overwrite it.
 */
package me.BriteVex.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class TPSUtil {
    private static int tps;
    private int taskId;

    public TPSUtil(Plugin plugin) {
        // A delay of 0 and a period of 1 run the task on every server tick, on the main thread.
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            long sec;
            long currentSec;
            int ticks;
            int delay;
            private static int[] constants;

            static {
                initConstants();
            }

            @Override
            public void run() {
                sec = System.currentTimeMillis() / 1000L;
                // While the second is unchanged, the run only counts this tick and returns.
                if (isZero(compare(currentSec, sec))) {
                    ticks += constants[0];
                    return;
                }

                currentSec = sec;
                int tpsValue;
                if (isZero(tps)) {
                    tpsValue = ticks;
                } else {
                    // Averages the old estimate with the new count using integer division; with
                    // tps 20 and 18 ticks this gives (20 + 18) / 2 = 19. currentSec starts at 0,
                    // so the first run stores a count of 0.
                    tpsValue = (tps + ticks) / constants[1];
                }

                tps = tpsValue;
                // The run that sees a new second sets the count back to 0 and does not count
                // itself.
                ticks = constants[2];
            }

            private static boolean isZero(int target) {
                return target == 0;
            }

            private static int compare(long first, long second) {
                if (first < second) {
                    return -1;
                } else if (first == second) {
                    return 0;
                } else {
                    return 1;
                }
            }

            private static void initConstants() {
                constants = new int[3];
                constants[0] = 1;
                constants[1] = 2;
                constants[2] = 0;
            }
        }, 0L, 1L);
    }

    public void disable() {
        Bukkit.getScheduler().cancelTask(taskId);
    }

    /**
     * Returns 0 until a nonzero count has been stored.
     */
    public int getTPS() {
        return tps;
    }
}
