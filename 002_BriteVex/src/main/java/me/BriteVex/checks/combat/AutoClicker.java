/*
 * Flags players whose horizontal speed barely changes between moves that follow their attacks. A
 * ProtocolLib listener puts a player in the shared attacked set when a USE_ENTITY packet with the
 * ATTACK action arrives. The player's next PlayerMoveEvent takes that mark and compares the move's
 * horizontal magnitude with the one stored at the previous judged move. It flags when the change
 * is above 0 and below 0.003, then stores the new magnitude. The one flag message is decrypted
 * once, when the class loads.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.UtilMath;
import me.BriteVex.utils.MovementUtils;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AutoClicker implements Listener {
    private static String[] flagMessages;
    /**
     * Horizontal move magnitude per player, written only at judged moves. A missing entry reads as
     * 0.0, so a player's first judged move is compared against standing still. Nothing in this
     * class removes entries.
     */
    private HashMap<UUID, Double> lastDistance = new HashMap<UUID, Double>();
    // Marked from the packet thread, read on the main thread
    private Set<UUID> attacked = ConcurrentHashMap.newKeySet();
    private static int[] intConstants;

    static {
        // The constants must be set first, because initStrings and decryptString index into
        // intConstants and would hit a null array otherwise.
        initIntConstants();
        initStrings();
    }
    
    public AutoClicker(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // The client's USE_ENTITY packets are handed to onPacketReceiving
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, PacketType.Play.Client.USE_ENTITY) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                Packet packet = (Packet) event.getPacket().getHandle();
                AutoClicker.this.onPacketReceiving(event.getPlayer(), packet.getClass(), packet);
            }
        });
    }

    // Values: 1, 0, 2 (the last one is the cipher's decrypt mode)
    private static void initIntConstants() {
        intConstants = new int[3];
        // This is 1, the size of the one-message array.
        intConstants[0] = " ".length();
        // Evaluates to 0; it serves as the index of the single flag message.
        intConstants[1] = (51 + 120 - 21 + 25 ^ 51 + 0 - 17 + 106) & (0x62 ^ 2 ^ (0xd8 ^ 0x9b) ^ -" ".length());
        intConstants[2] = "  ".length();
    }
    
    private static void initStrings() {
        flagMessages = new String[intConstants[0]];
        // decryptString returns null on any failure, so this slot can hold null.
        flagMessages[intConstants[1]] = decryptString("dBzGLDAo38PqPTCZMVlg8A==", "zsBze");
    }
    
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Location from = event.getFrom();
        Location to = event.getTo();
        // Only x and z feed the magnitude, so vertical movement has no effect on this check.
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        Player player = event.getPlayer();
        double magnitude = UtilMath.getMagnitude(dx, dz);
        // Only a player's first move after its own attack is judged; moves with no attack in between are
        // ignored and do not update lastDistance.
        if (isNonZero(attacked.contains(player.getUniqueId()) ? 1 : 0)) {
            // Worked case: a stored value of 0.2800 and a current value of 0.2815 give a delta of
            // 0.0015.
            double distanceDelta = Math.abs(magnitude - this.lastDistance.getOrDefault(player.getUniqueId(), 0.0));
            // Both comparators return 1 for greater and -1 for less, so this reads 0 < delta <
            // 0.003. A delta of exactly 0 or one of 0.003 or more does not flag; the 0.0015 case
            // above flags.
            if (isPositive(compareDoublesReverse(distanceDelta, 0.0)) && isNegative(compareDoublesAscending(distanceDelta, 0.003))) {
                String[] details = new String[intConstants[0]];
                details[intConstants[1]] = flagMessages[intConstants[1]];
                MovementUtils.flag(player, details);
            }
            // The magnitude is stored whether or not the player was flagged, so the next judged
            // move is compared against this one.
            this.lastDistance.put(player.getUniqueId(), magnitude);
            // Removing the mark means several attacks before a single move are judged once.
            attacked.remove(player.getUniqueId());
        }
    }
    
    /**
     * The key bytes are the 16-byte MD5 digest of the key string, used as a Blowfish key. The
     * input is Base64 text. Any exception is printed and null is returned.
     */
    private static String decryptString(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    private static boolean isSameReference(Object a, Object b) {
		return a == b;
	}
    
    private static boolean isPositive(int value) {
		return value > 0;
	}
    
    /**
     * Not a Bukkit handler: the packet listener added in the constructor calls it with incoming packets.
     * Only ATTACK use actions set the mark, for the player who sent them.
     */
    public void onPacketReceiving(Player player, Class<? extends Packet> packetClass, Packet packet) {
        // A Class object is unique for a loaded class, so == matches exactly PacketPlayInUseEntity
        // and no subclass.
        if (isSameReference(packetClass, PacketPlayInUseEntity.class)) {
            // Enum constants are singletons, so == compares the action correctly.
            if (isSameReference(((PacketPlayInUseEntity)packet).a(), PacketPlayInUseEntity.EnumEntityUseAction.ATTACK)) {
                this.attacked.add(player.getUniqueId());
            }
        }
    }
    
    private static boolean isNonZero(int value) {
		return value != 0;
	}
    
    private static int compareDoublesAscending(double first, double second) {
		return (first < second) ? -1 : ((first == second) ? 0 : 1);
	}

	private static int compareDoublesReverse(double first, double second) {
		return (first > second) ? 1 : ((first == second) ? 0 : -1);
	}
    
    private static boolean isNegative(int value) {
		return value < 0;
	}
}
