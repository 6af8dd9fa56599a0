/*
 * ProtocolLib listener for incoming custom-payload packets that cancels payloads on listed
 * channels when their buffer capacity exceeds maxCapacity. A player's first oversized payload only
 * records the UUID in oversizedSenders. A later one runs the configured console commands with the
 * player's name filled in. waitingUUIDs limits this to once per player. channels and commands
 * start empty and are only read here.
 */
package me.BriteVex.checks.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class CrasherA extends PacketAdapter implements Listener {

	/**
	 * UUIDs that have sent at least one oversized payload; entries are never removed here.
	 */
	List<UUID> oversizedSenders = new ArrayList<>();
	private int maxCapacity;
	private List<String> channels;
	private List<String> commands;
	/**
	 * Players whose commands are already scheduled, which blocks repeat dispatches.
	 */
	private List<UUID> waitingUUIDs;

	public CrasherA(Main plugin) {
		super(Main.getInstance(), PacketType.Play.Client.CUSTOM_PAYLOAD);

		waitingUUIDs = new ArrayList<>();
		channels = new ArrayList<>();
		commands = new ArrayList<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		com.comphenix.protocol.ProtocolLibrary.getProtocolManager().addPacketListener(this);
	}

	@Override
	public void onPacketReceiving(PacketEvent e) {
		// Logs the channel name (string field 0) and the buffer capacity (modifier field 1) for
		// every payload, whether or not it matches.
		System.out.println(e.getPacket().getStrings().getValues().get(intConstants[1]));
		System.out.println(((ByteBuf) e.getPacket().getModifier().getValues().get(intConstants[0])).capacity());
		// Compares the buffer's capacity, not its readable byte count.
		if (channels.contains(e.getPacket().getStrings().getValues().get(intConstants[1])) && ((ByteBuf) e.getPacket()
				.getModifier().getValues().get(intConstants[0])).capacity() > maxCapacity) {
			if (oversizedSenders.contains(e.getPlayer().getUniqueId())) {
				System.out.println(strings[0]);
				dispatchCommands(e.getPlayer());
			} else {
				oversizedSenders.add(e.getPlayer().getUniqueId());
			}
			// Every oversized payload on a listed channel is cancelled, the first as well as any
			// repeat.
			e.setCancelled(true);
		}
	}
	private void dispatchCommands(Player player) {
		if(waitingUUIDs.contains(player.getUniqueId())) return;
		waitingUUIDs.add(player.getUniqueId());
		for(String command : commands) {
			// Each command runs one tick later on the main thread as the console, with the
			// strings[1] placeholder replaced by the player's name.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace(strings[1],
						player.getName()));
			}, 1L);
		}
	}
	/**
	 * intConstants[2] = 2 serves both as the strings array length and as the cipher mode,
	 * Cipher.DECRYPT_MODE.
	 */
	private static void initIntConstants() {
		intConstants = new int[3 + 1];
		intConstants[0] = 1;
		intConstants[1] = 0;
		intConstants[2] = 2;
		intConstants[3] = 8;
	}
	private static String decryptDes(final String data, final String secret) {
		try {
			final SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest
					.getInstance("")
					.digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * strings[0] is the log line for a repeat offender, and strings[1] is the placeholder replaced
	 * in commands.
	 */
	private static void initStrings() {
		strings = new String[intConstants[2]];
		strings[intConstants[1]] = decryptDes("", "");
		strings[intConstants[0]] = decryptDefault("", "");
	}
	private static String decryptDefault(final String data, final String secret) {
		try {
			final SecretKeySpec sks = new SecretKeySpec(
					MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	static {
		initIntConstants();
		initStrings();
	}
	private static String[] strings;
	private static int[] intConstants;
}
