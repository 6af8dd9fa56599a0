/*
 * Flags players whose vertical change per move equals the change from two moves earlier more than
 * three times in a row. Stairs, ladders, flying, riding, water, anvils and cobwebs exempt the
 * player. lastYDist and lastlastYDist hold the two previous deltas and shift at the end of each
 * move; lv counts consecutive matches. Touching a web sets wasweb, which blocks flags until
 * webticks passes 85. A flag goes to MovementUtils.flag with a message from decrypt.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilCheat;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SpeedP implements Listener {

	HashMap<Player, Integer> lv = new HashMap<Player, Integer>();
	HashMap<Player, Double> lastYDist = new HashMap<Player, Double>();
	HashMap<Player, Double> lastlastYDist = new HashMap<Player, Double>();

	private static String flagMessage = decrypt("", "");

	public HashSet<UUID> inweb = new HashSet<UUID>();
	public HashSet<UUID> wasweb = new HashSet<UUID>();
	public HashMap<UUID, Integer> webticks = new HashMap<UUID, Integer>();


	public SpeedP(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}


	@EventHandler
	public void onMove(PlayerMoveEvent e) {

		Player p = e.getPlayer();

		DataPlayer dp = new DataPlayer(p);


		Location to = e.getTo();
		Location from = e.getFrom();
		double yDist = to.getY() - from.getY();
		// Nothing is compared until two earlier deltas exist, so a player's first two moves only
		// record history.
		if (this.lastlastYDist.containsKey(p)) {
			double lastlastYDist = this.lastlastYDist.get(p).doubleValue();

			// A match is, for example, deltas 0.42, 0.33, 0.42: the current value equals the one
			// two moves back. A zero delta never counts.
			if ((yDist != 0.0D) && (!PlayerUtils.OnStairs(p.getLocation())) && (yDist == lastlastYDist) && !dp.isOnLadder() && !p.isFlying() && p.getVehicle() == null) {
				if (this.lv.containsKey(p)) {
					this.lv.put(p, Integer.valueOf(this.lv.get(p).intValue() + 1));
				} else {
					this.lv.put(p, Integer.valueOf(1));
				}


				if(UtilCheat.isInWeb(p)) {
					inweb.add(p.getUniqueId());
				}

				if(PlayerUtils.isBlockNearby(Material.WEB, p)) {
					inweb.add(p.getUniqueId());
				}

				if(inweb.contains(p.getUniqueId())) {
					wasweb.add(p.getUniqueId());
				}

				// webticks only grows on moves that pass the match test above, so the web grace
				// lasts 86 matching moves, not 86 moves.
				if(wasweb.contains(p.getUniqueId())) {
					inweb.remove(p.getUniqueId());
					webticks.put(p.getUniqueId(), webticks.getOrDefault(p.getUniqueId(), 0) + 1);
				}

				if(webticks.getOrDefault(p.getUniqueId(), 0) > 85) {
					wasweb.remove(p.getUniqueId());
					webticks.put(p.getUniqueId(), 0);
				}

				// lv above 3 means the fourth consecutive match flags; removing lv then restarts
				// the count at 1 on the next match.
				if ((this.lv.get(p).intValue() > 3) && !UtilForPlayer.isInWater(p) && !PlayerUtils.isInWeb(p.getLocation()) && !PlayerUtils.isBlockNearby(Material.ANVIL, p) && !PlayerUtils.isBlockNearby(Material.WEB, p) && !wasweb.contains(p.getUniqueId())) {
					this.lv.remove(p);

					String[] info = new String[1];
					info[0] = flagMessage;
					MovementUtils.flag(p, info);
				}

			} else {
				// Any non-matching move resets the streak to zero.
				this.lv.put(p, Integer.valueOf(0));
			}
		}

		// Order matters: lastlastYDist must take the old lastYDist before it is overwritten, or
		// both would hold the current delta.
		if (this.lastYDist.containsKey(p)) {
			this.lastlastYDist.put(p, this.lastYDist.get(p));
		}

		this.lastYDist.put(p, Double.valueOf(yDist));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		this.lv.remove(e.getPlayer());
		this.lastYDist.remove(e.getPlayer());
		this.lastlastYDist.remove(e.getPlayer());
	}

	// Base64 decode, then DES-decrypt with a key derived from the digest of the given key
	private static String decrypt(String encoded, String key) {
		try {
			// The first 8 bytes of the key's digest form the DES key; on any exception the stack
			// trace is printed and null is returned.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
