/*
 * Uses ProtocolLib to watch a player's attack, arm-swing and movement packets and finds attacks
 * that come with no swing. A swing adds the player's UUID to sentArm, and each PacketPlayInFlying
 * removes it. A swing therefore has to arrive after the last movement packet and before the attack
 * for that attack to pass. An attack without one raises the player's count in threshold. Once the
 * count is past 2, the UUID goes into the static flag set.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.BriteVex.Main;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class NoSwing implements Listener {
	// This, flag and threshold are kept for each player; the packet threads write them
	private Set<UUID> sentArm = ConcurrentHashMap.newKeySet();
	
public static Set<UUID> flag = ConcurrentHashMap.newKeySet();

private static int[] constants;
private static boolean isZero(int a1) {return a1 == 0;}

	public NoSwing(Main plugin) {
        super();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // The client's packets are handed to handleIncomingPacket
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, PacketType.Play.Client.USE_ENTITY,
                PacketType.Play.Client.ARM_ANIMATION, PacketType.Play.Client.FLYING, PacketType.Play.Client.POSITION,
                PacketType.Play.Client.LOOK, PacketType.Play.Client.POSITION_LOOK) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // The raw NMS packet is taken from the ProtocolLib wrapper, so
                // handleIncomingPacket can test it with instanceof.
                handleIncomingPacket(event.getPlayer(), (Packet) event.getPacket().getHandle());
            }
        });
    }

	// constants holds the values 0, 1 and 2
	private static void initConstants() {
		constants = new int[3];
		constants[0] = (1 ^ (1));
		constants[1] = 1;
		constants[2] = 2;
	}

	static {
		initConstants();
	}
	
	
	
	public void handleIncomingPacket(Player player, Packet packet) {
		// an attack without a preceding arm swing since the last movement packet
		if(isNonZero((packet instanceof PacketPlayInUseEntity?1:0))&&
				isSame(((PacketPlayInUseEntity)packet).a(),PacketPlayInUseEntity.EnumEntityUseAction.ATTACK)&&
				isZero(sentArm.contains(player.getUniqueId())?1:0)){
			// The old value is read before it is incremented, so stored counts go 0, 1, 2, 3. The
			// flag is added on the fourth swingless attack, when the value read is 3. Nothing here
			// lowers the count, so each later swingless attack adds the UUID again.
			int value = threshold.getOrDefault(player.getUniqueId(), constants[0]);
			threshold.put(player.getUniqueId(), value + constants[1]);
			if (isGreater(value,constants[2])) {
				flag.add(player.getUniqueId());
			}
		}if(isNonZero((packet instanceof PacketPlayInArmAnimation?1:0))) {
			sentArm.add(player.getUniqueId());
		}
		if(isNonZero((packet instanceof PacketPlayInFlying?1:0))) {
			sentArm.remove(player.getUniqueId());
		}
	}
	private Map<UUID, Integer> threshold = new ConcurrentHashMap<UUID, Integer>();

	private static boolean isNonZero(int is) {return is != 0;}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;}

}
