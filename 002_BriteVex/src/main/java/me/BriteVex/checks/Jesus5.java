/*
 * Flags players who move sideways while over water or lava without being submerged, unless they
 * may fly or have an entity within one block. lastFlagTimes holds a per-player timestamp that sets
 * a 500 ms gap before the first flag and between later flags for each fluid, and it is reset
 * whenever the player is over neither fluid. The static block must fill indices before
 * flagDetails, since the array size and cipher mode come from it.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilCheat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Jesus5
implements Listener {
    private static String[] flagDetails;
    private Map<UUID, Long> lastFlagTimes = new HashMap<UUID, Long>();
    /**
     * Holds 1, 0, 2 and 8, used as array positions, array size, cipher decrypt mode and DES key
     * length.
     */
    private static int[] indices;

    public Jesus5(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void CheckJesus(PlayerMoveEvent e) {
        // Pure vertical moves or turning in place are ignored.
        if (e.getFrom().getX() == e.getTo().getX() && e.getFrom().getZ() == e.getTo().getZ()) {
            return;
        }
        Player p = e.getPlayer();
        long lastFlagTime = System.currentTimeMillis();
        if (p.getAllowFlight()) {
            return;
        }
        // Skip players standing next to entities such as boats
        if (!p.getNearbyEntities(1.0, 1.0, 1.0).isEmpty()) {
            return;
        }
        // With no stored entry the time stays at now, so timeDiff is about zero and the first
        // qualifying move only starts the timer.
        if (this.lastFlagTimes.containsKey(p.getUniqueId())) {
            lastFlagTime = this.lastFlagTimes.get(p.getUniqueId());
        }
        long currentTime = System.currentTimeMillis();
        // Computed before either branch resets lastFlagTime, so one move can flag both fluids;
        // e.g. stored 1000, now 1600 gives 600, above 500, so it flags.
        long timeDiff = currentTime - lastFlagTime;
        if (UtilCheat.cantStandAtWater(p.getWorld().getBlockAt(p.getLocation())) && UtilCheat.isHoveringOverWater(p.getLocation()) && !UtilCheat.isFullyInWater(p.getLocation())) {
            if (timeDiff > 500) {
                MovementUtils.flag(p, new String[]{Jesus5.flagDetails[0]});
                lastFlagTime = System.currentTimeMillis();
            }
        } else if (!UtilCheat.isHoveringOverLava(p.getLocation())) {
            lastFlagTime = System.currentTimeMillis();
        }
        if (UtilCheat.cantStandAtLava(p.getWorld().getBlockAt(p.getLocation())) && UtilCheat.isHoveringOverLava(p.getLocation()) && !UtilCheat.isFullyInLava(p.getLocation())) {
            if (timeDiff > 500) {
                MovementUtils.flag(p, new String[]{Jesus5.flagDetails[1]});
                lastFlagTime = System.currentTimeMillis();
            }
        } else if (!UtilCheat.isHoveringOverWater(p.getLocation())) {
            lastFlagTime = System.currentTimeMillis();
        }
        // Storing the untouched old time lets the 500 ms window build up across moves.
        this.lastFlagTimes.put(p.getUniqueId(), lastFlagTime);
    }

    static {
        Jesus5.initIndices();
        Jesus5.initFlagDetails();
    }

    private static void initFlagDetails() {
        // Slot 0 holds the water flag text, slot 1 the lava text; a failed decrypt leaves null.
        flagDetails = new String[Jesus5.indices[2]];
        Jesus5.flagDetails[Jesus5.indices[1]] = Jesus5.decryptBlowfish("mCV0s4inNPHhEaQz2d6JKw==", "hbPwa");
        Jesus5.flagDetails[Jesus5.indices[0]] = Jesus5.decryptDes("a8dVlceiQtDd0OdGQSWd2A==", "xlfgF");
    }

    // Decodes Base64 text encrypted with Blowfish, keyed by the MD5 digest of keyText
    private static String decryptBlowfish(String encrypted, String keyText) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE; the whole 16-byte MD5 digest is the Blowfish key.
            cipher.init(Jesus5.indices[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 text encrypted with DES, keyed by the first bytes of the MD5 digest of keyText
    private static String decryptDes(String encrypted, String keyText) {
        try {
            // Keeps the first 8 digest bytes, the key length DES needs.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), Jesus5.indices[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Jesus5.indices[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIndices() {
        indices = new int[4];
        Jesus5.indices[0] = " ".length();
        Jesus5.indices[1] = "".length();
        Jesus5.indices[2] = "  ".length();
        // 15 XOR 7 is 8.
        Jesus5.indices[3] = 15 ^ 7;
    }
}
