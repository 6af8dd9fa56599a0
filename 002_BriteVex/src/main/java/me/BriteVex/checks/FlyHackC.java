/*
 * Three move listeners share one instance, and the constructor registers them. onMove records each
 * player's adjusted vertical motion in last. It counts in ticks how many airborne moves in a row
 * kept that motion within 0.001, and after more than 26 such moves it calls MovementUtils.flag
 * unless an exemption applies. onCheck flags yaw or pitch outside its range, and onCheckNoWeb
 * tests moves made inside cobweb. The static block fills the action index table and then the
 * message strings, so class initialization finishes before any handler can run.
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
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class FlyHackC
implements Listener {
    /**
     * Index and flag table filled once by initConstants; action[0] is 0 and action[1] is 1, so
     * "action[1] != 0" yields true and "action[0] != 0" yields false throughout the class.
     */
    private static int[] action;
    /**
     * Per-player count of consecutive airborne moves whose adjusted vertical motion matched the
     * previous one; reset to 0 when the motion changes.
     */
    HashMap<Player, Integer> ticks = new HashMap<Player, Integer>();
    /**
     * Per-player adjusted vertical motion from the previous qualifying move, which isRoughlyEqual
     * compares with the current one.
     */
    HashMap<Player, Double> last = new HashMap<Player, Double>();
    /**
     * Last block type sampled by the scan in onMove, which is always the one at offset (0.3, 0.3);
     * it is appended to the flag message.
     */
    public Material lastBlock;
    /**
     * Set true by onMove when any sampled block under the feet is a boat, skull or brewing stand,
     * which exempts that move from the flag; reading action here works because the static block
     * runs before any instance is built.
     */
    public boolean slime = action[0] != 0;
    /**
     * Messages produced by initStrings and read through action indices; slots 0 to 6 are filled.
     */
    private static String[] string;

    /**
     * True when the two values differ by less than 0.001, e.g. 0.0400 and 0.0405; a difference of
     * exactly 0.001 counts as unequal.
     */
    public boolean isRoughlyEqual(double a, double b) {
        if (FlyHackC.isNegative(FlyHackC.compareDifference(Math.abs(a - b), 0.001))) {
            return action[1] != 0;
        }
        return action[0] != 0;
    }

    /**
     * True when the move ends below Y 0.
     */
    public boolean isinvoid(PlayerMoveEvent evt) {
        if (FlyHackC.isNegative(FlyHackC.compareHeight(evt.getTo().getY(), 0.0))) {
            return action[1] != 0;
        }
        return action[0] != 0;
    }

    public FlyHackC(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // table of small integer constants used as indices and flags
    private static void initConstants() {
        // Size 10 covers indices 0 to 9; action[8], which is 7, later sizes the string table.
        action = new int[10];
        FlyHackC.action[0] = 0;
        FlyHackC.action[1] = " ".length();
        FlyHackC.action[2] = 26;
        FlyHackC.action[3] = "  ".length();
        FlyHackC.action[4] = 3;
        FlyHackC.action[5] = 4;
        FlyHackC.action[6] = 5;
        FlyHackC.action[7] = 6;
        FlyHackC.action[8] = 7;
        FlyHackC.action[9] = 8;
    }

    /**
     * Three-way compares return -1, 0 or 1; with a NaN operand this one and the next two return 1,
     * while compareMotion and compareDistance return -1.
     */
    private static int compareDifference(double a, double a2) {
        return a < a2 ? -1 : (a == a2 ? 0 : 1);
    }

    private static int compareHeight(double d, double a2) {
        return d < a2 ? -1 : (d == a2 ? 0 : 1);
    }

    private static int compareOffset(double d, double a2) {
        return d < a2 ? -1 : (d == a2 ? 0 : 1);
    }

    private static int compareMotion(double d, double a) {
        return d > a ? 1 : (d == a ? 0 : -1);
    }

    private static int compareDistance(double d, double a) {
        return d > a ? 1 : (d == a ? 0 : -1);
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isNotPositive(int a) {
        return a <= 0;
    }

    private static boolean isNotNegative(int a) {
        return a >= 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isSame(Object object, Object a) {
        return object == a;
    }

    private static boolean isDifferent(Object object, Object a) {
        return object != a;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int a, int a2) {
        return a < a2;
    }

    private static boolean isGreater(int a, int a2) {
        return a > a2;
    }

    // DES-decrypts a Base64 string with a key derived from the given text
    private static String decryptDes(String event, String text) {
        try {
            // The digest of text supplies the key, cut to its first 8 bytes because a DES key is 8
            // bytes; any exception is printed and turns into a null result.
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(FlyHackC.action[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(event.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the string and XORs it with the repeating key text
    private static String decryptXor(String event, String text) {
        // The input is decoded to UTF-8 text first, then each char is XORed with the key char at
        // the same position modulo the key length, so with a two-char key, chars 0, 2 and 4 use
        // key[0].
        event = new String(Base64.getDecoder().decode(event.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] key = text.toCharArray();
        int keyIndex = FlyHackC.action[0];
        char[] chars = event.toCharArray();
        int length = chars.length;
        int i = FlyHackC.action[0];
        while (FlyHackC.isLess(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ key[keyIndex % key.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    // decrypts a Base64 string with a cipher keyed by the digest of the given text
    private static String decryptCipher(String event, String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // The whole digest output becomes the key; as in decryptDes, a failure is printed and
            // yields null.
            byte[] key = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(FlyHackC.action[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(event.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * action[3] is 2, action[4] is 3 and so on, so slots 0 through 6 are filled in order; this
     * reads action and therefore needs initConstants to have run.
     */
    private static void initStrings() {
        FlyHackC.string = new String[FlyHackC.action[8]];
        FlyHackC.string[FlyHackC.action[0]] = FlyHackC.decryptXor("", "");
        FlyHackC.string[FlyHackC.action[1]] = FlyHackC.decryptDes("", "");
        FlyHackC.string[FlyHackC.action[3]] = FlyHackC.decryptXor("", "");
        FlyHackC.string[FlyHackC.action[4]] = FlyHackC.decryptCipher("", "");
        FlyHackC.string[FlyHackC.action[5]] = FlyHackC.decryptXor("", "");
        FlyHackC.string[FlyHackC.action[6]] = FlyHackC.decryptXor("", "");
        FlyHackC.string[FlyHackC.action[7]] = FlyHackC.decryptCipher("", "");
    }

    static {
        // Order matters because initStrings indexes through the array that initConstants creates.
        FlyHackC.initConstants();
        FlyHackC.initStrings();
    }

    @EventHandler
    public void onMove(PlayerMoveEvent evt) {
        Player player = evt.getPlayer();
        Location to = evt.getTo();
        Location from = evt.getFrom();
        DataPlayer data = new DataPlayer(player);
        // Downward motion is scaled by 1.6 and any other motion by 0.8, e.g. a move from Y 70.0 to
        // 69.5 gives -0.8 and a rise of 0.25 gives 0.2.
        double y = FlyHackC.isNegative(FlyHackC.compareOffset(to.getY() - from.getY(), 0.0)) ? (to.getY() - from.getY()) * 1.6 : (to.getY() - from.getY()) * 0.8;
        // Reset on every move so only this move's scan can set the exemption.
        this.slime = action[0] != 0;
        // scan the blocks just below the player's feet
        double x = -0.3;
        // x and z each step through -0.3, 0.0 and 0.3, giving nine samples around
        // player.getLocation(); the -1.0E-13 offset reads the block just under that location
        // rather than the one containing it.
        while (!FlyHackC.isPositive(FlyHackC.compareOffset(x, 0.3))) {
            double z = -0.3;
            while (!FlyHackC.isPositive(FlyHackC.compareOffset(z, 0.3))) {
                Location location = player.getLocation();
                Material mat = location.clone().add(x, -1.0E-13, z).getBlock().getType();
                this.lastBlock = mat;
                if (FlyHackC.isSame(mat, Material.BOAT)) {
                    this.slime = action[1] != 0;
                }
                if (FlyHackC.isSame(mat, Material.SKULL)) {
                    this.slime = action[1] != 0;
                }
                if (FlyHackC.isSame(mat, Material.BREWING_STAND)) {
                    this.slime = action[1] != 0;
                }
                z += 0.3;
            }
            x += 0.3;
        }
        // Only moves that are not near ground, not flying and not on a ladder go further, so
        // ground contact leaves ticks and last unchanged.
        if (!(FlyHackC.isZero(data.isNearGround() ? 1 : 0) && FlyHackC.isZero(player.isFlying() ? 1 : 0) && FlyHackC.isZero(data.isOnLadder() ? 1 : 0))) {
            return;
        }
        // The first qualifying move only records a baseline.
        if (!FlyHackC.isNonZero(this.last.containsKey(player) ? 1 : 0)) {
            this.last.put(player, y);
            return;
        }
        // A change of 0.001 or more restarts the streak at 0 and records the new motion.
        if (!FlyHackC.isNonZero(this.isRoughlyEqual(y, this.last.get(player)) ? 1 : 0)) {
            this.ticks.put(player, action[0]);
            this.last.put(player, y);
            return;
        }
        if (FlyHackC.isNonZero(this.ticks.containsKey(player) ? 1 : 0)) {
            this.ticks.put(player, this.ticks.get(player) + action[1]);
        } else {
            this.ticks.put(player, action[1]);
        }
        // These returns skip the flag when y is exactly 0.1985087988727571, -0.8 or 0.0, or when
        // the player is on a trapdoor; the tick increment above still counts and last is not
        // updated.
        if (!FlyHackC.isNonZero(FlyHackC.compareMotion(y, 0.1985087988727571))) {
            return;
        }
        if (FlyHackC.isNonZero(data.isOnTrapDoor() ? 1 : 0)) {
            return;
        }
        if (!FlyHackC.isNonZero(FlyHackC.compareMotion(y, -0.8))) {
            return;
        }
        if (!FlyHackC.isNonZero(FlyHackC.compareMotion(y, 0.0))) {
            return;
        }
        // A player reported as both sprinting and sneaking has sneaking cleared.
        if (FlyHackC.isNonZero(player.isSprinting() ? 1 : 0) && FlyHackC.isNonZero(player.isSneaking() ? 1 : 0)) {
            player.setSneaking(action[0] != 0);
        }
        // Flagging needs ticks above 26, meaning at least the 27th matching move in a row, plus no
        // block overhead, a current block other than STONE_SLAB2, no Speed, no slime exemption, no
        // vehicle, no nearby boat and a position not in the void.
        if (FlyHackC.isGreater(this.ticks.get(player), action[2]) && !FlyHackC.isNonZero(data.isUnderBlock() ? 1 : 0) && FlyHackC.isDifferent(player.getLocation().getBlock().getType(), Material.STONE_SLAB2) && !FlyHackC.isNonZero(player.hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0) && !FlyHackC.isNonZero(this.slime ? 1 : 0) && FlyHackC.isNull(player.getVehicle()) && !FlyHackC.isNonZero(PlayerUtils.isBlockNearby(Material.BOAT, player) ? 1 : 0) && !FlyHackC.isNonZero(this.isinvoid(evt) ? 1 : 0)) {
            String[] stringArray = new String[action[1]];
            // The single message is string[0], then y, then string[1], then lastBlock.
            stringArray[FlyHackC.action[0]] = String.valueOf(new StringBuilder(FlyHackC.string[FlyHackC.action[0]]).append(y).append(FlyHackC.string[FlyHackC.action[1]]).append(this.lastBlock));
            MovementUtils.flag(player, stringArray);
            player.isOnGround();
        }
        // Stored after every move that reaches here, flagged or not, so the next move compares
        // against this one.
        this.last.put(player, y);
    }

    private static int compareAngleUpper(float f, float f2) {
        return f > f2 ? 1 : (f == f2 ? 0 : -1);
    }

    private static int compareAngleLower(float f, float f2) {
        return f < f2 ? -1 : (f == f2 ? 0 : 1);
    }

    @EventHandler
    public void onCheck(PlayerMoveEvent evt) {
        Player player = evt.getPlayer();
        // Returns when yaw lies within -360 to 360 and pitch within -90 to 90, both bounds
        // inclusive; e.g. pitch 91 falls through and flags with string[2].
        if (FlyHackC.isNotPositive(FlyHackC.compareAngleUpper(player.getLocation().getYaw(), 360.0f)) && FlyHackC.isNotNegative(FlyHackC.compareAngleLower(player.getLocation().getYaw(), -360.0f)) && FlyHackC.isNotPositive(FlyHackC.compareAngleUpper(player.getLocation().getPitch(), 90.0f)) && !FlyHackC.isNegative(FlyHackC.compareAngleLower(player.getLocation().getPitch(), -90.0f))) {
            return;
        }
        String[] stringArray = new String[action[1]];
        stringArray[FlyHackC.action[0]] = string[FlyHackC.action[3]];
        MovementUtils.flag(player, stringArray);
    }

    @EventHandler
    public void onCheckNoWeb(PlayerMoveEvent evt) {
        Player player = evt.getPlayer();
        Location from = evt.getFrom();
        Location to = evt.getTo();
        // distance is the full 3D move length, and yDistance subtracts the signed rise from it, so
        // climbing makes it smaller and dropping makes it larger.
        Double distance = from.distance(to);
        Double yDistance = distance - (to.getY() - from.getY());
        Material below = player.getWorld().getBlockAt(player.getLocation().subtract(0.0, 1.0, 0.0)).getType();
        // All three checks below apply only while the block at the player's location is cobweb.
        if (!FlyHackC.isSame(player.getWorld().getBlockAt(player.getLocation()).getType(), Material.WEB)) {
            return;
        }
        // First check: any move longer than 0.2 blocks in cobweb flags, unless the player is
        // flying, has Speed, has a horse within 1 by 2 by 1 blocks or is riding.
        if (FlyHackC.isPositive(FlyHackC.compareDistance(distance, 0.2)) && FlyHackC.isZero(player.isFlying() ? 1 : 0) && FlyHackC.isZero(player.hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0) && FlyHackC.isZero(player.getNearbyEntities(1.0, 2.0, 1.0).stream().anyMatch(entity -> entity instanceof Horse) ? 1 : 0) && FlyHackC.isNull(player.getVehicle())) {
            String[] stringArray = new String[action[1]];
            stringArray[FlyHackC.action[0]] = string[FlyHackC.action[4]];
            MovementUtils.flag(player, stringArray);
        }
        // Second check: on a level move yDistance equals distance, so this flags a grounded move
        // longer than 0.6 when the player is not in water, has no Speed and is not flying.
        if (FlyHackC.isZero(FlyHackC.compareDistance(from.getY(), to.getY())) && FlyHackC.isZero(UtilForPlayer.isInWater(player) ? 1 : 0) && FlyHackC.isNonZero(player.isOnGround() ? 1 : 0) && FlyHackC.isPositive(FlyHackC.compareDistance(yDistance, 0.6)) && FlyHackC.isZero(player.hasPotionEffect(PotionEffectType.SPEED) ? 1 : 0) && FlyHackC.isZero(player.isFlying() ? 1 : 0)) {
            String[] stringArray = new String[action[1]];
            stringArray[FlyHackC.action[0]] = string[FlyHackC.action[5]];
            MovementUtils.flag(player, stringArray);
        }
        // Third check goes on only when the block below is water or lava, flowing or still, and
        // the player is not flying, not in water, not on a lily pad and has no liquid overhead.
        if ((FlyHackC.isDifferent(below, Material.WATER) && FlyHackC.isDifferent(below, Material.STATIONARY_WATER) && FlyHackC.isDifferent(below, Material.LAVA) && !FlyHackC.isSame(below, Material.STATIONARY_LAVA)) || !FlyHackC.isZero(player.isFlying() ? 1 : 0) || !FlyHackC.isZero(UtilForPlayer.isInWater(player) ? 1 : 0) || !FlyHackC.isZero(PlayerUtils.OnWaterLily(player.getLocation()) ? 1 : 0) || !FlyHackC.isZero(player.getWorld().getBlockAt(player.getLocation().add(0.0, 1.0, 0.0)).isLiquid() ? 1 : 0)) return;
        // Flags when the move is level or when the text of the absolute Y change contains
        // string[5]; any other move returns here.
        if (FlyHackC.isZero(String.valueOf(new StringBuilder(String.valueOf(Math.abs(from.getY() - to.getY())))).contains(string[FlyHackC.action[6]]) ? 1 : 0) && !FlyHackC.isZero(FlyHackC.compareDistance(to.getY(), from.getY()))) {
            return;
        }
        String[] stringArray = new String[action[1]];
        stringArray[FlyHackC.action[0]] = string[FlyHackC.action[7]];
        MovementUtils.flag(player, stringArray);
    }
}
