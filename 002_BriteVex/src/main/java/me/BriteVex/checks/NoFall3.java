/*
 * Flags a player whose upward move right after leaving the ground, with vertical velocity exactly
 * equal to the jump value, rises by an amount outside a fixed set of expected rises. Three
 * per-player grace periods suppress the check: one after an entity hit (`onHit` fills `damage`,
 * `onMove` moves it to `wasDamage` and counts moves), one after standing over slime, and one from
 * the ground state recorded on the previous move. Each move first updates the counters, then runs
 * the gates, and finally records the ground state, so the gates read the previous move's state.
 * Sprinting players also have their inventory closed on non-creative clicks.
 */
package me.BriteVex.checks;

import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class NoFall3
implements Listener {
    /**
     * Overwritten on every grid sample, so after the scan it holds the block under the +0.3, +0.3
     * corner.
     */
    public Material typeBelow;
    /**
     * UUIDs hit by an entity since their last rising move; `onMove` moves them into `wasDamage`.
     */
    private Set<UUID> damage = Sets.newHashSet();
    /**
     * Players inside the post-hit grace period, during which the check is skipped.
     */
    private Set<UUID> wasDamage = Sets.newHashSet();
    public boolean isdamaged;
    /**
     * Rising moves counted inside the post-hit grace period; reset to zero when it reaches
     * `constants[2]`.
     */
    private HashMap<UUID, Integer> damageticks = new HashMap<UUID, Integer>();
    /**
     * A single flag for the whole listener rather than one per player; set when any sampled block
     * is slime and cleared once copied into `wasSlime`.
     */
    private boolean slime;
    private Set<UUID> wasSlime = Sets.newHashSet();
    private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();
    private boolean lastOnGround;
    private boolean lastLastOnGround;
    /**
     * Holds the players who were on the ground at the end of their previous move; created in the
     * constructor.
     */
    private Set<UUID> prevPlayersOnGround;
    private static String[] messages;
    private static int[] constants;

    /**
     * Two entries (`constants[4]` is 2): index 0 is the text placed before the flagged delta and
     * index 1 the text placed after it.
     */
    private static void initMessages() {
        messages = new String[constants[4]];
        NoFall3.messages[constants[1]] = NoFall3.decodeXor("", "");
        NoFall3.messages[constants[0]] = NoFall3.decodeXor("", "");
    }

    @EventHandler
    public void onMove(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        Location to = playerMoveEvent.getTo();
        Location from = playerMoveEvent.getFrom();
        double deltaY = to.getY() - from.getY();
        // `compareNanLow` returns 1 only for a strictly greater value, so a NaN vertical velocity
        // also skips the check.
        if (NoFall3.isPositive(NoFall3.compareNanLow(player.getVelocity().getY(), 0.0))) {
            double jumpVelocity = 0.41999998688697815;
            if (NoFall3.isNonZero(player.hasPotionEffect(PotionEffectType.JUMP) ? 1 : 0)) {
                return;
            }
            // Offsets -0.3, 0 and 0.3 on each axis give a 3×3 grid of samples under the player.
            // The damage and slime bookkeeping below sits inside this outer loop, so it runs three
            // times per move.
            for (double offsetX = -0.3; !NoFall3.isPositive(NoFall3.compareNanHigh(offsetX, 0.3)); offsetX += 0.3) {
                for (double offsetZ = -0.3; !NoFall3.isPositive(NoFall3.compareNanHigh(offsetZ, 0.3)); offsetZ += 0.3) {
                    Location current = player.getLocation();
                    // Sampling a hair below the feet reads the block the player is standing on
                    // rather than the one they are in.
                    Material type = current.clone().add(offsetX, -1.0E-13, offsetZ).getBlock().getType();
                    this.typeBelow = type;
                    if (!NoFall3.isSame(type, Material.SLIME_BLOCK)) continue;
                    this.slime = NoFall3.isNonZero(constants[0]);
                }
                if (NoFall3.isNonZero(this.damage.contains(player.getUniqueId()) ? 1 : 0)) {
                    this.wasDamage.add(player.getUniqueId());
                }
                if (NoFall3.isNonZero(this.wasDamage.contains(player.getUniqueId()) ? 1 : 0)) {
                    this.damage.remove(player.getUniqueId());
                    this.damageticks.put(player.getUniqueId(), this.damageticks.getOrDefault(player.getUniqueId(), constants[1]) + constants[0]);
                }
                // For example, a player hit once gains one count per pass; when the count reaches
                // `constants[2]`, both the count and the grace period end.
                if (NoFall3.isAtLeast(this.damageticks.getOrDefault(player.getUniqueId(), constants[1]), constants[2])) {
                    this.damageticks.put(player.getUniqueId(), constants[1]);
                    this.wasDamage.remove(player.getUniqueId());
                }
                if (NoFall3.isNonZero(this.slime ? 1 : 0)) {
                    this.wasSlime.add(player.getUniqueId());
                }
                // While the slime grace period lasts, `continue` skips the reset on the last line
                // of the loop; once the count reaches `constants[3]`, the period ends.
                if (NoFall3.isNonZero(this.wasSlime.contains(player.getUniqueId()) ? 1 : 0)) {
                    this.slime = NoFall3.isNonZero(constants[1]);
                    this.slimeTicks.put(player.getUniqueId(), this.slimeTicks.getOrDefault(player.getUniqueId(), constants[1]) + constants[0]);
                    if (!NoFall3.isAtLeast(this.slimeTicks.get(player.getUniqueId()), constants[3])) continue;
                    this.slimeTicks.put(player.getUniqueId(), constants[1]);
                    this.wasSlime.remove(player.getUniqueId());
                    continue;
                }
                // Outside a slime grace period the count is held at zero, so a new period always
                // starts counting from one.
                this.slimeTicks.put(player.getUniqueId(), constants[1]);
            }
            // The first gate requires all of the following: the player is not in a ladder block;
            // they were grounded on the last move but are airborne now; their vertical velocity
            // equals the jump value exactly; the rise is below the full jump height and is not one
            // of two listed values; they are not in water and not under a block; and no slime or
            // hit grace period is active.
            if (NoFall3.isDifferent(playerMoveEvent.getPlayer().getLocation().getBlock().getType(), Material.LADDER) && NoFall3.isNonZero(this.prevPlayersOnGround.contains(player.getUniqueId()) ? 1 : 0) && NoFall3.isZero(player.isOnGround() ? 1 : 0) && NoFall3.isZero(Double.compare(player.getVelocity().getY(), jumpVelocity)) && NoFall3.isNegative(NoFall3.compareNanHigh(deltaY, 0.4199999986886978)) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.33319999363422426)) && NoFall3.isZero(UtilForPlayer.isInWater(player) ? 1 : 0) && NoFall3.isZero(PlayerUtils.inUnderBlock(player) ? 1 : 0) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, -0.07840000152587834)) && NoFall3.isZero(this.wasSlime.contains(player.getUniqueId()) ? 1 : 0) && NoFall3.isZero(this.slime ? 1 : 0) && NoFall3.isZero(this.wasDamage.contains(player.getUniqueId()) ? 1 : 0)) {
                // The second gate requires a nonzero rise that differs from every listed value. It
                // also requires no climbable block and no slime block near or under the player. A
                // rise of, say, 0.2 passes every inequality here and is flagged.
                if (NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.0)) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.31360000610351335)) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.12899250251054184)) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.27513500535548835)) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.33319999363422337)) && NoFall3.isZero(UtilForPlayer.isOnClimbable(player) ? 1 : 0) && NoFall3.isZero(PlayerUtils.isBlockNearby(Material.SLIME_BLOCK, player) ? 1 : 0) && NoFall3.isZero(PlayerUtils.isSlimeBlockUnderPlayer(player) ? 1 : 0) && NoFall3.isNonZero(NoFall3.compareNanLow(deltaY, 0.28000006079673767))) {
                    String[] flagMessage = new String[constants[0]];
                    // The message is the prefix, then the raw `deltaY`, then the suffix.
                    flagMessage[constants[1]] = String.valueOf(new StringBuilder(messages[constants[1]]).append(deltaY).append(messages[constants[0]]));
                    MovementUtils.flag(player, flagMessage);
                }
            }
        }
        // The ground state is recorded after the gates, so the next move compares against this
        // one.
        if (NoFall3.isNonZero(player.isOnGround() ? 1 : 0)) {
            this.prevPlayersOnGround.add(player.getUniqueId());
        } else {
            this.prevPlayersOnGround.remove(player.getUniqueId());
        }
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    /**
     * Returns true as soon as any block in the 3×3 grid about half a block below `location` is not
     * air. It returns false only when all nine samples are air.
     */
    public boolean isNearGround(Location location) {
        double step = 0.3;
        for (double offsetX = -step; !NoFall3.isPositive(NoFall3.compareOffsetNanHigh(offsetX, step)); offsetX += step) {
            for (double offsetZ = -step; !NoFall3.isPositive(NoFall3.compareOffsetNanHigh(offsetZ, step)); offsetZ += step) {
                if (!NoFall3.isDifferent(location.clone().add(offsetX, -0.5001, offsetZ).getBlock().getType(), Material.AIR)) continue;
                return constants[0] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * The listener only receives events after registering itself with the plugin manager here.
     */
    public NoFall3(Main main) {
        this.prevPlayersOnGround = Sets.newHashSet();
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // NaN compares as greater
    private static int compareNanHigh(double d, double d2) {
        return d < d2 ? -1 : d == d2 ? 0 : 1;
    }

    // NaN compares as greater
    private static int compareOffsetNanHigh(double d, double d2) {
        return d < d2 ? -1 : d == d2 ? 0 : 1;
    }

    /**
     * Closes the inventory of a sprinting player on every click type except `CREATIVE`.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent inventoryClickEvent) {
        if (NoFall3.isNonZero(inventoryClickEvent.getWhoClicked() instanceof Player ? 1 : 0)) {
            Player player = (Player)inventoryClickEvent.getWhoClicked();
            if (NoFall3.isNonZero(player.isSprinting() ? 1 : 0) && NoFall3.isDifferent(inventoryClickEvent.getClick(), ClickType.CREATIVE)) {
                player.closeInventory();
            }
        }
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    /**
     * Only player victims are recorded; the attacker is ignored.
     */
    @EventHandler
    public void onHit(EntityDamageByEntityEvent entityDamageByEntityEvent) {
        if (NoFall3.isNonZero(entityDamageByEntityEvent.getEntity() instanceof Player ? 1 : 0)) {
            this.damage.add(entityDamageByEntityEvent.getEntity().getUniqueId());
        }
    }

    // NaN compares as less
    private static int compareNanLow(double d, double d2) {
        return d > d2 ? 1 : d == d2 ? 0 : -1;
    }

    static {
        NoFall3.initConstants();
        NoFall3.initMessages();
    }

    private static boolean isDifferent(Object object, Object object2) {
        return object != object2;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String text, String key) {
        // The key index advances once per character, so the key repeats every `key.length()`
        // characters.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] textChars = text.toCharArray();
        int length = textChars.length;
        int i = constants[1];
        while (NoFall3.isLess(i, length)) {
            char c = textChars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * `constants[0]` is 1, `constants[1]` is 0 (any value masked with its own complement), and
     * `constants[4]` is 2.
     */
    private static void initConstants() {
        constants = new int[5];
        NoFall3.constants[0] = " ".length();
        NoFall3.constants[1] = (0xa1 ^ 0x85) & ~(0xa1 ^ 0x85);
        NoFall3.constants[2] = 0x5b ^ 0x42 ^ (0x7d ^ 0x47);
        NoFall3.constants[3] = 0x2b ^ 0x1c;
        NoFall3.constants[4] = "  ".length();
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }
}
