/*
 * Flags players who click too fast inside an open chest. catchChestOpen adds a player to ischest
 * and clears their chestticks when a CHEST inventory opens, and catchChestClose removes them.
 * onInventoryClick keeps a newest-first list of click times per player in clicks and counts how
 * many gaps between them qualify as fast. When that count goes over ints[2], chestticks grows, and
 * the player is flagged while still in ischest. Once chestticks passes ints[4], the player is
 * dropped from ischest, which ends the flags until a chest is opened again.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;

public class ChestStealer implements Listener{
	
    /**
     * Counts fast-click bursts in the chest that is open now; it restarts each time a chest opens.
     */
    public HashMap<UUID, Integer> chestticks = new HashMap<UUID, Integer>();
    /**
     * Players who have a chest open; only they can be flagged.
     */
    public HashSet<UUID> ischest = new HashSet<UUID>();
    public ChestStealer(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        // Bukkit's HumanEntity can be other than a Player, which is why the cast on the next line
        // is guarded.
        boolean isPlayer = e.getWhoClicked() instanceof Player ? ints[0] != 0 : ints[0] == 0;
        if (!isPlayer) {
            return;
        }
        Player p = (Player) e.getWhoClicked();
        boolean creative = p.getGameMode() == GameMode.CREATIVE;
        if (creative) {
            return;
        }
        boolean noInventory = e.getInventory() == null;
        if (noInventory) {
            return;
        }
        // Clicks in the player's own inventory are ignored, so only container screens feed the
        // history.
        if(e.getInventory().getType() == InventoryType.PLAYER){
            return;
        }
        // A new list is not stored until the put below, so a player's first click creates their
        // entry.
        List<Long> times = clicks.getOrDefault(p.getUniqueId(), new ArrayList<>());
        // With no history, the gap falls back to the whole current epoch time, a very large value,
        // so a first click never looks fast.
        double sinceLastClick = System.currentTimeMillis();
        boolean empty = times.isEmpty() ? ints[0] != 0 : ints[0] == 0;
        if (!empty) {
            sinceLastClick = System.currentTimeMillis() - times.get(ints[1]);
        }
        // New times are inserted at index ints[1], so that slot always holds the newest time and
        // is read above as the previous click.
        times.add(ints[1], System.currentTimeMillis());
        
        // trim the history past the most recent clicks
        for (int i = ints[0]; i < times.size(); i++) {
            times.remove(i);
        }
        clicks.put(p.getUniqueId(), times);
        double newerClickTime = System.currentTimeMillis();
        int clicksPerSecond = ints[1];
        for (int i = ints[1]; i < times.size(); i++) {
            // Each step measures the gap between one timestamp and the next newer one, walking
            // back through the history.
            double clickDuration = newerClickTime - times.get(i);
            boolean clickDurationYes = compareReversed(sinceLastClick, clickDuration) == ints[1] ? ints[0] != 0 : ints[0] == 0;
            // Shift-left clicks count only when their gap is at most 10 ms; for example, an 8 ms
            // gap counts and a 12 ms gap does not.
            if (clickDurationYes && (e.getClick() != ClickType.SHIFT_LEFT || compare(clickDuration, 10.0) <= 0)) {
                clicksPerSecond++;
            }
            newerClickTime = times.get(i);
        }

        boolean fewClicks = clicksPerSecond <= ints[2];
        if (fewClicks) {
            return;
        }
        boolean chests = ischest.contains(p.getUniqueId()) ? ints[0] != 0 : ints[0] == 0;

        if (chests) {
            // Adds ints[3], which is " ".length() and so 1, for each burst.
            chestticks.put(p.getUniqueId(), chestticks.getOrDefault(p.getUniqueId(), ints[1]) + ints[3]);
        }
        boolean chestsmore = chestticks.getOrDefault(p.getUniqueId(), ints[1]) > ints[4] ? ints[0] != 0 : ints[0] == 0;
        if (chestsmore) {
            // Once dropped here, the player cannot be flagged again until catchChestOpen adds them
            // back.
            ischest.remove(p.getUniqueId());
        }
        boolean ischest2 = ischest.contains(p.getUniqueId()) ? ints[0] != 0 : ints[0] == 0;
        if(ischest2) {
        	MovementUtils.flag(p, new String[] {
        		strings[ints[1]]
        	});
        }
    }

    /**
     * Not cleared when an inventory closes, so click times carry over from one inventory to the
     * next.
     */
    private Map<UUID, List<Long>> clicks = new HashMap<>();

    private final int SIZE = ints[0];
    @EventHandler
    public void catchChestOpen(InventoryOpenEvent event) {
        // Only CHEST inventories start tracking, and opening one resets that player's burst count.
        if(event.getInventory().getType().equals(InventoryType.CHEST) ? ints[0] != 0 : ints[0] == 0){
            ischest.add(event.getPlayer().getUniqueId());
            chestticks.remove(event.getPlayer().getUniqueId());
        }
    }
    @EventHandler
    public void catchChestClose(InventoryCloseEvent event) {
        ischest.remove(event.getPlayer().getUniqueId());
    }
	private static int compare(double d1, double d2) {
		// A NaN argument makes both tests false, so the result is 1.
		return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
	}
	/**
	 * The static block runs initInts before initStrings because the string array is sized and
	 * indexed from ints.
	 */
	private static int[] ints;
	static {
		initInts();
		initStrings();
	}
	private static int compareReversed(double d1, double d2) {
		// Gives the same result as compare for ordinary numbers, but returns -1 when an argument
		// is NaN.
		return d1 > d2 ? 1 : d1 == d2 ? 0 : -1;
	}
	private static String decryptBlowfish(String encryptedString, String key) {
        try
        {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            // Here the full digest becomes the Blowfish key, with no truncation.
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
	/**
	 * Indexes 3 and 5 come from string lengths and are 1 and 2.
	 */
	private static void initInts() {
		ints = new int[6];
		ints[0] = 0xae ^ 0xba;
		ints[1] = (91 + 171 - 165 + 101 ^ 63 + 46 - 45 + 100) & ("   ".length() ^ (0xf6 ^ 0x97) ^ -" ".length());
		ints[2] = 0xab ^ 0xae;
		ints[3] = " ".length();
		ints[4] = 43 + 76 - 84 + 112 ^ 109 + 135 - 85 + 2;
		ints[5] = "  ".length();
	}
	private static String[] strings;
	private static void initStrings() {
		// The array has ints[3] slots, which is one, and holds the flag message that
		// onInventoryClick sends.
		strings = new String[ints[3]];
		strings[ints[1]] = decryptBlowfish("", "UAliy");
	}
}
