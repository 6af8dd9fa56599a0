/*
 * Compares each player's horizontal step against a yaw-dependent speed allowance and flags the
 * player through MovementUtils.flag after more than 20 excessive moves. Join and respawn events
 * put a count of moves to skip into graceMoves, which the move handler uses up first; quit drops
 * that count and the excess count. Moves are also skipped when the player rides, may fly, has
 * horizontal velocity, has no-damage ticks, stands near slime or ice, or has the speed effect. The
 * last checked move per player, kept in lastEvent, lets a move that is slower on both axes than
 * the previous one pass without counting. Static setup fills intConsts before the string it
 * decrypts.
 */
package me.BriteVex.checks.teleport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;

public class TeleportHack implements Listener
{
    /**
     * The computed values are 0, 1, -1, -2, 20, 100, 40, 8 and 2 at indices 0 to 8.
     */
    private static int[] intConsts;
    private static String[] stringConsts;

    // Remaining moves per player that are ignored after joining or respawning.
    private HashMap<Player, Integer> graceMoves;
    /**
     * Latest move event per player that got through the speed comparison; it is read to compare
     * current step sizes with the previous ones.
     */
    private HashMap<Player, PlayerMoveEvent> lastEvent;
    /**
     * Counted excesses per player, reset to 0 after each flag.
     */
    HashMap<Player, Integer> vio;

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static int compareDoublesDesc(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * Builds a one-element array holding the text passed to MovementUtils.flag.
     */
    private static void initStringConsts() {
        (TeleportHack.stringConsts = new String[TeleportHack.intConsts[1]])[TeleportHack.intConsts[0]] = decryptDes("I3ZwLqJw3ZaiOmLT6ZyXeA==", "qwWAo");
    }

    private static boolean isZeroInt(final int n) {
        return n == 0;
    }

    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }

    @EventHandler
    public void on(final PlayerRespawnEvent playerRespawnEvent) {
        // Any leftover count from a join is replaced, so a respawn always starts a fresh 40-move
        // grace.
        if (isNonZero(this.graceMoves.containsKey(playerRespawnEvent.getPlayer()) ? 1 : 0)) {
            this.graceMoves.remove(playerRespawnEvent.getPlayer());
        }
        this.graceMoves.put(playerRespawnEvent.getPlayer(), TeleportHack.intConsts[6]);
    }

    private static boolean isNonNull(final Object o) {
        return o != null;
    }

