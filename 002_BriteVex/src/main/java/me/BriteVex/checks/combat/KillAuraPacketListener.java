/*
 * Turns client packets into plugin events and times each attack against the player's movement
 * packets. Every packet other than an entity use is republished as a PacketPlayerEvent, and entity
 * uses are republished as a PacketUseEntityEvent. An attack is flagged when it arrives within a
 * delay derived from ping and TPS after the stored movement timestamp, provided fewer than three
 * attacks have been counted since then. A movement packet refreshes that timestamp and resets the
 * count, but only once 20 ms have passed. All timing state is kept in the shared KillAura maps.
 */
package me.BriteVex.checks.combat;

import com.comphenix.packetwrapper.WrapperPlayClientUseEntity;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.BriteVex.Main;
import me.BriteVex.events.PacketPlayerEvent;
import me.BriteVex.events.PacketPlayerType;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PacketUseEntityEvent;
import me.BriteVex.utils.ServerUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Packet listener for the KillAura check. Movement packets record a timestamp per player,
 * attack packets that arrive too soon after it are flagged.
 */
class KillAuraPacketListener extends PacketAdapter {
   private static final String ATTACK_FLAG_MESSAGE = xorDecrypt("", "");

   private final KillAura killAura;

   KillAuraPacketListener(KillAura killAura, final Plugin plugin, ListenerPriority priority, PacketType... types) {
         super(plugin, priority, types);
         this.killAura = killAura;
      }

   	@Override
   	public void onPacketReceiving(PacketEvent packetEvent) {

   		Player p = packetEvent.getPlayer();
   		if (packetEvent.getPacketType() != PacketType.Play.Client.USE_ENTITY) { // a movement packet, for TimerC
   			PacketContainer m = packetEvent.getPacket();
   			// PacketPlayerType.valueOf throws IllegalArgumentException if no constant has the
   			// packet type's name. LOOK packets also pass through this read.
   			Bukkit.getPluginManager().callEvent(new PacketPlayerEvent(p, m.getDoubles().read(0), m.getDoubles().read(1),
   					m.getDoubles().read(2), m.getFloat().read(1), PacketPlayerType.valueOf(packetEvent.getPacketType().name())));
   		}
   		// Because the listener is registered for only four types, the branch below handles
   		// USE_ENTITY alone.
   		if (!(packetEvent.getPacketType() == PacketType.Play.Client.LOOK) && !(packetEvent.getPacketType() == PacketType.Play.Client.POSITION) && !(packetEvent.getPacketType() == PacketType.Play.Client.POSITION_LOOK)) { // Not a movement packet
   			if (packetEvent.getPacketType() == PacketType.Play.Client.USE_ENTITY) {
   				WrapperPlayClientUseEntity wrapped = new WrapperPlayClientUseEntity(packetEvent.getPacket());
   				Bukkit.getPluginManager().callEvent(new PacketUseEntityEvent(wrapped.getType(), p, wrapped.getTarget(p.getWorld()))); // for KillAuraB and KillAuraC
   				if (wrapped.getType() == EnumWrappers.EntityUseAction.ATTACK) {
   					if (killAura.lastMovePacketTime.containsKey(p)) {
   						// All terms are integers. Example: with TPS 20, 20/3 = 6; a ping of 100
   						// gives 100/6 = 16, so the delay is 20 - 16 = 4 ms. From a ping of 126
   						// upward the delay is 0 or less, and no attack can be flagged.
   						int appropriateDelay = (20 - (ServerUtil.getPing(p) / (Main.tpsUtil.getTPS() / 3)));
   						long timeSinceLastMove = System.currentTimeMillis() - killAura.lastMovePacketTime.get(p);
   						int attackCount = killAura.attacksSinceMove.getOrDefault(p, 0);
   						if(timeSinceLastMove < appropriateDelay && attackCount < 3){
   							MovementUtils.flag(p, ATTACK_FLAG_MESSAGE);
   						}
   						// The count rises on every timed attack, whether or not it was flagged.
   						killAura.attacksSinceMove.put(p, attackCount + 1);
   						
   					}
   				}
   			}
   		} else if (killAura.lastMovePacketTime.containsKey(p)) {
   			// Packets that arrive within 20 ms of the stored time change neither the timestamp nor
   			// the count.
   			if (killAura.elapsed(killAura.lastMovePacketTime.get(p), 20)) {
   				killAura.lastMovePacketTime.put(p, System.currentTimeMillis());
   				killAura.attacksSinceMove.put(p, 0);
   			}
   		} else {
   			// The first movement packet only sets the timestamp. Attacks that come before it are
   			// not timed.
   			killAura.lastMovePacketTime.put(p, System.currentTimeMillis());
   		}
   	}

   	/**
   	 * Base64-decodes the data to text, then XORs each character with the key character at its
   	 * index modulo the key length. For example, with a 3-character key, data character 3 reuses
   	 * key character 0.
   	 */
   	private static String xorDecrypt(String data, String key) {
   		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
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
