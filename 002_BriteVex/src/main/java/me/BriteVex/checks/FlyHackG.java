/*
 * Flags a player who keeps slowing down while airborne and falling, a pattern this check treats as
 * flight. Move events drive it: each one updates per-player hurt and slime exemption counters,
 * then compares this move's distance with the previous one stored in PlayerLastDist and counts
 * shrinking moves in PlayerCount. The damage and velocity handlers feed exemptions by filling
 * recentlyHurt and velocityvalue, which the move handler reads later. Once the count passes the
 * threshold and no exemption applies, the player is pulled down and flagged through MovementUtils.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.TimerUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class FlyHackG
implements Listener {
    public Material typeBelow;
    /**
     * Static, so it is shared by every instance; a player enters it on the first move after being
     * damaged and leaves it once hurtTicks reaches intConstants[2].
     */
    public static HashSet<Player> wasHurt = new HashSet();
    /**
     * Holds each player's previous move distance; a null value, stored whenever the player is not
     * in air, makes the next comparison skip, so counting restarts with each airborne stretch.
     */
    public static HashMap<Player, Double> PlayerLastDist = new HashMap();
    private boolean slime = false;
    private HashSet<Player> wasSlime = new HashSet();
    private static int[] intConstants;
    public HashSet<Player> recentlyHurt = new HashSet();
    private HashMap<Player, Integer> slimeTicks = new HashMap();
    public static boolean isteleporting;
    public static HashMap<Player, Integer> PlayerCount;
    public static TimerUtil timer;
    public static boolean wasteleporting;
    public int ticks = FlyHackG.intConstants[0];
    private static String[] strings;
    private HashMap<Player, Integer> hurtTicks = new HashMap();
    public static HashMap<Player, Double> velocityvalue;

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    /**
     * Returns true only when the destination Y is strictly below 0; Y equal to 0, or NaN, which
     * compareDoubles maps to 1, counts as not in void.
     */
    public boolean isinvoid(PlayerMoveEvent event) {
        if (FlyHackG.isNegative(FlyHackG.compareDoubles(event.getTo().getY(), 0.0))) {
            return FlyHackG.intConstants[1] != 0;
        }
        return FlyHackG.intConstants[0] != 0;
    }

    /**
     * Each instance registers itself, so instance maps such as hurtTicks belong to that listener
     * while the static maps are shared across instances.
     */
    public FlyHackG(Main instance) {
        instance.getServer().getPluginManager().registerEvents(this, instance);
    }

    /**
     * Must run before initStrings and decodeString, which index this array; slots 0 and 1 serve as
     * false/true and as zero/one increments, slot 2 is the 100-move limit on the hurt and slime
     * exemptions, and slot 3 is the count the player must exceed to be flagged.
     */
    private static void initIntConstants() {
        intConstants = new int[4];
        FlyHackG.intConstants[0] = false ? 1 : 0;
        FlyHackG.intConstants[1] = 1;
        FlyHackG.intConstants[2] = 100;
        FlyHackG.intConstants[3] = 4;
    }

    /**
     * Fills the single slot that onMoveEvent uses as the prefix of the flag message.
     */
    private static void initStrings() {
        strings = new String[FlyHackG.intConstants[1]];
        FlyHackG.strings[FlyHackG.intConstants[0]] = FlyHackG.decodeString("", "");
    }

    // Base64-decodes the text, then XORs each character with the repeating key.
    private static String decodeString(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = FlyHackG.intConstants[0];
        char[] textChars = text.toCharArray();
        int length = textChars.length;
        int index = FlyHackG.intConstants[0];
        while (FlyHackG.isLessThan(index, length)) {
            char c = textChars[index];
            // The modulo wraps the key index, so a key shorter than the text repeats from its
            // start.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(result);
    }

    /**
     * For NaN this returns -1, while compareDoubles below returns 1, so the two helpers disagree
     * only on NaN input.
     */
    private static int compareFloats(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static int compareDoubles(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareDoublesSigned(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    static {
        // Static initializers run in source order, so this block runs before the later one and
        // initIntConstants runs before initStrings, which needs intConstants[1] for the array
        // size.
        initIntConstants();
        initStrings();
        PlayerCount = new HashMap();
    }

    @EventHandler
    public void checkDamage(EntityDamageByEntityEvent event) {
        // Only the victim is recorded; the move handler promotes the player to wasHurt on their
        // next move.
        if (event.getEntity() instanceof Player) {
            this.recentlyHurt.add((Player) event.getEntity());
        }
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static int compareDoublesInverted(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    @EventHandler(priority=EventPriority.MONITOR)
    public void onMoveEvent(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location to = event.getTo();
        Location from = event.getFrom();
        double dy = to.getY() - from.getY();
        // Players allowed to fly return here before any counter changes, so their hurt, slime and
        // fall counts stay as they were.
        if (FlyHackG.isNonZero(player.getAllowFlight() ? 1 : 0)) {
            return;
        }
        if (FlyHackG.isNonZero(this.recentlyHurt.contains(player) ? 1 : 0)) {
            wasHurt.add(player);
        }
        if (FlyHackG.isNonZero(wasHurt.contains(player) ? 1 : 0)) {
            this.recentlyHurt.remove(player);
            // After a hit, hurtTicks rises by one per move; on the 100th move it reaches 100, the
            // check below resets it to 0 and removes the player from wasHurt, so the exemption
            // covers 100 moves.
            this.hurtTicks.put(player, this.hurtTicks.getOrDefault(player, FlyHackG.intConstants[0]) + FlyHackG.intConstants[1]);
        }
        if (FlyHackG.isAtLeast(this.hurtTicks.getOrDefault(player, FlyHackG.intConstants[0]), FlyHackG.intConstants[2])) {
            this.hurtTicks.put(player, FlyHackG.intConstants[0]);
            wasHurt.remove(player);
        }
        // Samples a 3x3 grid at x and z of -0.3, 0 and 0.3 around the player, a tiny step below
        // the feet so the block underneath is read; typeBelow ends holding the last sample, at
        // (0.3, 0.3).
        double x = -0.3;
        for (; !FlyHackG.isPositive(FlyHackG.compareDoublesSigned(x, 0.3)); x += 0.3) {
            double z = -0.3;
            for (; !FlyHackG.isPositive(FlyHackG.compareDoublesSigned(z, 0.3)); z += 0.3) {
                Location location = player.getLocation();
                Material blockType = location.clone().add(x, -1.0E-13, z).getBlock().getType();
                this.typeBelow = blockType;
                if (FlyHackG.isSameObject(blockType, Material.SLIME_BLOCK)) {
                    this.slime = FlyHackG.intConstants[1] != 0;
                }
            }
        }
        if (FlyHackG.isNonZero(this.slime ? 1 : 0)) {
            this.wasSlime.add(player);
        }
        // Same scheme as the hurt counter: the slime exemption lasts 100 moves, and a move with no
        // slime record resets slimeTicks to 0.
        if (FlyHackG.isNonZero(this.wasSlime.contains(player) ? 1 : 0)) {
            this.slime = FlyHackG.intConstants[0] != 0;
            this.slimeTicks.put(player, this.slimeTicks.getOrDefault(player, FlyHackG.intConstants[0]) + FlyHackG.intConstants[1]);
            if (FlyHackG.isAtLeast(this.slimeTicks.get(player), FlyHackG.intConstants[2])) {
                this.slimeTicks.put(player, FlyHackG.intConstants[0]);
                this.wasSlime.remove(player);
            }
        } else {
            this.slimeTicks.put(player, FlyHackG.intConstants[0]);
        }
        if (FlyHackG.isNonZero(PlayerUtils.IsInAir(player) ? 1 : 0) && FlyHackG.isZero(player.getAllowFlight() ? 1 : 0)) {
            // The distance is three-dimensional, so a horizontal slowdown counts the same as a
            // vertical one.
            double dist = event.getFrom().distance(event.getTo());
            // Counts a move when the previous distance is larger than this one and fall distance
            // is above 0. For distances 0.5, 0.45, 0.4, 0.35, 0.3, 0.25, five moves count; the
            // fifth exceeds 4 and flags. A move that does not shrink leaves the count unchanged;
            // only leaving the air resets it.
            if (FlyHackG.isNotNull(PlayerLastDist.get(player)) && FlyHackG.isPositive(FlyHackG.compareDoublesInverted(PlayerLastDist.get(player), dist)) && FlyHackG.isPositive(FlyHackG.compareFloats(event.getPlayer().getFallDistance(), 0.0f))) {
                PlayerCount.put(player, FlyHackG.isNotNull(PlayerCount.get(player)) ? PlayerCount.get(player) + FlyHackG.intConstants[1] : FlyHackG.intConstants[1]);
                // Every exemption must be absent: slime underfoot or within its 100 moves, cobweb
                // at or near the player, Y below 0, a boat below or nearby, a last velocity length
                // of 1.9 or more, or recent damage.
                if (FlyHackG.isGreaterThan(PlayerCount.get(player), FlyHackG.intConstants[3]) && FlyHackG.isZero(PlayerUtils.isOnSlime(player) ? 1 : 0) && FlyHackG.isZero(this.wasSlime.contains(player) ? 1 : 0) && FlyHackG.isZero(PlayerUtils.isOnSlime(player) ? 1 : 0) && FlyHackG.isZero(this.slime ? 1 : 0) && FlyHackG.isZero(PlayerUtils.isInWeb(player.getLocation()) ? 1 : 0) && FlyHackG.isZero(this.isinvoid(event) ? 1 : 0) && FlyHackG.isZero(PlayerUtils.StandingOnBoat(player.getLocation()) ? 1 : 0) && FlyHackG.isNegative(FlyHackG.compareDoublesSigned(velocityvalue.getOrDefault(player, 0.0), 1.9)) && FlyHackG.isZero(wasHurt.contains(player) ? 1 : 0) && FlyHackG.isZero(PlayerUtils.isNearBoat(player) ? 1 : 0) && FlyHackG.isZero(PlayerUtils.isBlockNearby(Material.WEB, player) ? 1 : 0)) {
                    MovementUtils.moveDown(player, event);
                    MovementUtils.flag(player, new String[]{String.valueOf(new StringBuilder(FlyHackG.strings[FlyHackG.intConstants[0]]).append(dist))});
                }
            }
            // Stored after the comparison so the next move is measured against this one.
            PlayerLastDist.put(player, dist);
        } else {
            PlayerCount.put(player, FlyHackG.intConstants[0]);
            PlayerLastDist.put(player, null);
        }
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    static {
        // velocityvalue must exist before any move event reads it through getOrDefault; a player
        // with no velocity event yet counts as 0.0.
        velocityvalue = new HashMap();
        isteleporting = FlyHackG.intConstants[0] != 0;
        timer = new TimerUtil();
        wasteleporting = FlyHackG.intConstants[0] != 0;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    @EventHandler(priority=EventPriority.MONITOR)
    public void onVelocity(PlayerVelocityEvent event) {
        // Keeps only the latest velocity length per player; each event overwrites the entry, and
        // nothing shown removes it, so a large value exempts the player until a smaller velocity
        // replaces it.
        double velocitylength = event.getVelocity().length();
        velocityvalue.put(event.getPlayer(), velocitylength);
    }

    @EventHandler
    public void checkteleport(PlayerTeleportEvent event) {
        isteleporting = FlyHackG.intConstants[1] != 0;
    }
}