    public TeleportHack(final Main main) {
        this.graceMoves = new HashMap<Player, Integer>();
        this.lastEvent = new HashMap<Player, PlayerMoveEvent>();
        this.vio = new HashMap<Player, Integer>();
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    private static int compareDoublesAsc(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    @EventHandler
    public void on(final PlayerJoinEvent playerJoinEvent) {
        // The next 100 moves are skipped after joining.
        this.graceMoves.put(playerJoinEvent.getPlayer(), TeleportHack.intConsts[5]);
    }

    private static boolean isNotSameRef(final Object o, final Object o2) {
        return o != o2;
    }

    @EventHandler
    public void on(final PlayerMoveEvent playerMoveEvent) {
        if (isNonZero(this.graceMoves.containsKey(playerMoveEvent.getPlayer()) ? 1 : 0)) {
            // Each skipped move lowers the count by 1; once it reaches 0, the next move removes
            // the entry and is checked normally. Example: after joining, moves 1 to 100 are
            // skipped and move 101 is checked.
            if (isPositiveInt(this.graceMoves.get(playerMoveEvent.getPlayer()))) {
                final Integer value = this.graceMoves.get(playerMoveEvent.getPlayer());
                this.graceMoves.remove(playerMoveEvent.getPlayer());
                this.graceMoves.put(playerMoveEvent.getPlayer(), value - TeleportHack.intConsts[1]);
                return;
            }
            this.graceMoves.remove(playerMoveEvent.getPlayer());
        }
        // A move with no position change, such as a pure head rotation, is ignored.
        if (isZeroInt(compareDoublesDesc(playerMoveEvent.getFrom().getX(), playerMoveEvent.getTo().getX())) && isZeroInt(compareDoublesDesc(playerMoveEvent.getFrom().getY(), playerMoveEvent.getTo().getY())) && isZeroInt(compareDoublesDesc(playerMoveEvent.getFrom().getZ(), playerMoveEvent.getTo().getZ()))) {
            return;
        }
        // A vehicle, flight permission, nonzero horizontal velocity or active no-damage ticks
        // skips the check without updating lastEvent.
        if (isZeroInt(playerMoveEvent.getPlayer().isInsideVehicle() ? 1 : 0) && isZeroInt(playerMoveEvent.getPlayer().getAllowFlight() ? 1 : 0) && isZeroInt(compareDoublesDesc(playerMoveEvent.getPlayer().getVelocity().getX(), 0.0)) && isZeroInt(compareDoublesDesc(playerMoveEvent.getPlayer().getVelocity().getZ(), 0.0)) && !isNonZero(playerMoveEvent.getPlayer().getNoDamageTicks())) {
            // Scans the 3 by 3 columns around the start block, one and two blocks below it (i and
            // j from -1 to 1, k from -2 to -1); slime, packed ice or ice there ends the check.
            for (int i = TeleportHack.intConsts[2]; !isGreaterThan(i, TeleportHack.intConsts[1]); i += TeleportHack.intConsts[1]) {
                for (int j = TeleportHack.intConsts[2]; !isGreaterThan(j, TeleportHack.intConsts[1]); j += TeleportHack.intConsts[1]) {
                    for (int k = TeleportHack.intConsts[3]; !isNonNegative(k); k += TeleportHack.intConsts[1]) {
                        final Material type = new Location(playerMoveEvent.getFrom().getWorld(), playerMoveEvent.getFrom().getBlockX() + i, playerMoveEvent.getFrom().getBlockY() + k, playerMoveEvent.getFrom().getBlockZ() + j).getBlock().getType();
                        if (!isNotSameRef(type, Material.SLIME_BLOCK) || !isNotSameRef(type, Material.PACKED_ICE) || isSameObj(type, Material.ICE)) {
                            return;
                        }
                    }
                }
            }
            // n is the allowance along the facing direction and n2 the allowance across it; with
            // the default walk speed of 0.2, n is 0.71.
            double n = 0.71 * playerMoveEvent.getPlayer().getWalkSpeed() * 5.0;
            double n2 = 0.3;
            if (isNonZero(playerMoveEvent.getPlayer().hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0)) {
                return;
            }
            playerMoveEvent.getPlayer().hasPotionEffect(PotionEffectType.SLOW);
            // When Y changes, n is raised to at least 0.29.
            if (isNonZero(compareDoublesDesc(playerMoveEvent.getFrom().getY(), playerMoveEvent.getTo().getY()))) {
                if (isNegative(compareDoublesAsc(n, 0.29))) {
                    n = 0.29;
                }
                if (isNegative(compareDoublesAsc(n2, 0.18))) {
                    n2 = 0.18;
                }
            }
            // The per-axis limits blend n and n2 by yaw: x allows n*|sin yaw| + n2*|cos yaw| and z
            // allows n*|cos yaw| + n2*|sin yaw|. At yaw 0 with n 0.71, x may move 0.3 and z 0.71;
            // at yaw 90 the two swap. A step above the limit on either axis counts as an excess.
            if (!isNonPositive(compareDoublesDesc(Math.abs(playerMoveEvent.getFrom().getX() - playerMoveEvent.getTo().getX()), n * Math.abs(Math.sin(Math.toRadians(playerMoveEvent.getFrom().getYaw()))) + n2 * Math.abs(Math.cos(Math.toRadians(playerMoveEvent.getFrom().getYaw()))))) || isPositiveInt(compareDoublesDesc(Math.abs(playerMoveEvent.getFrom().getZ() - playerMoveEvent.getTo().getZ()), n * Math.abs(Math.cos(Math.toRadians(playerMoveEvent.getFrom().getYaw()))) + n2 * Math.abs(Math.sin(Math.toRadians(playerMoveEvent.getFrom().getYaw())))))) {
                // A move with no earlier stored event, or with a smaller step than the previous
                // one on both x and z, passes without counting and without storing this event.
                if (!isNonNull(this.lastEvent.get(playerMoveEvent.getPlayer())) || isNegative(compareDoublesAsc(Math.abs(playerMoveEvent.getFrom().getX() - playerMoveEvent.getTo().getX()), Math.abs(this.lastEvent.get(playerMoveEvent.getPlayer()).getFrom().getX() - this.lastEvent.get(playerMoveEvent.getPlayer()).getTo().getX()))) && isNegative(compareDoublesAsc(Math.abs(playerMoveEvent.getFrom().getZ() - playerMoveEvent.getTo().getZ()), Math.abs(this.lastEvent.get(playerMoveEvent.getPlayer()).getFrom().getZ() - this.lastEvent.get(playerMoveEvent.getPlayer()).getTo().getZ())))) {
                    return;
                }
                // Counts up by 1 from 0; the 21st counted excess is above 20, so it flags the
                // player and resets the count to 0.
                this.vio.put(playerMoveEvent.getPlayer(), this.vio.getOrDefault(playerMoveEvent.getPlayer(), TeleportHack.intConsts[0]) + TeleportHack.intConsts[1]);
                if (isGreaterThan(this.vio.get(playerMoveEvent.getPlayer()), TeleportHack.intConsts[4])) {
                    MovementUtils.flag(playerMoveEvent.getPlayer(), TeleportHack.stringConsts[TeleportHack.intConsts[0]]);
                    this.vio.put(playerMoveEvent.getPlayer(), TeleportHack.intConsts[0]);
                }
            }
            // Replaces the stored event so the next comparison uses this move.
            this.lastEvent.remove(playerMoveEvent.getPlayer());
            this.lastEvent.put(playerMoveEvent.getPlayer(), playerMoveEvent);
        }
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isPositiveInt(final int n) {
        return n > 0;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest, and mode 2 is
            // Cipher.DECRYPT_MODE; any failure prints the stack trace and returns null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), TeleportHack.intConsts[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(TeleportHack.intConsts[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void on(final PlayerQuitEvent playerQuitEvent) {
        // Drops the skip count and the excess count of the leaving player.
        if (isNonZero(this.graceMoves.containsKey(playerQuitEvent.getPlayer()) ? 1 : 0)) {
            this.graceMoves.remove(playerQuitEvent.getPlayer());
        }
        this.vio.remove(playerQuitEvent.getPlayer());
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isSameObj(final Object o, final Object o2) {
        return o == o2;
    }

    private static void initIntConsts() {
        (TeleportHack.intConsts = new int[9])[0] = ((0xF2 ^ 0x9B ^ (0xCE ^ 0x9E)) & (142 + 58 - 157 + 101 ^ 28 + 25 - 14 + 130 ^ -" ".length()));
        TeleportHack.intConsts[1] = " ".length();
        TeleportHack.intConsts[2] = -" ".length();
        TeleportHack.intConsts[3] = -"  ".length();
        TeleportHack.intConsts[4] = (0x40 ^ 0x54);
        TeleportHack.intConsts[5] = (150 + 127 - 152 + 109 ^ 114 + 72 - 151 + 107);
        TeleportHack.intConsts[6] = (8 + 37 - -85 + 108 ^ 141 + 177 - 121 + 1);
        TeleportHack.intConsts[7] = (0x5A ^ 0x52);
        TeleportHack.intConsts[8] = "  ".length();
    }

    static {
        initIntConsts();
        initStringConsts();
    }
}
