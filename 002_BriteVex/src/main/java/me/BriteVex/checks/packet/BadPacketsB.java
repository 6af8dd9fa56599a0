/*
 * Flags players for two things: an attack packet that arrives too long after their last arm-swing
 * packet, and a view pitch outside the normal range when they move. The constructor registers a
 * packet listener that passes use-entity and arm-animation packets to checkPacket. checkPacket
 * records swing times in lastSwing and adds late attackers to lateAttackers. onMove later reads
 * and clears that set, so a late attack is flagged on the player's next move, not when the packet
 * arrives. The constants table must be filled before messages, because initMessages indexes into
 * it, and the static blocks run in textual order.
 */
package me.BriteVex.checks.packet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BadPacketsB implements Listener {
    /**
     * Lookup table filled once by initConstants; slots 1, 2 and 3 hold 1, 2 and 3, taken from
     * string lengths.
     */
    private static int[] constants;
    static {
        initConstants();
    }
    /**
     * Counter for out-of-range pitch moves; onMove raises it by one and resets it to constants[0]
     * after flagging.
     */
    int violations = constants[0];

    int hitTicks;
    int viod = constants[0];
    /**
     * Maps a player to the time in milliseconds of their most recent arm-animation packet.
     */
    private HashMap<UUID, Long> lastSwing = new HashMap<>();
    /**
     * Filled by checkPacket and drained by onMove, which flags and then removes each player it
     * finds here.
     */
    public HashSet<UUID> lateAttackers = new HashSet<>();
    private static String[] messages;
    static {
        initMessages();
    }

    double lastDist;


    // Decodes the bypass permission node and the two flag messages
    private static void initMessages() {
        // Three slots, for indices 0 to 2.
        messages = new String[constants[3]];
        messages[constants[0]] = decryptDes("PtVl6w1oTCNSt7s2viEmeQ==", "EkpSr");
        messages[constants[1]] = decryptDes("0nUGPgqDhx1HN6mEGIjWeg==", "AmEnw");
        messages[constants[2]] = decryptBlowfish("UYh/V8q8JPqwtv5nbpFcGA==", "DjKbt");
    }

    /**
     * Hashes the key string with MD5 and keeps the first constants[4] bytes as the DES key.
     * constants[2] is 2, the value of Cipher.DECRYPT_MODE. The input is Base64-decoded before
     * decryption and the result is read as UTF-8. On any exception it prints the trace and returns
     * null, which leaves that messages slot null.
     */
    private static String decryptDes(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDes, except the full 16-byte MD5 digest is the Blowfish key, with no
     * truncation.
     */
    private static String decryptBlowfish(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Registers this object for Bukkit events, which drive onMove. It also registers a packet
     * adapter whose raw packet handle is cast to the server Packet type for checkPacket.
     */
    public BadPacketsB(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(main, PacketType.Play.Client.USE_ENTITY, PacketType.Play.Client.ARM_ANIMATION) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                checkPacket(event.getPlayer(), (Packet) event.getPacket().getHandle());
            }
        });
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
            Player player = e.getPlayer();

        // Wrapping a boolean as 1 or 0 and testing isNonZero is the same as testing the boolean
        // itself.
        if (isNonZero(player.isOp() ? 1 : 0)) {
            return;
        }
        if (isNonZero(player.hasPermission(messages[constants[0]]) ? 1 : 0)) {
            return;
        }

            // Removing the player after flagging means one late attack is flagged once; a new late
            // attack must add the player again.
            if (isNonZero(lateAttackers.contains(player.getUniqueId()) ? 1 : 0)) {
                MovementUtils.flag(player,  new String[] { messages[constants[1]] });

                lateAttackers.remove(player.getUniqueId());

                }




            // Pitch outside [-90, 90] cannot come from a legitimate client
            if (!isNonPositive(compareDoubles(player.getLocation().getPitch(), 90.0)) || isNegative(compareFloats(player.getLocation().getPitch(), -90.0f))) {
                // A pitch of 95 gives compareDoubles 1, and a pitch of -95 gives compareFloats -1;
                // either case adds one here. The flag fires once the counter exceeds two.
                violations += constants[1];
                if (isGreater(violations, constants[2])) {
                    MovementUtils.flag(player, new String[] { messages[constants[2]] });
                    violations = constants[0];
                }

            }

        }

    // Marks an attack that arrives more than 20 ms after the last arm swing
    public void checkPacket(Player player, Packet packet) {
        if (isNonZero(packet instanceof PacketPlayInUseEntity ? 1: 0)) {
            if (isNonZero(((PacketPlayInUseEntity)packet).a().equals(PacketPlayInUseEntity.EnumEntityUseAction.ATTACK) ? 1: 0)) {
                long now = System.currentTimeMillis();
                // A player's lastSwing is 0 until its first arm swing, so an attack before any swing gives
                // a very large gap and is marked.
                long time = now - lastSwing.getOrDefault(player.getUniqueId(), 0L);
                // The check is strictly greater than 20. A swing at 1000 ms and an attack at 1021
                // ms marks the player, while an attack at exactly 1020 ms does not.
                if (isPositive(compareLongs(time, 20))) {
                    lateAttackers.add(player.getUniqueId());

                }
            }
        }


        if (isNonZero(packet instanceof PacketPlayInArmAnimation ? 1: 0)) {
            // Recording the swing time here means a later attack packet is measured against the
            // player's most recent swing.
            lastSwing.put(player.getUniqueId(), System.currentTimeMillis());

        }
    }




    private static void initConstants() {
        constants = new int[5];
        constants[0] = ((0xEA ^ 0xB6) & ~(0x12 ^ 0x4E));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (0xF9 ^ 0xA3) ^ (0xDC ^ 0x8E);
    }
    private static boolean isNonZero(int x) {
        return x != 0;
    }
    private static boolean isPositive(int x) {
        return x > 0;
    }
    private static boolean isNegative(int x) {
        return x < 0;
    }
    private static boolean isNonPositive(int x) {
        return x <= 0;
    }
    private static boolean isGreater(int x, int y) {
        return x > y;
    }

    /**
     * A NaN argument fails both tests, so compareDoubles returns -1 while compareFloats returns 1.
     */
    private static int compareDoubles(double x, double y) {
        return (x > y) ? 1 : ((x == y) ? 0 : -1);
    }
    private static int compareFloats(float x, float y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    /**
     * Returns the sign of x minus y without subtracting, so values near the long limits cannot
     * overflow.
     */
    private static int compareLongs(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
