/*
 * Times how long a player takes from starting to use an item to finishing eating it, and counts
 * each consume that comes too fast. The interact handler records a per-UUID start time and the
 * held item, but only when no start time is stored. The consume handler adds one to vio when the
 * consumed item equals the recorded one and less than 1400 ms have passed. update removes start
 * times older than 5000 ms, and that removal is what lets the interact handler record a new start
 * for that player.
 */
package me.BriteVex.checks;

import java.util.HashMap;
import java.util.UUID;

import me.BriteVex.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

public class FastEat implements Listener {

    /**
     * The item held at the recorded start, keyed by player UUID; update does not clear it, so a
     * later start overwrites it.
     */
    public HashMap<UUID, ItemStack> oldItemStack = new HashMap<UUID, ItemStack>();
    public int oldFoodLevel;
    private HashMap<UUID, Long> useStart = new HashMap<UUID, Long>();
    HashMap<UUID, Integer> vio = new HashMap<UUID, Integer>();

    private static int[] intData;

    private static void initConstants() {
        intData = new int[2];
        intData[0] = (0x58 ^ 0x39) & ~(0xD8 ^ 0xB9);
        intData[1] = 1;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static int compareLongs(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    static {
        initConstants();
    }

    public FastEat(Main plugin) {
        new ItemStack(Material.GOLDEN_APPLE);
        new ItemStack(Material.APPLE);
        new ItemStack(Material.COOKED_BEEF);
        new ItemStack(Material.COOKED_CHICKEN);
        new ItemStack(Material.COOKED_FISH);
        new ItemStack(Material.COOKED_MUTTON);
        new ItemStack(Material.COOKED_RABBIT);
        new ItemStack(Material.RAW_FISH);
        new ItemStack(Material.RAW_FISH);
        new ItemStack(Material.RAW_CHICKEN);
        new ItemStack(Material.MUSHROOM_SOUP);

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // Clears each player's remembered start time once it is older than five seconds
    public void update(int updateTicks) {
        // removeIf on the values view drops whole map entries. For example, a start 5001 ms ago is
        // removed, while one exactly 5000 ms ago is kept.
        this.useStart.values().removeIf(time -> isPositive(compareLongs(System.currentTimeMillis() - time, 5000L)));
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * This comparator and compareLongsSigned return -1, 0 or 1 in the same way as compareLongs.
     */
    private static int compareLongsOrdered(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static int compareLongsSigned(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    @EventHandler
    public void handle(final PlayerInteractEvent e) {
        // Either right-click action counts. A missing UUID reads as 0, so a new start is recorded
        // only when nothing, or a stored zero, is present.
        if ((!isZero(e.getAction().equals(Action.RIGHT_CLICK_AIR) ? 1 : 0)
                || isNonZero(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) ? 1 : 0))
                && isNotNull(e.getItem()) && isZero(compareLongsSigned(this.useStart.getOrDefault(e.getPlayer().getUniqueId(), 0L), 0L))) {
            this.useStart.put(e.getPlayer().getUniqueId(), System.currentTimeMillis());
            this.oldItemStack.put(e.getPlayer().getUniqueId(), e.getItem());
        }
    }

    @EventHandler
    public void handle(final PlayerItemConsumeEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();

        // With no stored start the default 0 makes the elapsed time equal the current clock, far
        // above 1400, so no violation is counted.
        if (isNonZero(e.getItem().equals(this.oldItemStack.get(uuid)) ? 1 : 0)
                && isNegative(compareLongsOrdered(System.currentTimeMillis() - this.useStart.getOrDefault(uuid, 0L), 1400L))) {
            // A player's first violation starts from intData[0] before the step is added.
            this.vio.put(uuid, this.vio.getOrDefault(uuid, intData[0]) + intData[1]);
        }
    }
}
