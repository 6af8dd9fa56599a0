/*
 * Checks each move for horizontal speed that goes past a target. onMove measures the XZ distance
 * of a PlayerMoveEvent and builds a target from the previous distance in lastSpeed and from
 * ground, air, sneak and soul sand state. It hands the difference to moved, which adds it to a
 * running per-player total and flags the player when the total passes allowSpeed and no exemption
 * applies. The damage, velocity and quit listeners fill or clear the per-player maps that moved
 * reads. iceOrBedBelow, underCeiling and hit are single shared values, so each onMove call
 * overwrites them for every player.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilCheat;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Listener that scores horizontal movement against a speed target built from the previous move's
 * distance and flags a player whose accumulated excess stays above allowSpeed. The state is
 * static; what belongs to one player is kept per player.
 */
public class SpeedHack
implements Listener {
    /**
     * Found through getProvidingPlugin for this class; getInstance hands it to the scheduler that
     * clears the damaged mark.
     */
    JavaPlugin plugin = JavaPlugin.getProvidingPlugin(this.getClass());
    /**
     * Rewritten by every onMove call, so moved sees the value from the last scanned player.
     */
    public static boolean iceOrBedBelow;
    static boolean underCeiling;
    /**
     * True from a player being hit by an entity until the task scheduled 20 ticks later sets it
     * back to false.
     */
    private static HashMap<Player, Boolean> damaged;
    /**
     * Running sum of (distance minus target) per player; an entry exists only while that sum is
     * above zero.
     */
    public static HashMap<Player, Double> speed;
    public static boolean hit;
    /**
     * The previous move's XZ distance, or twice it after a flying or spectator move; it becomes
     * the base of the next target.
     */
    public static HashMap<Player, Double> lastSpeed;
    /**
     * Hop cooldown that hop sets to 9; airborne moves count it down, and while it exists hop
     * returns false.
     */
    public static HashMap<Player, Integer> canHop;
    /**
     * Players whose last scored move was airborne; on a later ground move with airPunish set, they
     * get the milder divisor once.
     */
    public static ArrayList<Player> lastAir;
    /**
     * Set from the float 0.2f, so the double holds about 0.2000000030 rather than exactly 0.2.
     */
    public static double allowSpeed;
    public static HashMap<Player, Integer> damageticks;
    public static HashSet<Player> wasdamaged;
    static int vio;
    public static HashSet<Player> isdamaged;
    public static HashMap<Player, Double> velocityvalue;
    /**
     * Table of 0, 1, -2, 2, 90 and 9. Comparing entry 0 or 1 with zero gives false or true.
     */
    private static int[] constants;
    /**
     * Entry 0 is the bypass permission and entry 1 is the flag reason; an entry is null if decrypt
     * fails.
     */
    private static String[] decryptedStrings;

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            damaged.put(player, SpeedHack.constants[1] != 0);
            // clear the damaged mark one second (20 ticks) later
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.getInstance(), new Runnable() {
                @Override
                public void run() {
                    SpeedHack.damaged.put(player, SpeedHack.constants[0] != 0);
                }
            }, 20L);
        }
    }

    @EventHandler
    public void onDamageMove(PlayerMoveEvent event) {
        // A false default is stored first so that the unboxing below never meets null.
        if (damaged.get(event.getPlayer()) == null) {
            damaged.put(event.getPlayer(), SpeedHack.constants[0] != 0);
        }
        if (damaged.get(event.getPlayer()).booleanValue() == (SpeedHack.constants[0] != 0)) {
            return;
        }
    }

    public static Boolean onMove(Player player, PlayerMoveEvent event, boolean groundPunish, boolean airPunish, boolean hop) {
        double x = Math.abs(event.getTo().getX() - event.getFrom().getX());
        double z = Math.abs(event.getTo().getZ() - event.getFrom().getZ());
        Math.abs(event.getTo().getY() - event.getFrom().getY());
        // Example: |dx| 0.3 and |dz| 0.4 give distXZ 0.5.
        double distXZ = Math.sqrt(x * x + z * z);
        // scan the blocks under the player's feet in a 3x3 pattern; the two flags hold for this move alone
        iceOrBedBelow = underCeiling = SpeedHack.constants[0] != 0;
        // The offsets take the values -0.3, 0.0 and 0.3, so nine foot samples are taken. The head
        // block does not depend on them.
        for (double xb = -0.3; xb <= 0.3; xb += 0.3) {
            for (double zb = -0.3; zb <= 0.3; zb += 0.3) {
                Location fLoc = player.getLocation();
                // A drop of 1.0E-13 below an exact block surface reaches the block the player
                // stands on, not the one their feet are in.
                Material fBlock = fLoc.clone().add(xb, -1.0E-13, zb).getBlock().getType();
                Block blockAboveHead = player.getEyeLocation().add(0.0, 1.0, 0.0).getBlock();
                if (fBlock == Material.ICE || fBlock == Material.PACKED_ICE || fBlock == Material.BED) {
                    iceOrBedBelow = SpeedHack.constants[1] != 0;
                }
                if (blockAboveHead.getType() != Material.AIR) {
                    underCeiling = SpeedHack.constants[1] != 0;
                }
            }
        }
        // Flying and spectator moves are not scored. Storing a doubled distance gives the next
        // move a looser target.
        if (player.isFlying() || player.getGameMode() == GameMode.SPECTATOR) {
            SpeedHack.lastSpeed.put(player, distXZ * 2.0);
            return SpeedHack.constants[0] != 0;
        }
        // The first move has no history, so its target starts from 0.
        double max = SpeedHack.lastSpeed.containsKey(player) ? SpeedHack.lastSpeed.get(player) : 0.0;
        double speedTarget;
        if (groundPunish && player.isOnGround()) {
            if (airPunish) {
                if (lastAir.contains(player)) {
                    lastAir.remove(player);
                    // Example: a previous distance of 0.28 gives (0.58)/1.2 ≈ 0.483 on landing,
                    // 0.29 on normal ground and ≈ 0.193 on soul sand.
                    speedTarget = (max + 0.3) / 1.2000000476837158;
                } else if (MovementUtils.isBlockAffecting(player.getLocation(), Material.SOUL_SAND)) {
                    speedTarget = (max + 0.3) / 3.0;
                } else {
                    speedTarget = (max + 0.3) / 2.0;
                }
            } else {
                double extra = 1.0;
                boolean onSoulSand = MovementUtils.isBlockAffecting(player.getLocation().add(0.0, -0.5, 0.0), Material.SOUL_SAND);
                // hop is true only with no cooldown running. It then allows max + 0.3 undivided
                // and starts the 9-move cooldown.
                if (hop(player)) {
                    speedTarget = (max + 0.3) * extra;
                } else {
                    speedTarget = (max + 0.3) / 2.0;
                }
                // Soul sand half a block down replaces either result with a fixed 0.2.
                if (onSoulSand) {
                    speedTarget = 0.2;
                }
            }
            if (player.isSneaking()) {
                speedTarget /= 2.0;
            }
        } else {
            // Example: starting at 9, eight airborne moves bring it to 1 and the ninth removes it.
            // Ground moves do not count it down.
            if (canHop.containsKey(player)) {
                if (canHop.get(player) <= SpeedHack.constants[1]) {
                    canHop.remove(player);
                } else {
                    canHop.put(player, canHop.get(player) - SpeedHack.constants[1]);
                }
            }
            if (!lastAir.contains(player)) {
                lastAir.add(player);
            }
            // Example: a previous distance of 0.3 gives 0.5/1.6 = 0.3125 in the air, or about 0.26
            // while sneaking.
            speedTarget = (max + 0.2) / 1.6;
            if (player.isSneaking()) {
                speedTarget /= 1.2000000476837158;
            }
        }
        // A negative difference, from moving below the target, lowers the carried total.
        SpeedHack.moved(player, event, distXZ - speedTarget);
        // The real distance is stored, so the next target follows the player's own last move.
        SpeedHack.lastSpeed.put(player, distXZ);
        // Every path through onMove returns false.
        return SpeedHack.constants[0] != 0;
    }

    @EventHandler
    public void checkDamage(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            SpeedHack.isdamaged.add((Player) e.getEntity());
        }
    }

    public static void moved(Player player, PlayerMoveEvent event, double max) {
        // Built on every call only to ask hasLag in the final gate.
        DataPlayer dPlayer = new DataPlayer(player);
        // Example: a carried 0.15 plus an excess of 0.1 gives 0.25, which passes allowSpeed.
        double speed = SpeedHack.speed.containsKey(player) ? SpeedHack.speed.get(player) + max : max;
        // Each exemption below returns before the store at the end. The carried total then stays
        // as it was, and this move's excess is dropped.
        if (speed > allowSpeed) {
            if (UtilCheat.isOnCarpet(player)) {
                return;
            }
            if (UtilCheat.isOnLilyPad(player)) {
                return;
            }
            if (MovementUtils.isBlockAffecting(player.getLocation().add(0.0, -1.0, 0.0), Material.ICE) || MovementUtils.isBlockAffecting(player.getLocation().add(0.0, -1.0, 0.0), Material.PACKED_ICE)) {
                return;
            }
            if (player.isInsideVehicle()) {
                return;
            }
            if (SpeedHack.iceOrBedBelow) {
                return;
            }
            if (PlayerUtils.StandingOnBoat(player.getLocation())) {
                return;
            }
            if (player.isOp()) {
                return;
            }
            // Holders of the permission in decryptedStrings entry 0 are never flagged here.
            if (player.hasPermission(decryptedStrings[SpeedHack.constants[0]])) {
                return;
            }
            if (player.getLocation().getBlock().getType() == Material.LAVA) {
                return;
            }
            if (player.getLocation().getBlock().getType() == Material.BOAT) {
                return;
            }
            if (player.getLocation().getBlock().getType() == Material.BOAT) {
                return;
            }
            // Any Speed potion level exempts the player.
            if (player.hasPotionEffect(PotionEffectType.SPEED)) {
                return;
            }
            if (SpeedHack.underCeiling) {
                return;
            }
            // A velocity length above 1.9 from the player's last PlayerVelocityEvent skips flagging.
            // This value is never reset here.
            if (SpeedHack.velocityvalue.getOrDefault(player, 0.0) > 1.9) {
                return;
            }
            // A damage event on the player starts a window. While the player is in wasdamaged, each
            // over-limit move adds 1 to the player's damageticks until it reaches 90. Flagging is
            // suppressed for the whole window.
            if (SpeedHack.isdamaged.contains(player)) {
                // A pending damage mark turns into a window. The mark is removed below so that the
                // same hit does not open the window again.
                SpeedHack.wasdamaged.add(player);
            }
            if (SpeedHack.wasdamaged.contains(player)) {
                SpeedHack.isdamaged.remove(player);
                SpeedHack.damageticks.put(player, SpeedHack.damageticks.getOrDefault(player, SpeedHack.constants[0]) + SpeedHack.constants[1]);
            }
            // At 90 the counter resets to 0 and the window ends, so this same move can already
            // flag.
            if (SpeedHack.damageticks.getOrDefault(player, SpeedHack.constants[0]) >= SpeedHack.constants[4]) {
                SpeedHack.damageticks.put(player, SpeedHack.constants[0]);
                SpeedHack.wasdamaged.remove(player);
            }
            // Flagging needs all of these: not on an edge, no ice or bed, no ceiling, no lag, no
            // shared hit, no recent slime per FlyHackB, and no damage window.
            if (!SpeedHack.isOnEdge(player) && !iceOrBedBelow && player.getLocation().getBlock().getType() != Material.ICE && player.getLocation().getBlock().getType() != Material.PACKED_ICE && !underCeiling && !dPlayer.hasLag() && !hit && !FlyHackB.wasSlime.contains(player.getUniqueId()) && !SpeedHack.wasdamaged.contains(player)) {
                // Flagging does not reset the total, so further fast moves keep adding to it.
                MovementUtils.flag(player, decryptedStrings[SpeedHack.constants[1]]);
            }
        }
        // Totals at or below zero are removed, so the next over-speed run starts from nothing.
        if (speed > 0.0) {
            SpeedHack.speed.put(player, speed);
        } else {
            SpeedHack.speed.remove(player);
        }
    }

    public void onEntityDamages(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player && e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
            // One shared flag that is set when any player takes a melee hit.
            SpeedHack.hit = SpeedHack.constants[1] != 0;
        }
    }

    @EventHandler(priority=EventPriority.MONITOR)
    public void onVelocity(PlayerVelocityEvent event) {
        // Example: velocity (1.2, 0.5, 1.5) has length √3.94 ≈ 1.985, which exempts that player in
        // moved.
        double boost = event.getVelocity().length();
        SpeedHack.velocityvalue.put(event.getPlayer(), boost);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Every per-player map and set is cleared so that no Player key outlives the session.
        Player player = event.getPlayer();
        damaged.remove(player);
        speed.remove(player);
        lastSpeed.remove(player);
        canHop.remove(player);
        lastAir.remove(player);
        damageticks.remove(player);
        wasdamaged.remove(player);
        isdamaged.remove(player);
        velocityvalue.remove(player);
    }

    public static boolean hop(Player player) {
        if (canHop.containsKey(player)) {
            return SpeedHack.constants[0] != 0;
        }
        canHop.put(player, SpeedHack.constants[5]);
        return SpeedHack.constants[1] != 0;
    }

    // true when the block just below the player is empty but one of the surrounding blocks is solid
    public static boolean isOnEdge(Player player) {
        // result is an int that holds 0 or 1 and is tested with the & 1 at the end.
        int result = SpeedHack.constants[0];
        // x and z run from -2 to 1, and the block is taken at location minus offset. The grid
        // therefore covers +2 to -1 blocks on each axis, 0.1 below the feet.
        for (int x = SpeedHack.constants[2]; x < SpeedHack.constants[3]; x++) {
            for (int z = SpeedHack.constants[2]; z < SpeedHack.constants[3]; z++) {
                Location blockl = new Location(player.getWorld(), player.getLocation().getX() - x, player.getLocation().getY() - 0.10000000149011612, player.getLocation().getZ() - z);
                Block block = blockl.getBlock();
                // Any non-empty, non-liquid block in that grid counts as ground nearby.
                if (!block.isEmpty() && !block.isLiquid()) {
                    result = SpeedHack.constants[1];
                }
            }
        }
        // Solid ground somewhere in the grid is not enough; the block 0.1 under the feet must also
        // be empty.
        return (result & 1) != 0 && player.getLocation().subtract(0.0, 0.10000000149011612, 0.0).getBlock().isEmpty();
    }

    static {
        // The constants must exist before initStrings and the assignments below read them.
        SpeedHack.initConstants();
        SpeedHack.initStrings();
        lastSpeed = new HashMap<>();
        lastAir = new ArrayList<>();
        allowSpeed = 0.2f;
        speed = new HashMap<>();
        canHop = new HashMap<>();
        damaged = new HashMap<>();
        underCeiling = SpeedHack.constants[0] != 0;
        velocityvalue = new HashMap<>();
        damageticks = new HashMap<>();
        wasdamaged = new HashSet<>();
        isdamaged = new HashSet<>();
        hit = SpeedHack.constants[0] != 0;
        vio = SpeedHack.constants[0];
    }

    private static void initStrings() {
        // Sized from entry 3, which is 2, holding the permission and the flag reason.
        SpeedHack.decryptedStrings = new String[SpeedHack.constants[3]];
        SpeedHack.decryptedStrings[SpeedHack.constants[0]] = SpeedHack.decrypt("52O/JMDdEqCBV5PH3xFVxQ==", "VptzC");
        SpeedHack.decryptedStrings[SpeedHack.constants[1]] = SpeedHack.decrypt("ZJUfT2+zvnp8ABNYNGAG0w==", "mxOdV");
    }

    private static String decrypt(String strToDecrypt, String secret) {
        try {
            // The key is the 16-byte MD5 digest of the secret, used as a Blowfish key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Entry 3 is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(SpeedHack.constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On failure the trace is printed and null is returned, so that decryptedStrings entry
            // is null.
            e.printStackTrace();
            return null;
        }
    }

    private JavaPlugin getInstance() {
        // A null plugin only prints a stack trace, and null is still returned to the scheduler.
        if (this.plugin == null) {
            try {
                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.plugin;
    }

    private static void initConstants() {
        // Fixed table read by every check above, so it must be filled before any other static use.
        SpeedHack.constants = new int[6];
        SpeedHack.constants[0] = 0;
        SpeedHack.constants[1] = 1;
        SpeedHack.constants[2] = -2;
        SpeedHack.constants[3] = 2;
        SpeedHack.constants[4] = 90;
        SpeedHack.constants[5] = 9;
    }
}
