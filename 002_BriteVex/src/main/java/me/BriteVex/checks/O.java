/*
 * Flags players whose horizontal speed keeps growing while airborne. Each move compares the
 * squared horizontal distance with the previous move's value reduced by 0.91 air friction, and
 * scales the difference by 138. Moves are counted only when both this move and the last were off
 * the ground, the player is not flying or in a vehicle, and the scaled gain reaches 1.2. A flag is
 * raised from the second consecutive counted move, unless the player is in water or the last
 * velocity event anywhere measured 1.9 or more. `onVelocity` feeds that last value through a
 * static field shared by all players.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class O
implements Listener {
    /**
     * All three maps are keyed by the `Player` object and written on every move.
     */
    HashMap<Player, Boolean> lastonground;
    HashMap<Player, Integer> airTicks;
    HashMap<Player, Double> lastdist;
    /**
     * Length of the most recent velocity vector sent to any player, not tracked per player.
     */
    public static double velocityvalue;
    private static String[] messages;
    private static int[] constants;

    // Decrypts with a DES key taken from the digest of the key text
    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is truncated to `constants[3]` bytes for the DES key. Any failure prints
            // the stack trace and returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    public O(Main main) {
        this.lastdist = new HashMap<>();
        this.lastonground = new HashMap<>();
        this.airTicks = new HashMap<>();
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        Location to = playerMoveEvent.getTo();
        Location from = playerMoveEvent.getFrom();
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        // Squared horizontal distance; no square root is taken, so `gain` compares squared values.
        double distance = dx * dx + dz * dz;
        boolean onGround = player.isOnGround();
        // A player's first move has no history, so it only seeds the maps at the end of the
        // method.
        if (O.isNonZero(this.lastdist.containsKey(player) ? 1 : 0) && O.isNonZero(this.lastonground.containsKey(player) ? 1 : 0)) {
            double lastDistance = this.lastdist.get(player);
            boolean wasOnGround = this.lastonground.get(player);
            float friction = 0.91f;
            lastDistance *= friction;
            // Horizontal gain beyond the friction-reduced previous move
            double gain = distance - lastDistance;
            double scale = 138.0;
            // `gain` is scaled in place inside the condition, so the flag message reports the
            // scaled value.
            if (O.isZero(onGround ? 1 : 0) && O.isZero(wasOnGround ? 1 : 0) && O.isNonNegative(O.compareNanLow(gain *= scale, 1.2)) && O.isZero(player.isFlying() ? 1 : 0) && O.isNull(player.getVehicle())) {
                if (O.isNonZero(this.airTicks.containsKey(playerMoveEvent.getPlayer()) ? 1 : 0)) {
                    this.airTicks.put(playerMoveEvent.getPlayer(), this.airTicks.get(playerMoveEvent.getPlayer()) + constants[0]);
                } else {
                    this.airTicks.put(playerMoveEvent.getPlayer(), constants[0]);
                }
                // `airTicks` must exceed 1, so a single counted move never flags; the second
                // consecutive one can.
                if (O.isGreater(this.airTicks.get(player), constants[0]) && O.isZero(UtilForPlayer.isInWater(player) ? 1 : 0) && O.isNegative(O.compareNanHigh(velocityvalue, 1.9))) {
                    String[] flagMessage = new String[constants[0]];
                    flagMessage[constants[1]] = String.valueOf(new StringBuilder(messages[constants[1]]).append(gain).append(messages[constants[0]]));
                    MovementUtils.flag(player, flagMessage);
                }
            } else {
                // Any move that fails the air-gain test resets the streak to zero.
                this.airTicks.put(player, constants[1]);
            }
        }
        // History is stored after the check, so the next move compares against this one.
        this.lastonground.put(player, onGround);
        this.lastdist.put(player, distance);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * `MONITOR` priority records the velocity after other listeners have had their turn.
     */
    @EventHandler(priority=EventPriority.MONITOR)
    public void onVelocity(PlayerVelocityEvent playerVelocityEvent) {
        double length = playerVelocityEvent.getVelocity().length();
        velocityvalue = length;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    static {
        O.initConstants();
        O.initMessages();
        velocityvalue = 0.0;
    }

    private static void initMessages() {
        // Two entries: index 0 is the text before the gain in the flag message, index 1 the text
        // after it.
        messages = new String[constants[2]];
        O.messages[constants[1]] = O.decryptBlowfish("", "");
        O.messages[constants[0]] = O.decryptDes("", "");
    }

    // NaN compares as greater
    private static int compareNanHigh(double d, double d2) {
        return d < d2 ? -1 : d == d2 ? 0 : 1;
    }

    private static void initConstants() {
        constants = new int[4];
        O.constants[0] = " ".length();
        O.constants[1] = "".length();
        O.constants[2] = "  ".length();
        O.constants[3] = 19 ^ 0x1B;
    }

    // Decrypts with a Blowfish key taken from the digest of the key text
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Unlike the DES helper, this uses the full digest as the Blowfish key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    // NaN compares as less
    private static int compareNanLow(double d, double d2) {
        return d > d2 ? 1 : d == d2 ? 0 : -1;
    }
}
