/*
 * Flags a player who is sprinting over a non-air block and moves more than 1.3 blocks along any
 * axis in one move event, unless the last recorded velocity explains it or an exemption applies.
 * The move handler first samples a 3x3 grid under the feet to track slime contact, which keeps a
 * player exempt for 100 move events. It then applies permission, flight, fence and slime
 * exemptions before comparing distances. The damage handler keeps a per-player fire set, and the
 * velocity handler stores the last velocity length in a static map that the move check reads.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class FlyHackF
implements Listener {
    /**
     * Counts move events since a player entered wasSlime, and is reset to 0 on every move while
     * the player is outside it.
     */
    private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();
    public Material typeBelow;
    /**
     * Shared by every player, since one listener instance handles all events; it is set by the
     * grid sampling and cleared in the wasSlime branch of the same call.
     */
    private boolean slime;
    private HashSet<UUID> wasSlime = new HashSet<UUID>();
    public HashSet<UUID> onfire = new HashSet<UUID>();
    /**
     * Holds the length of each player's most recent velocity event.
     */
    public static HashMap<UUID, Double> velocityvalue = new HashMap<UUID, Double>();
    private static final String PERMISSION;
    private static final String CHECK_NAME;

    public FlyHackF(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onMove(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        this.onfire.remove(player.getUniqueId());
        // The steps run -0.3, 0.0, 0.3 (the sum lands exactly on 0.0; the next value 0.6 ends the
        // loop), giving nine sample points around the feet.
        double d = -0.3;
        while (Double.compare(d, 0.3) <= 0) {
            double d2 = -0.3;
            while (Double.compare(d2, 0.3) <= 0) {
                Location location = player.getLocation();
                // The tiny downward offset picks the block being stood on: at y=64.0 it samples
                // y=63.9999…, which is block 63, not the air at 64. typeBelow ends up holding the
                // type at the last point, offset (0.3, 0.3).
                Material material = this.typeBelow = location.clone().add(d, -1.0E-13, d2).getBlock().getType();
                if (material == Material.SLIME_BLOCK) {
                    this.slime = true;
                }
                d2 += 0.3;
            }
            d += 0.3;
        }
        if (this.slime) {
            this.wasSlime.add(player.getUniqueId());
        }
        // Stay exempt for a while after touching a slime block
        if (this.wasSlime.contains(player.getUniqueId())) {
            this.slime = false;
            this.slimeTicks.put(player.getUniqueId(), this.slimeTicks.getOrDefault(player.getUniqueId(), 0) + 1);
            // For example, on the 100th move after slime contact the count reaches 100, so the
            // exemption ends and the count restarts at 0.
            if (this.slimeTicks.get(player.getUniqueId()) >= 100) {
                this.slimeTicks.put(player.getUniqueId(), 0);
                this.wasSlime.remove(player.getUniqueId());
            }
        } else {
            this.slimeTicks.put(player.getUniqueId(), 0);
        }
        if (player.hasPermission(PERMISSION)) {
            return;
        }
        if (player.isFlying()) {
            return;
        }
        // Only the single block directly below is tested, so the distance check runs only over
        // non-air ground.
        if (player.getWorld().getBlockAt(player.getLocation().subtract(0.0, 1.0, 0.0)).getType() == Material.AIR) {
            return;
        }
        Location location = playerMoveEvent.getFrom();
        Location location2 = playerMoveEvent.getTo();
        // d is reused here as the X distance. Each axis is turned into an absolute value below.
        d = location.getX() - location2.getX();
        double d3 = location.getY() - location2.getY();
        double d4 = location.getZ() - location2.getZ();
        if (Double.compare(d, 0.0) < 0) {
            d = Math.abs(d);
        }
        if (Double.compare(d3, 0.0) < 0) {
            d3 = Math.abs(d3);
        }
        if (Double.compare(d4, 0.0) < 0) {
            d4 = Math.abs(d4);
        }
        if (this.wasSlime.contains(player.getUniqueId())) {
            return;
        }
        if (PlayerUtils.isSlimeBlockUnderPlayer(player) || PlayerUtils.isOnSlime(player)) {
            return;
        }
        if (PlayerUtils.isBlockNearby(Material.FENCE, player)) {
            return;
        }
        // Example: a sprinting player moves 1.5 in X with a stored velocity of 0.5, which flags.
        // The same move after a 2.0 knockback does not.
        if (player.isSprinting() && (Double.compare(d, 1.3) > 0 || Double.compare(d3, 1.3) > 0 || Double.compare(d4, 1.3) > 0) && !this.onfire.contains(player.getUniqueId()) && !this.wasSlime.contains(player.getUniqueId()) && Double.compare(velocityvalue.getOrDefault(player.getUniqueId(), 0.0), 1.9) < 0) {
            MovementUtils.flag(player, new String[]{CHECK_NAME});
        }
    }

    @EventHandler
    public void checkDamage(EntityDamageEvent entityDamageEvent) {
        if (entityDamageEvent.getEntity() instanceof Player) {
            // Any other damage cause clears the fire flag.
            if (entityDamageEvent.getCause() == EntityDamageEvent.DamageCause.FIRE || entityDamageEvent.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
                this.onfire.add(entityDamageEvent.getEntity().getUniqueId());
            } else {
                this.onfire.remove(entityDamageEvent.getEntity().getUniqueId());
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onVelocity(PlayerVelocityEvent playerVelocityEvent) {
        // MONITOR runs after all other priorities, so this sees the final velocity. It also
        // records cancelled events, because ignoreCancelled defaults to false.
        double d = playerVelocityEvent.getVelocity().length();
        FlyHackF.velocityvalue.put(playerVelocityEvent.getPlayer().getUniqueId(), d);
    }

    // Base64-decodes the text and XORs each char with the repeating key
    private static String xorDecode(String string, String string2) {
        // The Base64 bytes are turned into text first, so the XOR works per char rather than per
        // byte.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = string2.toCharArray();
        int index = 0;
        for (char c : string.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[index % keyChars.length]));
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptAesString(String string, String string2) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // The key bytes are the digest of the key text, not the text itself.
            SecretKeySpec secretKeySpec = new SecretKeySpec(messageDigest.digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure yields null instead of an exception, so the constant being set can end
            // up null.
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // Both constants are computed once at class load, before any handler runs.
        PERMISSION = FlyHackF.xorDecode("", "");
        CHECK_NAME = FlyHackF.decryptAesString("", "");
    }
}
