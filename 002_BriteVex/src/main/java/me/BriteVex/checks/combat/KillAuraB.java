/*
 * Watches attack packets between players and counts attacks whose yaw changed by more than 2
 * degrees since the attacker's previous recorded attack. Per-player state is kept in three maps:
 * the last location, the last yaw difference and a (count, window start) pair. The attack is only
 * considered when the attacker moved horizontally. If ten such attacks accumulate before the 5000
 * ms window restarts, `MovementUtils.flag` is called. The static block fills `intTable` first,
 * since `initStringTable` and `decryptDes` index into it.
 */
package me.BriteVex.checks.combat;

import com.comphenix.protocol.wrappers.EnumWrappers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PacketUseEntityEvent;
import me.BriteVex.utils.UtilTime;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class KillAuraB implements Listener {
    /**
     * Per UUID, the large-turn count and the millisecond time its 5-second window began.
     */
    private Map<UUID, Map.Entry<Integer, Long>> AimbotTicks = new HashMap<>();
    private Map<UUID, Double> Differences;
    private Map<UUID, Location> LastLocation;

    public KillAuraB(Main plugin) {

        Differences = new HashMap<>();
        LastLocation = new HashMap<>();

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void onEnable() {
    }

    @EventHandler
    public void UseEntity(PacketUseEntityEvent e) {

        if (e.getAction() != EnumWrappers.EntityUseAction.ATTACK)
            return;
        if (!(e.getAttacked() instanceof Player))
            return;

        Player player = e.getAttacker();
        if (player.getAllowFlight()) return;

        Location last = null;

        Location location = player.getLocation();

        if (LastLocation.containsKey(player.getUniqueId())) {
            last = LastLocation.get(player.getUniqueId());
        }

        // Stored before any early return, so the next attack always compares against this one even
        // if this attack is ignored.
        LastLocation.put(player.getUniqueId(), player.getLocation());

        int count = 0;

        long time = System.currentTimeMillis();

        double lastDiff = -111111;

        if (Differences.containsKey(player.getUniqueId())) {
            lastDiff = Differences.get(player.getUniqueId());
        }

        if (AimbotTicks.containsKey(player.getUniqueId())) {
            Map.Entry<Integer, Long> entry = AimbotTicks.get(player.getUniqueId());

            count = entry.getKey();
            time = entry.getValue();
        }

        // With no earlier location, or identical X and Z, the attack is ignored and the saved
        // count is left unchanged.
        if (last == null || (location.getX() == last.getX() && location.getZ() == last.getZ())) {
            return;
        }

        double difference;

        // Raw yaw subtraction with no wrap-around: turning from 359 to 1 gives 358.
        difference = Math.abs(location.getYaw() - last.getYaw());

        if (difference == 0.0D)
            return;

        if (difference > 2.0D) {
            count++;
        }

        Differences.put(player.getUniqueId(), difference);

        // The increment above happens first, so an attack that lands after the window expired is
        // discarded by this reset.
        if (AimbotTicks.containsKey(player.getUniqueId()) && UtilTime.elapsed(time, 5000L)) {
            count = 0;
            time = UtilTime.nowlong();
        }

        // Reaching 10 both flags and zeroes the count; the window start time is kept.
        if (count >= 10) {
            count = 0;

            MovementUtils.flag(player,
                    new String[] {stringTable[0]});
        }

        AimbotTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<>(count, time));
    }
    private static String[] stringTable;
    private static int[] intTable;

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = (0xBD ^ 0xBA) & ~(0xB7 ^ 0xB0);
        intTable[1] = 0x99 ^ 0xC7 ^ (0x63 ^ 0x37);
        intTable[2] = " ".length();
        intTable[3] = 0x44 ^ 6 ^ (0x56 ^ 0x1C);
        intTable[4] = "  ".length();
    }

    private static void initStringTable() {
        // `intTable[2]` is `" ".length()`, i.e. 1, so the table holds exactly one string.
        stringTable = new String[intTable[2]];
        stringTable[intTable[0]] = decryptDes("", "");
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intTable[3]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // `intTable[4]` is `"  ".length()`, i.e. 2, which matches `Cipher.DECRYPT_MODE`.
            cipher.init(intTable[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                            .decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: `initStringTable` reads `intTable`, so it must run second.
        initIntTable();
        initStringTable();
    }
}
