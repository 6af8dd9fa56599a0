/*
 * Flags players who send too many non-block-breaking interactions within a short repeating window,
 * using Bukkit's PlayerInteractEvent. A repeating scheduler task zeroes each online player's count
 * every `checkEvery` ticks, while `onInteract` increments it and skips exempt cases. Once a count
 * passes `maxCps`, a static per-player violation level grows, and after enough violations
 * `MovementUtils.flag` is called with text built from `stringTable` plus the numbers. The static
 * initializer fills `stringTable` before any instance exists.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.TimerUtil;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class HighCPS implements Listener {

	private static String[] stringTable;

	/**
	 * Interactions per player UUID since the last reset; the scheduled task overwrites every
	 * online player's entry with 0, so a value only covers the current 24-tick window.
	 */
	private Map<UUID, Integer> clicks = new HashMap<>();

	private final int maxCps, checkEvery;
	/**
	 * Static, so it is shared by every HighCPS instance; weak Player keys let entries go when a
	 * Player object is no longer referenced, and a level returns to 0 only when a flag is raised.
	 */
	public static Map<Player, Integer> violationCount = new WeakHashMap<>();

	static {
		initStringTable();
	}

	public HighCPS(Main plugin) {
		maxCps = 18;
		checkEvery = 24;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);

		// Period is in ticks: the first reset runs at once (delay 0), then every 24 ticks; being a
		// sync task, it runs on the main thread like the event handler.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), () -> {
			for (Player player : Bukkit.getOnlinePlayers()) {
				clicks.put(player.getUniqueId(), 0);
			}
		}, 0L, checkEvery);
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		TimerUtil timer = new TimerUtil();
		Block clickedBlock = event.getClickedBlock();
		ItemStack itemInHand = player.getInventory().getItemInHand();
		// Exemptions: an Efficiency item, Haste, left-clicking a block, a non-solid or slime
		// block, or creative mode all return before counting.
		if (itemInHand != null && itemInHand.containsEnchantment(Enchantment.DIG_SPEED)) {
			return;
		}
		if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
			return;
		}
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			return;
		}
		if (clickedBlock != null) {
			if (!clickedBlock.getType().isSolid() || clickedBlock.getType() == Material.SLIME_BLOCK) {
				return;
			}
		}
		if (player.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		// `clicks2` is the count before this interaction; because the test below uses it, the
		// interaction that finds 18 already counted (the 19th in the window) is the first over the
		// limit.
		int clicks2 = clicks.getOrDefault(player.getUniqueId(), 0);
		clicks.put(player.getUniqueId(), clicks2 + 1);

		if(clicks2 < maxCps) {
			return;
		}
		int lvl = violationCount.getOrDefault(player, 0) + 1;
		violationCount.put(player, lvl);

		// Needs a level above 4, i.e. at least five over-limit interactions, before a flag is
		// attempted.
		if (lvl > 4 && timer.delay(3000.0)) {
			// With `clicks2` = 20 and `maxCps` = 18, the first value is (20 - 18) * 3 + 5 = 11;
			// `clicks2 / 1` is integer division by one, so it equals `clicks2`.
			MovementUtils.flag(player, new String[] {stringTable[0] + ((clicks2 - maxCps) * 3 + 5), stringTable[1] + clicks2 + stringTable[2] + maxCps + stringTable[3] + clicks2 / 1});
			clicks.put(player.getUniqueId(), 0);
			violationCount.put(player, 0);
			timer.reset();
		}
	}

	private static void initStringTable() {
		stringTable = new String[4];
		stringTable[0] = decryptDes("", "");
		stringTable[1] = decryptXor("", "");
		stringTable[2] = decryptKeyed("", "");
		stringTable[3] = decryptXor("", "");
	}

	/**
	 * Hashes the key, keeps the first 8 bytes as a DES key, then Base64-decodes and decrypts
	 * `data`; any exception prints a stack trace and yields null.
	 */
	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Uses the whole key digest as the cipher key
	private static String decryptKeyed(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes `data`, then XORs each character with the key's characters in turn, wrapping
	 * with `keyIndex % length`.
	 */
	private static String decryptXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
