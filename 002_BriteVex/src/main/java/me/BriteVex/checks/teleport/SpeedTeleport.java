/*
 * Watches player moves and flags a player through MovementUtils.flag when the time between two
 * samples of the same player exceeds a limit that depends on how far they travelled horizontally.
 * The constructor creates the per-player map and registers the listener. onMove stores a start
 * location and time on the first qualifying move, measures on later ones, and drops the sample
 * once more than 100 ms have passed. The static block must fill intConsts before stringConsts,
 * because the string setup and decryptBlowfish both index into intConsts.
 */
package me.BriteVex.checks.teleport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class SpeedTeleport implements Listener
{
    /**
     * Horizontal distance in blocks, summed as |dx| + |dz|, above which the time limit drops from
     * 1000 ms to 300 ms.
     */
    private static final double DISTANCE_DIFF = 1.2;

    private static int[] intConsts;
    private static String[] stringConsts;

    /**
     * Holds one pending sample per player: the location and millisecond time of the first
     * qualifying move since the last check.
     */
    private HashMap<UUID, Map.Entry<Location, Long>> map;

    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    @EventHandler
    public void onMove(final PlayerMoveEvent playerMoveEvent) {
        final Player player = playerMoveEvent.getPlayer();
        final Location from = playerMoveEvent.getFrom();
        final Location to = playerMoveEvent.getTo();
        // subtract(0, -1, 0) on a copy of 'from' gives the block above the start point.
        if (isSameRef(player.getWorld().getBlockAt(from.clone().subtract(0.0, -1.0, 0.0)).getType(), Material.AIR) && intsEqual(from.getBlockY(), to.getBlockY())) {
            // Only the first entry per player is kept until the time is checked below, so elapsed
            // time counts from the first move since the last check.
            this.putIfAbsent(player.getUniqueId(), new AbstractMap.SimpleEntry<Location, Long>(from, System.currentTimeMillis()));
            final Map.Entry<Location, Long> entry = this.map.get(player.getUniqueId());
            // Elapsed milliseconds since the stored sample; diff returns a double, which is
            // narrowed to int before widening to long.
            final long n = (int)this.diff(System.currentTimeMillis(), entry.getValue());
            // At 100 ms or less the sample is kept, so the check waits for a longer window.
            if (isPositive(compareLongs(n, 100L))) {
                long n2 = 1000L;
                // Compares the current start location with the stored one. Example: a sample
                // stored 500 ms ago with dx 1.0 and dz 0.5 gives 1.5 > 1.2, so the limit becomes
                // 300 and 500 > 300 flags; with dx 0.3 and dz 0.2 the limit stays 1000 and nothing
                // is flagged.
                if (isPositive(compareDoubles(this.diff(from.getX(), entry.getKey().getX()) + this.diff(from.getZ(), entry.getKey().getZ()), DISTANCE_DIFF))) {
                    n2 -= 700L;
                }
                if (isPositive(compareLongs(n, n2))) {
                    // intConsts[0] is 1 and intConsts[1] is 0, so this builds a one-element array
                    // whose only entry joins the first stored text, the limit and the second
                    // stored text.
                    final String[] array = new String[SpeedTeleport.intConsts[0]];
                    array[SpeedTeleport.intConsts[1]] = String.valueOf(new StringBuilder(SpeedTeleport.stringConsts[SpeedTeleport.intConsts[1]]).append(n2).append(SpeedTeleport.stringConsts[SpeedTeleport.intConsts[0]]));
                    MovementUtils.flag(player, array);
                }
                // Removing the sample after every check past 100 ms makes the next qualifying move
                // start a new window.
                this.map.remove(player.getUniqueId());
            }
        }
    }

    private static boolean isSameRef(final Object o, final Object o2) {
        return o == o2;
    }

    // Stores the entry only if the player has none yet.
    private void putIfAbsent(final UUID uuid, final Map.Entry<Location, Long> entry) {
        if (isZero(this.map.containsKey(uuid) ? 1 : 0)) {
            this.map.put(uuid, entry);
        }
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    private static int compareLongs(final long n, final long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    /**
     * Sizes the array at 2 and fills indices 0 and 1, the two pieces that onMove places around the
     * limit.
     */
    private static void initStringConsts() {
        (SpeedTeleport.stringConsts = new String[SpeedTeleport.intConsts[2]])[SpeedTeleport.intConsts[1]] = decryptBlowfish("aD5CxURk2YLw9ipa6JAgymGAdRqwW/e7", "yqRAZ");
        SpeedTeleport.stringConsts[SpeedTeleport.intConsts[0]] = decryptBlowfish("etU+IoXa5DM=", "DvAGH");
    }

    /**
     * The key is the 16-byte MD5 digest of the second argument, and mode 2 is Cipher.DECRYPT_MODE;
     * any failure prints the stack trace and yields null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(SpeedTeleport.intConsts[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Gives 1, 0 and 2 at indices 0, 1 and 2; index 1 is 0x57 & ~0x57.
     */
    private static void initIntConsts() {
        (SpeedTeleport.intConsts = new int[3])[0] = " ".length();
        SpeedTeleport.intConsts[1] = ((0xD7 ^ 0x80) & ~(0x6C ^ 0x3B));
        SpeedTeleport.intConsts[2] = "  ".length();
    }

    private double diff(final double n, final double n2) {
        return Math.abs(n - n2);
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    public SpeedTeleport(final Main main) {
        this.map = new HashMap<UUID, Map.Entry<Location, Long>>();
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    static {
        initIntConsts();
        initStringConsts();
    }
}
