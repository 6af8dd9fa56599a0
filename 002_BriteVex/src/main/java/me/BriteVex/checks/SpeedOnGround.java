/*
 * Flags players who cover too much horizontal ground in one move event. On the ground the limit
 * comes from walk speed plus Speed potion level; in the air any move of a block or more counts.
 * Damage, attack and velocity listeners fill recentlyHurt, combatGrace and velocityvalue, and the
 * move handler reads them to skip a flag. Ice or a block overhead marks the player in wasSlime,
 * which stays set for a number of moves. A flag goes to MovementUtils.flag with the message built
 * by decode.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedOnGround implements Listener {
	
	public SpeedOnGround(Main plugin) {
		 ticks = new HashMap<UUID, Integer>();
		 velocityvalue = new HashMap<UUID, Double>();
		 plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public HashMap<UUID, Integer> ticks;

	
	public HashSet<UUID> recentlyHurt = new HashSet<UUID>();
	

	/**
	 * Static and keyed by Player rather than UUID, so it is shared by every instance and cleared
	 * in onQuit.
	 */
	public static HashMap<Player, Integer> combatGrace = new HashMap<Player, Integer>();

	private static String flagMessage = decode("", "");

	public HashMap<UUID, Double> velocityvalue;
	
	// type of the block the player last walked on
	public Material lastTypeBelow;

	private boolean slime;

	private HashSet<UUID> wasSlime = new HashSet<UUID>();

	private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();

	
	@EventHandler
	public void onMoveEvent(PlayerMoveEvent event) {

		final Player player = event.getPlayer();
		// Per-player move counter: on every sixth move recentlyHurt and velocityvalue are cleared,
		// so a hit or knockback only excuses the next few moves.
		ticks.put(player.getUniqueId(), ticks.getOrDefault(player.getUniqueId(), 0) + 1);

		if (ticks.get(player.getUniqueId()) > 5) {
			recentlyHurt.remove(player.getUniqueId());
			velocityvalue.remove(player.getUniqueId());
			ticks.put(player.getUniqueId(), 0);
		}

		if (player.getAllowFlight()) {
			return;
		}

		// Reset on each move, so it reflects only the blocks sampled this time.
		slime = false;
		for (double x = -0.3; x <= 0.3; x += 0.3) {
			for (double z = -0.3; z <= 0.3; z += 0.3) {

				// get the block the player is standing on
				Location loc = player.getLocation();
				// Samples the block just below the feet on a 3 by 3 grid with corners 0.3 from the
				// centre, so standing on an edge is still seen.
				Material type = loc.clone().add(x, -1e-13, z).getBlock().getType();
				lastTypeBelow = type;

				DataPlayer data = new DataPlayer(player);
				// ice
				if (type == Material.ICE) {
					slime = true;
				}
				// packed ice
				if (type == Material.PACKED_ICE) {
					slime = true;
				}
				// block overhead
				if (PlayerUtils.inUnderBlock(player)) {
					slime = true;
				}
				// block overhead
				if (data.isUnderBlock()) {
					slime = true;
				}
			}

			// This sits inside the x loop and runs three times per move, so slimeTicks gains 3 per
			// move and passes 66 on the 23rd move, about 22 moves of grace.
			if (slime) {
				wasSlime.add(player.getUniqueId());
			}

			// keep the flag set for a while after it was last seen
			if (wasSlime.contains(player.getUniqueId())) {
				slimeTicks.put(player.getUniqueId(), slimeTicks.getOrDefault(player.getUniqueId(), 0) + 1);
				if (slimeTicks.get(player.getUniqueId()) > 66) {
					slimeTicks.put(player.getUniqueId(), 0);
					wasSlime.remove(player.getUniqueId());
				}
			} else {
				slimeTicks.put(player.getUniqueId(), 0);
			}
		}

		// Y is zeroed so the distance is horizontal only.
		Location from = new Location(player.getWorld(), event.getFrom().getX(), 0, event.getFrom().getZ());
		Location to = new Location(player.getWorld(), event.getTo().getX(), 0, event.getTo().getZ());

		double distance = from.distance(to);
		// Local ticks hides the field; it becomes 1 while combat grace lasts, which makes the
		// check below return early.
		int ticks = 0;
		// At the default walk speed 0.2 the base limit is 0.65; Speed II (amplifier 1) adds 2 ×
		// 0.425, giving 1.5.
		double speed = (player.getWalkSpeed() / 0.2f) * 0.65f;

		// combatGrace is set to 20 on damage and counts down one per move.
		if ((combatGrace.get(player) != null) && (combatGrace.get(player) > 0)) {
			ticks = 1;
			combatGrace.put(player, combatGrace.get(player) - 1);
		}

		// speed effects raise the allowed distance
		for (PotionEffect effect : player.getActivePotionEffects()) {
			if (effect.getType().equals(PotionEffectType.SPEED)) {
				speed += (effect.getAmplifier() + 1) * 0.425D;
			}

		}

		// Because && binds tighter than ||, the recentlyHurt exemption applies only to the
		// airborne branch.
		if ((player.isOnGround() && !player.getAllowFlight() && (distance > speed))
				|| (!player.isOnGround() && !player.getAllowFlight()) && (distance >= 1.0) && !recentlyHurt.contains(player.getUniqueId())) {
			if (ticks == 1) {
				return;
			}

			if (!PlayerUtils.isOnIce(player) && !wasSlime.contains(player.getUniqueId()) && !slime && !FlyHackB.wasDamage.contains(player.getUniqueId()) && !FlyHackB.wasIce.contains(player.getUniqueId())){
				
				if (player.getVehicle() != null) {
					return;
				}
				
				// A recent velocity longer than 1.9 blocks is taken as knockback that explains the
				// distance.
				if(velocityvalue.getOrDefault(player.getUniqueId(), 0.0) > 1.9) {
					return;
				}
				
				if (PlayerUtils.isOnGround(event, player)) {
					String[] info = new String[1];
					info[0] = flagMessage;
					MovementUtils.flag(player, info);
				}
			}
		}

	}

	@EventHandler
	public void checkDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			// Only fire, fire tick and melee attacks mark a player as recently hurt.
			if ((event.getCause() != EntityDamageEvent.DamageCause.FIRE)
					&& (event.getCause() != EntityDamageEvent.DamageCause.FIRE_TICK)
					&& (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
				return;
			}

			recentlyHurt.add(event.getEntity().getUniqueId());
		}
	}
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}

		Player player = (Player) event.getEntity();
		// Any damage to a player starts a 20-move grace period.
		combatGrace.put(player, Integer.valueOf(20));
	}

	
	@EventHandler
	public void onEnityDamageByEntity(EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof Player)) {
			return;
		}
		if (!(event.getEntity() instanceof LivingEntity)) {
			return;
		}
		Player player = (Player) event.getDamager();
		// A player who hits a living entity also gets the 20-move grace.
		combatGrace.put(player, Integer.valueOf(20));
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onVelocity(PlayerVelocityEvent event) {
		
		// MONITOR priority runs last, so the recorded length is the final velocity after other
		// handlers.
		double value = event.getVelocity().length();
		this.velocityvalue.put(event.getPlayer().getUniqueId(), value);

	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		combatGrace.remove(event.getPlayer());
	}

	// Base64 decode, then XOR with the key
	private static String decode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			// The modulo repeats the key cyclically over the decoded text.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

}
