/*
 * Flags suspicious player movement on a Bukkit server from two move-event handlers, each reporting
 * through MovementUtils.flag with a message made of a prepared string plus the measured value.
 * onMove counts consecutive fast horizontal moves near the ground, with a temporary exemption kept
 * in slime, wasslime and slimeTicks for players who touched slime blocks, slabs or stairs or stood
 * under a block. onYPort checks each vertical change against fixed values and, while the player is
 * airborne, tracks the largest rise in lastY. The static block fills the constants table before
 * decoding the message strings, because the decoders read that table.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.apache.commons.lang.RandomStringUtils;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedHackC implements Listener
{
    /**
     * Counts moves since the player entered wasslime; it is reset to the start value once it
     * passes constants[2].
     */
    public HashMap<UUID, Integer> slimeTicks = new HashMap<>();
    /**
     * Every index and small number in the class is read from here; it is filled in the static
     * block before initDecodedStrings runs.
     */
    private static int[] constants;
    /**
     * Players exempt from the speed flag; an entry stays until slimeTicks passes its limit, and
     * touching a marked block again does not restart that count.
     */
    public HashSet<UUID> wasslime = new HashSet<>();
    /**
     * Marker set by the block scan in onMove; it is moved into wasslime and cleared on the same
     * move.
     */
    public HashSet<UUID> slime;
    /**
     * While airborne, holds the largest per-move rise seen so far; onYPort seeds it on the first
     * airborne move.
     */
    public HashMap<Player, Double> lastY;
    public HashMap<Player, Double> y;
    public HashMap<Player, Double> yV;
    HashMap<Player, Integer> lvyport;
    /**
     * Consecutive qualifying fast moves per player; any move that does not qualify resets it.
     */
    HashMap<Player, Integer> lv;
    /**
     * Message prefixes: slots 0 and 1 wrap the speed value in onMove, the rest start the onYPort
     * messages.
     */
    private static String[] decodedStrings;
    
    static {
        // Slots 6 to 9 hold 5 to 8; slot 1 is 1 and is used as the increment, slot 3 is 2 and
        // doubles as the Cipher mode, and slot 9 is 8, the string table size and the DES key
        // length.
        SpeedHackC.constants = new int[10];
        SpeedHackC.constants[0] = (0x37 ^ 0x78) & ~(0xE8 ^ 0xA7);
        SpeedHackC.constants[1] = " ".length();
        SpeedHackC.constants[2] = 0x9C ^ 0xAB;
        SpeedHackC.constants[3] = "  ".length();
        SpeedHackC.constants[4] = "   ".length();
        SpeedHackC.constants[5] = 0x6C ^ 0x12 ^ (0x11 ^ 0x6B);
        SpeedHackC.constants[6] = 5;
        SpeedHackC.constants[7] = 6;
        SpeedHackC.constants[8] = 7;
        SpeedHackC.constants[9] = 8;
        // Must stay after the table is filled, since the decoders and the array size read it.
        initDecodedStrings();
    }
    
    /**
     * Yields 3 + nextInt(2) random letters, so a name is 3 or 4 characters long.
     */
    public static String newName() {
        return RandomStringUtils.randomAlphabetic(SpeedHackC.constants[4] + new Random().nextInt(SpeedHackC.constants[3]));
    }
    
    /**
     * Registering here is what makes both handlers receive events; maps not created at their
     * declaration are created here.
     */
    public SpeedHackC(final Main Main) {
        this.lv = new HashMap<>();
        this.yV = new HashMap<>();
        this.y = new HashMap<>();
        this.lvyport = new HashMap<>();
        this.lastY = new HashMap<>();
        this.slime = new HashSet<>();
        Main.getServer().getPluginManager().registerEvents(this, Main);
    }
    
    @EventHandler
    public void onMove(final PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        final Location from = e.getFrom();
        final Location to = e.getTo();
        // A fresh DataPlayer is built from the player on every move.
        final DataPlayer data = new DataPlayer(player);
        final double xDiff = to.getX() - from.getX();
        final double zDiff = to.getZ() - from.getZ();
        // Squared distance avoids a square root. For example, a 0.4 block step gives 0.16, so comp
        // is 0.048 and passes the 0.039 test, while a 0.3 step gives 0.027 and does not.
        final double distSq = xDiff * xDiff + zDiff * zDiff;
        final float sub = 0.3f;
        final double comp = distSq * sub;
        // -0.3 plus 0.3 is exactly 0.0 in double arithmetic, so each loop visits -0.3, 0 and 0.3
        // and then stops at 0.6, which makes nine samples just below the player's current feet.
        for (double offsetX = -0.3; !isPositive(compareAscending(offsetX, 0.3)); offsetX += 0.3) {
            for (double offsetZ = -0.3; !isPositive(compareAscending(offsetZ, 0.3)); offsetZ += 0.3) {
                final Location loc = player.getLocation();
                final Material typ = loc.clone().add(offsetX, -1.0E-13, offsetZ).getBlock().getType();
                // Returning on the first sample means creative players skip every later step,
                // including the reset of lv.
                if (isSame(player.getGameMode(), GameMode.CREATIVE)) {
                    return;
                }
                if (isSame(typ, Material.STONE_SLAB2)) {
                    this.slime.add(player.getUniqueId());
                }
                if (isSame(typ, Material.SLIME_BLOCK)) {
                    this.slime.add(player.getUniqueId());
                }
                if (isNonZero(data.isUnderBlock() ? 1 : 0)) {
                    this.slime.add(player.getUniqueId());
                }
                // Any listed stair type under a sampled point marks the player.
                if (!notSame(typ, Material.WOOD_STAIRS) || !notSame(typ, Material.WOOD_STAIRS) || !notSame(typ, Material.ACACIA_STAIRS) || !notSame(typ, Material.BIRCH_WOOD_STAIRS) || !notSame(typ, Material.BRICK_STAIRS) || !notSame(typ, Material.COBBLESTONE_STAIRS) || !notSame(typ, Material.DARK_OAK_STAIRS) || !notSame(typ, Material.JUNGLE_WOOD_STAIRS) || !notSame(typ, Material.NETHER_BRICK_STAIRS) || !notSame(typ, Material.QUARTZ_STAIRS) || !notSame(typ, Material.RED_SANDSTONE_STAIRS) || !notSame(typ, Material.SANDSTONE_STAIRS) || !notSame(typ, Material.SMOOTH_STAIRS) || isSame(typ, Material.SPRUCE_WOOD_STAIRS)) {
                    this.slime.add(player.getUniqueId());
                }
            }
        }
        // The marker is copied to wasslime and cleared, so each move that starts in wasslime adds
        // one to slimeTicks.
        if (isNonZero(this.slime.contains(player.getUniqueId()) ? 1 : 0)) {
            this.wasslime.add(player.getUniqueId());
        }
        if (isNonZero(this.wasslime.contains(player.getUniqueId()) ? 1 : 0)) {
            this.slime.remove(player.getUniqueId());
            this.slimeTicks.put(player.getUniqueId(), this.slimeTicks.getOrDefault(player.getUniqueId(), SpeedHackC.constants[0]) + SpeedHackC.constants[1]);
        }
        // When the count passes the limit, the exemption ends and the counter starts over.
        if (isGreater(this.slimeTicks.getOrDefault(player.getUniqueId(), SpeedHackC.constants[0]), SpeedHackC.constants[2])) {
            this.wasslime.remove(player.getUniqueId());
            this.slimeTicks.put(player.getUniqueId(), SpeedHackC.constants[0]);
        }
        // A qualifying move lands near the ground, is not flying, not on slime, not near ice and
        // has comp above 0.039; any other move sends the check to the reset below.
        if (isNonZero(data.IsNearGroundv2(to) ? 1 : 0) && isZero(player.isFlying() ? 1 : 0) && isZero(data.isOnSlime() ? 1 : 0) && isZero(data.isNearIce() ? 1 : 0) && isPositive(compareDescending(comp, 0.039))) {
            if (isNonZero(this.lv.containsKey(player) ? 1 : 0)) {
                this.lv.put(player, this.lv.get(player) + SpeedHackC.constants[1]);
                "".length();
            }
            else {
                this.lv.put(player, SpeedHackC.constants[1]);
                "".length();
            }
            // Flags only from the third consecutive qualifying move (lv above 2), and only when
            // none of the exemptions apply: ice, wasslime, vehicle, FlyHackB.wasIce, a speed
            // potion or a walk speed above 0.2.
            if (isGreater(this.lv.get(player), SpeedHackC.constants[3]) && isZero(data.isNearIce() ? 1 : 0) && isZero(this.wasslime.contains(player.getUniqueId()) ? 1 : 0) && isZero(player.isInsideVehicle() ? 1 : 0) && isZero(FlyHackB.wasIce.contains(player.getUniqueId()) ? 1 : 0) && isZero(player.hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0) && !isPositive(compareFloats(player.getWalkSpeed(), 0.2f))) {
                // The flag message is prefix, then comp, then suffix.
                MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[0]]).append(comp).append(SpeedHackC.decodedStrings[SpeedHackC.constants[1]])) });
            }
        }
        else {
            this.lv.put(player, SpeedHackC.constants[0]);
            "".length();
        }
    }
    
    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        // Only the Player-keyed maps are cleared here.
        this.lastY.remove(e.getPlayer());
        this.y.remove(e.getPlayer());
        this.yV.remove(e.getPlayer());
        this.lvyport.remove(e.getPlayer());
        this.lv.remove(e.getPlayer());
    }
    
    /**
     * Picks one of two formulas with equal chance; the first yields an int from limInf to limSup
     * inclusive, so 1 and 3 give 1, 2 or 3.
     */
    public int randomNombre(final int limInf, final int limSup) {
        if (isNegative(compareAscending2(Math.random(), 0.5))) {
            return limInf + (int)(Math.random() * (limSup - limInf + SpeedHackC.constants[1]));
        }
        return -limInf + (int)(Math.random() * (-limSup - -limInf + SpeedHackC.constants[1]));
    }
    
    @EventHandler
    public void onYPort(final PlayerMoveEvent event) {
        event.getFrom();
        final Player player = event.getPlayer();
        // Each fixed value below flags only on exact double equality with the rise, so a move must
        // match it bit for bit, and each value has its own message slot.
        final double ydiff = event.getTo().getY() - event.getFrom().getY();
        if (isZero(compareDescending2(ydiff, 0.41500000000000004))) {
            MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[3]]).append(ydiff)) });
        }
        if (isZero(compareDescending2(ydiff, -0.007336695249023251))) {
            MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[4]]).append(ydiff)) });
        }
        if (isZero(compareDescending2(ydiff, -0.08250194253923837))) {
            MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[5]]).append(ydiff)) });
        }
        if (isZero(compareDescending2(ydiff, -0.026113336738717408))) {
            MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[6]]).append(ydiff)) });
        }
        if (isZero(compareDescending2(ydiff, -0.1100100000000026))) {
            MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[7]]).append(ydiff)) });
        }
        // A move with no vertical change ends the check and leaves lastY as it was.
        if (isZero(compareDescending2(ydiff, 0.0))) {
            return;
        }
        if (isZero(player.isOnGround() ? 1 : 0)) {
            // The first airborne move stores its rise and returns.
            if (isZero(this.lastY.containsKey(player) ? 1 : 0)) {
                this.lastY.put(player, ydiff);
                "".length();
                "".length();
                return;
            }
            // Only a larger rise replaces the stored value, so lastY keeps the maximum.
            if (isPositive(compareDescending2(ydiff, this.lastY.get(player)))) {
                this.lastY.put(player, ydiff);
                "".length();
            }
            if (isZero(this.lastY.containsKey(player) ? 1 : 0)) {
                this.lastY.put(player, event.getTo().getY());
                "".length();
                "".length();
                if ("  ".length() == -" ".length()) {
                    return;
                }
            }
        }
        else if (isNonZero(this.lastY.containsKey(player) ? 1 : 0)) {
            if (isNonZero(compareDescending2(event.getTo().getY(), this.lastY.get(player)))) {
                this.lastY.remove(player);
                "".length();
            }
            else if (isNegative(compareAscending3(this.lastY.get(player), 0.4)) && isZero(UtilForPlayer.isInWater(player) ? 1 : 0)) {
                MovementUtils.flag(player, new String[] { String.valueOf(new StringBuilder(SpeedHackC.decodedStrings[SpeedHackC.constants[8]]).append(ydiff)) });
            }
        }
    }
    
    // NaN yields -1
    private static int compareDescending(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    /**
     * Float form of compareDescending; NaN also yields -1.
     */
    private static int compareFloats(final float n, final float n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    // NaN yields 1
    private static int compareAscending(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    /**
     * Gives the same result as compareDescending.
     */
    private static int compareDescending2(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    /**
     * Gives the same result as compareAscending.
     */
    private static int compareAscending2(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    /**
     * Gives the same result as compareAscending.
     */
    private static int compareAscending3(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Reference equality is enough for enum constants such as Material and GameMode.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * Hashes the key text, keeps the first 8 digest bytes as a DES key, then Base64-decodes and
     * decrypts the input as UTF-8; mode 2 is Cipher.DECRYPT_MODE, and any exception is printed and
     * yields null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), SpeedHackC.constants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(SpeedHackC.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input, then XORs each character with the key characters in turn; with the
     * key "ab", positions 0, 2 and 4 use 'a' and positions 1 and 3 use 'b'.
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = SpeedHackC.constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = SpeedHackC.constants[0]; isLess(i, length); ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
            "".length();
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Works like decryptDes but uses the full digest as the key, with the algorithm names given to
     * getInstance.
     */
    private static String decryptWithHashedKey(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(SpeedHackC.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initDecodedStrings() {
        // A slot left null by a failed decode would make the new StringBuilder(String) calls in
        // the handlers throw.
        decodedStrings = new String[SpeedHackC.constants[9]];
        SpeedHackC.decodedStrings[SpeedHackC.constants[0]] = decryptWithHashedKey("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[1]] = decryptDes("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[3]] = decodeXor("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[4]] = decryptDes("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[5]] = decryptWithHashedKey("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[6]] = decryptDes("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[7]] = decryptDes("", "");
        SpeedHackC.decodedStrings[SpeedHackC.constants[8]] = decryptWithHashedKey("", "");
    }
}
