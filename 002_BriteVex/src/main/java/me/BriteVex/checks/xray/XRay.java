/*
 * Sets a trap for players who mine toward ore they could not see. When a player breaks a block
 * while isUnderGround and PlayerUtils.inUnderBlock both hold, a cluster of diamond ore is shown
 * only to that player near their position. The spawn map holds the fake blocks and check holds
 * whether the 20-second window is open. A delayed task closes the window and restores the real
 * blocks. Any break of a trap position while the window is open calls MovementUtils.flag.
 */
package me.BriteVex.checks.xray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class XRay implements Listener {
	/**
	 * Decrypted once when the class loads; if decryption fails this is null.
	 */
	private static final String FLAG_ARGUMENT = decryptString("4LT0B6ZSgzXiCFyO/F1ZJg==", "PqFIS");
	/**
	 * A player has an entry only while their fake ore is shown, so each player has at most one
	 * cluster at a time.
	 */
	public HashMap<Player, Block[]> spawn = new HashMap<>();
	/**
	 * True from the moment a cluster is shown until its timer runs; only the timer sets it false.
	 */
	public HashMap<Player, Boolean> check;
	
	// Blowfish-decrypts a Base64 string with the MD5 digest of the key; null on failure.
	private static String decryptString(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public XRay(Main plugin) {
		check = new HashMap<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		// If either condition fails, the break is ignored entirely.
		if (isUnderGround(player) && PlayerUtils.inUnderBlock(player)) {
			if (!spawn.containsKey(player)) {
				// The two adds give a net offset of (+5, -5, +5). For a player at (100, 40, 200)
				// this is (105, 35, 205); loc2 to loc5 are its neighbours above, at x-1, at z+1
				// and below, and loc6 repeats the offset of loc3, so five distinct positions are
				// shown.
				Location loc = player.getLocation().clone().add(0, 0, 5).add(5, -5, 0);
				Location loc2 = player.getLocation().clone().add(0, 0, 5).add(5, -4, 0);
				Location loc3 = player.getLocation().clone().add(0, 0, 5).add(4, -5, 0);
				Location loc4 = player.getLocation().clone().add(0, 0, 6).add(5, -5, 0);
				Location loc5 = player.getLocation().clone().add(0, 0, 5).add(5, -6, 0);
				Location loc6 = player.getLocation().clone().add(0, 0, 5).add(4, -5, 0);
				Block b1 = loc.getBlock();
				Block b2 = loc2.getBlock();
				Block b3 = loc3.getBlock();
				Block b4 = loc4.getBlock();
				Block b5 = loc5.getBlock();
				Block b6 = loc6.getBlock();
				// The Block objects are stored, so the timer and the hit test later refer to these
				// same positions. The ore is only shown to this player; the world keeps its blocks.
				spawn.put(player, new Block[] { b1, b2, b3, b4, b5, b6 });
				player.sendBlockChange(loc, Material.DIAMOND_ORE, (byte) 0);
				player.sendBlockChange(loc2, Material.DIAMOND_ORE, (byte) 0);
				player.sendBlockChange(loc3, Material.DIAMOND_ORE, (byte) 0);
				player.sendBlockChange(loc4, Material.DIAMOND_ORE, (byte) 0);
				player.sendBlockChange(loc5, Material.DIAMOND_ORE, (byte) 0);
				player.sendBlockChange(loc6, Material.DIAMOND_ORE, (byte) 0);
				check.put(player, true);
				// Runs once after 400 ticks, which is 20 seconds at 20 ticks per second. It then
				// shows the player every stored block as it really is again.
				new BukkitRunnable() {
					@Override
					public void run() {
						cancel();
						// Closing the window here means later breaks of these positions no longer
						// flag.
						check.put(player, false);
						for (Player p : spawn.keySet()) {
							if (p == player) {
								Block b1 = spawn.get(p)[0];
								Block b2 = spawn.get(p)[1];
								Block b3 = spawn.get(p)[2];
								Block b4 = spawn.get(p)[3];
								Block b5 = spawn.get(p)[4];
								Block b6 = spawn.get(p)[5];
								// Resends each block's current type and data, so any real change
								// since placement is shown.
								player.sendBlockChange(b1.getLocation(), b1.getType(), b1.getData());
								player.sendBlockChange(b2.getLocation(), b2.getType(), b2.getData());
								player.sendBlockChange(b3.getLocation(), b3.getType(), b3.getData());
								player.sendBlockChange(b4.getLocation(), b4.getType(), b4.getData());
								player.sendBlockChange(b5.getLocation(), b5.getType(), b5.getData());
								player.sendBlockChange(b6.getLocation(), b6.getType(), b6.getData());
								// Breaking right after the removal avoids iterating keySet after
								// it has been modified.
								spawn.remove(player);
								break;
							}
						}
					}
				}.runTaskLater(Main.getInstance(), 400L);
			} else if (check.get(player)) {
				for (Player p : spawn.keySet()) {
					if (p == player) {
						Block b1 = spawn.get(p)[0];
						Block b2 = spawn.get(p)[1];
						Block b3 = spawn.get(p)[2];
						Block b4 = spawn.get(p)[3];
						Block b5 = spawn.get(p)[4];
						Block b6 = spawn.get(p)[5];
						// Players allowed to fly are skipped, and the return ends the handler.
						if (player.getAllowFlight()) {
							return;
						}
						// Breaking one of the placed fake ores flags the player
						if (e.getBlock().getLocation().equals(b1.getLocation())
								|| e.getBlock().getLocation().equals(b2.getLocation())
								|| e.getBlock().getLocation().equals(b3.getLocation())
								|| e.getBlock().getLocation().equals(b4.getLocation())
								|| e.getBlock().getLocation().equals(b5.getLocation())
								|| e.getBlock().getLocation().equals(b6.getLocation())) {
							// Each qualifying break flags again, so several breaks in one window
							// give several flags.
							MovementUtils.flag(player, FLAG_ARGUMENT);
						}
					}
				}
			}
		}
	}
	public boolean isUnderGround(Player player) {
		// Strictly below the highest block in the column: Y 40.0 under a highest block at 64 is
		// true.
		return player.getLocation().getY() <  player.getWorld().getHighestBlockAt(player.getLocation()).getY();
	}
	public static boolean isOnEdge(Player player) {
		boolean onEdge = false;
		// Since x and z are subtracted, the sampled points run from 2 blocks ahead to 1 behind on
		// each axis, 16 in all, 0.1 below the feet.
		for (int x = -2; x < 2; ++x) {
			for (int z = -2; z < 2; ++z) {
				final Block block = new Location(player.getWorld(), player.getLocation().getX() - x, player.getLocation().getY() - 0.1f, player.getLocation().getZ() - z).getBlock();
				if (!block.isEmpty() && !block.isLiquid()) {
					onEdge = true;
				}
			}
		}
		// All 16 points are checked; any solid, non-liquid block makes this true.
		return onEdge;
	}
}
