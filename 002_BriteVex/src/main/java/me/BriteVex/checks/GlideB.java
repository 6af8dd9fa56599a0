/*
 * Flags players whose horizontal step in one move event is too large while the block under them is
 * air. onMove samples the blocks under the feet, advances a per-player countdown started by
 * checkDamage, then compares the squared horizontal step with a threshold. It skips players who
 * can fly, ride, have Speed, recently took a qualifying hit, or last received a strong velocity
 * from onVelocity. The static initializer fills constants before decodeStrings and before any
 * instance exists, because both read that table.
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

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GlideB implements Listener {
	/**
	 * Both flags start false, because constants[0] is already 0 when an instance is built; if
	 * either is true, onMove skips its distance check.
	 */
	public boolean slime = constants[0] != 0;
	public boolean projectileHit = constants[0] != 0;
	public HashSet<UUID> isdamaged = new HashSet<UUID>();
	public HashSet<UUID> wasdamaged = new HashSet<UUID>();
	public Material typeBelow;
	HashMap<Player, Integer> lv = new HashMap<Player, Integer>();
	HashMap<Player, Double> lastDistance = new HashMap<Player, Double>();
	HashMap<Player, Double> lastWalkSpeed = new HashMap<Player, Double>();
	/**
	 * Last velocity magnitude per player, kept until the next velocity event; being static, it is
	 * shared by every GlideB instance.
	 */
	public static HashMap<UUID, Double> velocityvalue;
	public HashMap<UUID, Integer> damagedticks = new HashMap<UUID, Integer>();
	public GlideB(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Location to = event.getTo();
		Location from = event.getFrom();
		Player player = event.getPlayer();
		DataPlayer data = new DataPlayer(player);
		// scan the blocks just below the player's feet
		for (double x = -0.3; x <= 0.3; x += 0.3) {

			for (double z = -0.3; z <= 0.3; z += 0.3) {

				// Offsets of -0.3, 0 and 0.3 on each axis give nine samples; typeBelow keeps the
				// last one, the (+0.3, +0.3) corner, and only appears in the flag message.
				Location loc = player.getLocation().clone().add(x, -1.0E-13, z);
				Material type = loc.getBlock().getType();
				this.typeBelow = type;

				if (type == Material.BOAT) {
					this.slime = constants[1] != 0;
				}

			}

		}

		// A hit moves the player from isdamaged to wasdamaged, and each later move adds 1 to
		// damagedticks; the 66th move after the hit brings the count to 66, which clears the
		// exemption, so that same move is checked again.
		if (((this.isdamaged.contains(player.getUniqueId())) ? 1 : 0) != 0)
			this.wasdamaged.add(player.getUniqueId()); 
		if ((this.wasdamaged.contains(player.getUniqueId()) ? 1 : 0) != 0) {
			this.isdamaged.remove(player.getUniqueId());
			this.damagedticks.put(player.getUniqueId(), this.damagedticks.getOrDefault(player.getUniqueId(), constants[0]) + constants[1]);
		} 
		if (this.damagedticks.getOrDefault(player.getUniqueId(), constants[0]) >= constants[2]) {
			this.damagedticks.put(player.getUniqueId(), constants[0]);
			this.wasdamaged.remove(player.getUniqueId());
		} 

		if ((player.getAllowFlight() ? 1 : 0) == 0 && player.getVehicle() == null && (hasSpeed(player) ? 1 : 0) == 0) {

			// Example: a step of 0.8 on x and 0.6 on z gives 1.0, so d is about 1.02 and passes;
			// since d >= 1 already needs a squared step of at least 0.98, the 0.8 bound adds no
			// further limit.
			double horizontalDistanceSq = Math.pow(to.getX() - from.getX(), 2.0) + Math.pow(to.getZ() - from.getZ(), 2.0);
			double xd = 0.98000001907348633D;
			double d = horizontalDistanceSq / xd;

			if (d >= 1.0D)
				if (horizontalDistanceSq >= 0.8D && (this.slime ? 1 : 0) == 0 && (this.projectileHit ? 1 : 0) == 0 && (data.isUnderBlock() ? 1 : 0) == 0) {
					if (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {

						// A last velocity of 1.9 or more exempts the move; players with no
						// recorded velocity count as 0.
						if (velocityvalue.getOrDefault(player.getUniqueId(), 0.0D) < 1.9D && ((this.wasdamaged.contains(player.getUniqueId()) ? 1 : 0) == 0)) {
							MovementUtils.flag(player, new String[] { decodedStrings[0] + d + decodedStrings[1] + this.typeBelow });
						}
					}
				}
		}
	}
	@EventHandler
	public void checkDamage(EntityDamageEvent e) {
		if ((e.getEntity() instanceof Player ? 1 : 0) != 0)
			if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) ||
					e.getCause().equals(EntityDamageEvent.DamageCause.CONTACT) ||
					e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE))
				this.isdamaged.add(e.getEntity().getUniqueId()); 
	}
	public void onEntityDamage(EntityDamageEvent e) {
		// Sets projectileHit for projectile damage to a player, which makes onMove skip its
		// distance check.
		if ((e.getEntity() instanceof Player ? 1 : 0) != 0 && ((e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)) ? 1 : 0) != 0)
			this.projectileHit = constants[1] != 0; 
	}
	@EventHandler(priority=EventPriority.MONITOR)
	public void onVelocity(PlayerVelocityEvent event)
	{
		double velocityLength = event.getVelocity().length();
		velocityvalue.put(event.getPlayer().getUniqueId(), velocityLength);
	}
	public boolean hasSpeed(Player player) {
		// Returns true as soon as any active effect is Speed; the hasPotionEffect test skips the
		// loop for players without it.
		if ((player.getPlayer().hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0) != 0) {
			for (PotionEffect potion : player.getPlayer().getActivePotionEffects()){
				if ((potion.getType().equals(PotionEffectType.SPEED) ? 1 : 0) != 0)
					return constants[1] != 0; 
			} 
		}
		return constants[0] != 0;
	}
	static {
		// decodeStrings sizes and indexes its array from constants, so initConstants must run
		// first.
		initConstants();
		decodeStrings();
		velocityvalue = new HashMap<UUID, Double>();
	}
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 66;
		constants[3] = 2;
		constants[4] = 8;
	}
	private static void decodeStrings() {
		decodedStrings = new String[constants[3]];
		decodedStrings[constants[0]] = decodeXor("", "");
		decodedStrings[constants[1]] = decryptDes("", "");
	}
	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String in, String key) {
		in = new String(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		int keyIndex = constants[0];
		StringBuilder result = new StringBuilder();
		// Both indexes advance together, so each character is XORed with the key character at the
		// same position modulo the key length.
		char[] karray = key.toCharArray();
		char[] cArray = in.toCharArray();
		int n = cArray.length;
		int cfIndex = constants[0];
		while (cfIndex < n) {
			char s = cArray[cfIndex];
			result.append((char)(s ^ karray[keyIndex % karray.length]));
			++keyIndex; ++cfIndex;
		}
		return String.valueOf(result);
	}
	private static String decryptDes(String cipherText, String decryptionKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			// The key is the digest of decryptionKey cut to 8 bytes, the DES key length, and init
			// mode 2 is Cipher.DECRYPT_MODE; any failure prints the stack trace and yields null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(sha
					.digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(constants[3], keySpec);
			return new String(desCipher.doFinal(Base64.getDecoder()
					.decode(cipherText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	private static String[] decodedStrings;
	private static int[] constants;
}
