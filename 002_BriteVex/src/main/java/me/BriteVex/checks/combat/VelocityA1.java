/*
 * Flags players whose upward movement falls well short of the vertical knockback the server just
 * sent them. A ProtocolLib listener hands each outgoing entity velocity packet to onPacketSend,
 * which keeps the vertical part for the receiving player in a map keyed by UUID. It skips packets
 * meant for other entities and certain last damage causes. onMove takes that value out on the
 * player's next upward move and calls MovementUtils.flag when the rise is below 0.42 and below 77%
 * of it. The static block must fill constants before strings, because the string table's size and
 * slots are read from constants.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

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
import me.BriteVex.utils.ReflectionUtil;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class VelocityA1 implements Listener {
	/**
	 * Holds at most one pending value per player, the packet's vertical field divided by 8000;
	 * onMove removes it, and onPacketSend replaces or removes it.
	 */
	private HashMap<UUID, Double> verticalVelocity = new HashMap<UUID, Double>();
	/**
	 * Overwritten by loadMove on each move event of any player, so it holds whoever moved most
	 * recently.
	 */
	public static Player lastMover; 
	private static String[] stringTable;
	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	public VelocityA1(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// The server's ENTITY_VELOCITY packets are handed to onPacketSend
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, PacketType.Play.Server.ENTITY_VELOCITY) {
			@Override
			public void onPacketSending(PacketEvent event) {
				Packet packet = (Packet) event.getPacket().getHandle();
				// Passes the packet's runtime class so that onPacketSend can test for the exact
				// velocity class.
				VelocityA1.this.onPacketSend(event.getPlayer(), packet.getClass(), packet);
			}
		});
	}


	private static boolean isPositive(int n) {
		return n > 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}
	private static boolean isNegative(int n) {
		return n < 0;
	}
	/**
	 * NaN in either argument makes both tests false, so this returns -1 while compareDoubleOrder
	 * returns 1.
	 */
	private static int compareDoubles(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}


	private static int compareDoubleOrder(double a, double b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}



	private static boolean isSameReference(Object o1, Object o2) {
		return o1 == o2;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static void initStrings() {
		stringTable = new String[constants[16]];

		stringTable[constants[1]] = decryptBase64Des("","");
		stringTable[constants[0]] = xorDecode("", "");
		stringTable[constants[2]] = decryptDes("", "");


	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}


	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	private static void initConstants() {
		constants = new int[23];
		constants[0] = " ".length();
		constants[1] = (0x4B ^ 0x55) & ~(0xB3 ^ 0xAD);
		constants[2] = "  ".length();
		constants[3] = 0xC7 ^ 0xBC ^ (0x3D ^ 0x4D);
		constants[4] = 0xD1 ^ 0xC7;
		constants[5] = 187 ^ 177;
		constants[6] = 0xCD ^ 0xC1;
		constants[7] = 0x8F ^ 0x8A;
		constants[8] = 0x9F ^ 0xAE ^ (0x4F ^ 0x6A);
		constants[9] = " ".length() ^ (0x36 ^ 0x31);
		constants[10] = 0x11 ^ 0x16;
		constants[11] = 0x22 ^ 0x2B;
		constants[12] = 0x21 ^ 0x2F;
		constants[13] = 0x30 ^ 0x22;
		constants[14] = 206 ^ 198;
		constants[15] = 0x70 ^ 0x61;
		constants[16] = "   ".length();
		constants[17] = 0x7E ^ 0x6E;
		constants[18] = 0x1E ^ 0x1A;
		constants[19] = 0x84 ^ 0x8B;
		constants[20] = 0x8F ^ 0x9A;
		constants[21] = 0xB0 ^ 0xBD;
		constants[22] = 0x8E ^ 0x9D;
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Location from = event.getFrom(),
				to = event.getTo();

		// Only rising moves pass: from 64.0 to 64.3 compares as -1, which is negative, so the
		// check goes on; equal or falling heights return here.
		if (isNonNegative(compareDoubles(from.getY(), to.getY()))) return;

		double yΔ = to.getY() - from.getY();
		// the player's last received vertical velocity is judged on its first upward move after it, then dropped
		double velocity = verticalVelocity.containsKey(event.getPlayer().getUniqueId()) ? verticalVelocity.remove(event.getPlayer().getUniqueId()) : 0;

		// flag when the upward move stays below 77% of the last received vertical velocity
		if (isPositive(compareDoubles(yΔ, 0.0D)) && isNegative(compareDoubleOrder(yΔ, 0.42))
				&& isNegative(compareDoubleOrder(yΔ, velocity * 0.77))) {
			// Example: a stored 0.4 gives a threshold of 0.308, so a rise of 0.2 is flagged at 50.
			// A stored value of zero or less gives a threshold no positive rise is under, so this
			// never divides by zero.
			long percent = Math.round(100.0 * yΔ / velocity);

			// The flag text is a prefix from stringTable followed by the percentage.
			MovementUtils.flag(event.getPlayer(), new String[] { new StringBuilder(stringTable[constants[1]]).append(percent).toString() });
		}
	}



	@EventHandler
	public void loadMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		lastMover = player;
	}

	/**
	 * Hashes the secret into a key, Base64-decodes the input and runs the cipher in the mode given
	 * by constants[2]. On any exception it prints the stack trace and returns null.
	 */
	private static String decryptBase64Des(String string, String secret) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(("")).digest(secret.getBytes(StandardCharsets.UTF_8)),
					(""));
			Cipher cipher = Cipher.getInstance((""));
			cipher.init(constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Base64-decodes the input, then XORs each character with the secret's characters in turn,
	 * wrapping with the modulo and starting at key index constants[1].
	 */
	private static String xorDecode(String string, String secret) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder data = new StringBuilder();
		char[] key = secret.toCharArray();

		int keyIndex = constants[1];

		for (char c : string.toCharArray()) {
			data.append((char) (c ^ key[keyIndex % key.length]));

			keyIndex++;
		}

		return String.valueOf(data);
	}

	private static String decryptDes(String string, String secret) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to constants[14] bytes to form the key.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(("")).digest(secret.getBytes(StandardCharsets.UTF_8)),
					constants[14]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	public void onPacketSend(Player player, Class<? extends Packet> data,Packet packet) {
		// Reference equality means only this exact class matches, not any subclass.
		if (isSameReference(data , PacketPlayOutEntityVelocity.class)) {
			PacketPlayOutEntityVelocity velocityPacket = (PacketPlayOutEntityVelocity) packet;
			// Reads an int field, named by a stringTable entry, and compares it with the receiving
			// player's entity id, so velocity sent for other entities is ignored.
			if (isEqual((Integer) ReflectionUtil.getFieldValue(ReflectionUtil.getField(PacketPlayOutEntityVelocity.class, stringTable[constants[0]], int.class), velocityPacket), player.getEntityId())) {
				// With no recorded damage cause the switch is skipped and the velocity is stored.
				if (isNotNull(player.getLastDamageCause()))
					switch (player.getLastDamageCause().getCause()) {
					case FALL:
					case FIRE: case FIRE_TICK: case LAVA:
					case DROWNING: case STARVATION: case POISON: case WITHER:
					case THORNS:
						// For these causes the pending value is cleared and the return skips the
						// store, so the next upward move is not checked against it.
						verticalVelocity.remove(player.getUniqueId()); return;
					default:
						break;
					}

				// velocity packets carry motion scaled by 8000
				verticalVelocity.put(player.getUniqueId(), ((Integer) ReflectionUtil.getFieldValue(ReflectionUtil.getField(PacketPlayOutEntityVelocity.class, stringTable[constants[2]], int.class), velocityPacket)).intValue() / 8000.0); 
			}
		}
	}
}
