/*
 * Measures each player's left-click rate over fixed windows and flags fast clickers whose ping is
 * low. The interact handler runs on the main thread and increments a per-player count in the
 * static clickCount map. launchAutoclickChecker schedules an async task every 80 ticks. That task
 * turns each online player's count into clicks per second and flags the player when the rate is
 * above the plugin's defaultCpsLimit and ping is under 200. It then saves the rate in clickRate
 * and sets the count back to 0. Constructing the class only registers the click handler; the
 * checker runs only once launchAutoclickChecker is called, and each call schedules another task.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.ServerUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class AutoClickerB implements Listener {
    /**
     * Static, so every instance shares one count per player. An entry appears at the player's
     * first click and is later reset to 0 rather than removed.
     */
    public static HashMap<UUID, Integer> clickCount;
    private static int[] intConstants;
    /**
     * The last computed clicks per second for each player, written by the async task at the end of
     * each window.
     */
    public static HashMap<UUID, Double> clickRate;
    
    static {
        initIntConstants();
        AutoClickerB.clickCount = new HashMap<UUID, Integer>();
        AutoClickerB.clickRate = new HashMap<UUID, Double>();
    }
    
    private static void initIntConstants() {
        intConstants = new int[1];
        intConstants[0] = " ".length();
    }
    
    private static boolean isNotNull(Object o) {
        return o != null;
    }
    
    @EventHandler
    public void clickBlock(final PlayerInteractEvent event) {
        // The negated inequality plus the second test reduce to: the action is LEFT_CLICK_BLOCK or
        // LEFT_CLICK_AIR. Right clicks and physical actions are not counted.
        if (!isNotSameReference(event.getAction(), Action.LEFT_CLICK_BLOCK) || isSameReference(event.getAction(), Action.LEFT_CLICK_AIR)) {
            // Counted under the map's lock, as the checker task reads and resets it off the main thread.
            synchronized (AutoClickerB.clickCount) {
                // Starts at 1 and adds any stored count, so a first click stores 1 and a later one
                // stores the previous value plus 1.
                int i = intConstants[0];
                if (isNotNull(AutoClickerB.clickCount.get(event.getPlayer().getUniqueId()))) {
                    i += AutoClickerB.clickCount.get(event.getPlayer().getUniqueId());
                }
                AutoClickerB.clickCount.put(event.getPlayer().getUniqueId(), i);
            }
        }
    }
    
    public void launchAutoclickChecker() {
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(Main.getInstance(), new Runnable() {
            private static String[] flagMessages;
            private static int[] intConstants;

            static {
                initIntConstants();
                initStrings();
            }

            private static int compareDoubles(double first, double second) {
                return (first > second) ? 1 : ((first == second) ? 0 : -1);
            }

            // Values: 200 (ping limit), 1, 0, 8 (DES key length), 2 (decrypt mode)
            private static void initIntConstants() {
                intConstants = new int[5];
                intConstants[0] = 158 + 169 - 265 + 138;
                intConstants[1] = " ".length();
                // 1 & ~1 is 0, the index of the single message and the value a count is reset to.
                intConstants[2] = " ".length() & ~" ".length();
                intConstants[3] = 98 + 96 - 26 + 5 ^ 49 + 41 - 78 + 153;
                intConstants[4] = "  ".length();
            }

            private static String decryptString(String encrypted, String key) {
                try {
                    // MD5 yields 16 bytes; only the first 8 are kept, the key length DES takes.
                    SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[3]), "DES");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(intConstants[4], keySpec);
                    return new String(
                            cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            private static boolean isLess(int left, int right) {
                return left < right;
            }

            private static boolean isZero(int number) {
                return number == 0;
            }

            private static boolean isPositive(int number) {
                return number > 0;
            }

            private static boolean isNonZero(int number) {
                return number != 0;
            }

            @Override
            public void run() {
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    // The read and the reset are done under the map's lock, so no click lands between them.
                    synchronized (AutoClickerB.clickCount) {
                        // Players who have never clicked have no entry, so they are skipped and
                        // get no clickRate value.
                        if (isNonZero(AutoClickerB.clickCount.containsKey(player.getUniqueId()) ? 1 : 0)) {
                            // Clicks are collected over 80 ticks (4 seconds)
                            final double cps = ((int) AutoClickerB.clickCount.get(player.getUniqueId())) / 4.0;
                            // With defaultCpsLimit at 12 and a ping of 150, the 12.5 cps case
                            // flags. A rate equal to the limit, or a ping of 200 or more, does not
                            // flag.
                            if (isPositive(compareDoubles(cps, Main.getInstance().defaultCpsLimit))
                                    && isLess(ServerUtil.getPing(player), intConstants[0])) {
                                String[] details = new String[intConstants[1]];
                                details[intConstants[2]] = flagMessages[intConstants[2]];
                                MovementUtils.flag(player, details);
                            }
                            AutoClickerB.clickRate.put(player.getUniqueId(), cps);
                            // Resetting to 0 instead of removing keeps the player in later checks,
                            // where a window with no clicks records 0.0 cps.
                            AutoClickerB.clickCount.put(player.getUniqueId(), intConstants[2]);
                        }
                    }
                }
            }

            private static void initStrings() {
                flagMessages = new String[intConstants[1]];
                flagMessages[intConstants[2]] = decryptString("Uqduh5DHoPuVVC35eNQtLQ==", "seWqz");
            }
        }, 0L, 80L);
    }
    
    private static boolean isNotSameReference(Object a, Object b) {
		return a != b;
	}
    
    public AutoClickerB(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }
    
    private static boolean isSameReference(Object a, Object b) {
		return a == b;
	}
}
