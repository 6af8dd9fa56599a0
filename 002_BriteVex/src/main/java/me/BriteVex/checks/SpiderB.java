/*
 * Flags a player who keeps rising while pressed against a solid wall block that is not a ladder or
 * vine. Each upward move adds its vertical distance to a per-player running total in
 * AscensionTicks. That total resets when no qualifying wall is beside the player, when the player
 * is on the ground, or when UtilCheat.blocksNear is false. It is compared with a 0.5 block limit
 * raised by any jump boost, and MovementUtils flags the player only after the limit has been
 * exceeded for over 500 ms. Any player with an entry in LastVelocity, filled by the velocity
 * handler, is skipped.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilCheat;
import me.BriteVex.utils.UtilForPlayer;
import me.BriteVex.utils.UtilMath;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpiderB implements Listener {

    /**
     * Holds the flag reason, filled once in the static block before any event can reach the check.
     */
    private static String[] messages;

    static {
        messages = new String[1];
        messages[0] = decrypt("", "lORAV");
    }

    /**
     * Per-player pair of the time the current over-limit streak began (or of the last flag) and
     * the height climbed so far.
     */
    private Map<UUID, Map.Entry<Long, Double>> AscensionTicks;
    /**
     * Public, and written here by the velocity handler; the move check only tests whether a key
     * exists, so the stored time and vector are not read in this file.
     */
    public Map<UUID, Map.Entry<Long, Vector>> LastVelocity;
    
    public SpiderB(Main plugin) {
        AscensionTicks = new HashMap<UUID, Map.Entry<Long, Double>>();
        LastVelocity = new HashMap<UUID, Map.Entry<Long, Vector>>();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // Decodes an obfuscated string constant
    private static String decrypt(String cipherText, String key) {
        try {
            // The key is the first 8 bytes of a digest of the key string, the key length DES
            // takes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @EventHandler
    public void CheckSpider(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        
        // Only upward moves are checked; level or falling moves return before the stored totals
        // are touched, so they neither add height nor reset it.
        if (event.getFrom().getY() >= event.getTo().getY()) return;
        if (player.getAllowFlight()) return;
        if (player.getVehicle() != null) return;
        // Once a velocity has been recorded for the player, the check is skipped for as long as
        // that entry stays in the map.
        if (LastVelocity.containsKey(player.getUniqueId())) return;
        
        // A player with no entry starts with the current time and zero height, so sinceReset is 0
        // on the first checked move.
        long lastReset = AscensionTicks.containsKey(player.getUniqueId()) 
                ? AscensionTicks.get(player.getUniqueId()).getKey() 
                : System.currentTimeMillis();
        double ascended = AscensionTicks.containsKey(player.getUniqueId()) 
                ? AscensionTicks.get(player.getUniqueId()).getValue() 
                : 0.0;
        
        final long sinceReset = System.currentTimeMillis() - lastReset;
        final double Ydiff = UtilMath.offset(UtilMath.getVerticalVector(event.getFrom().toVector()), UtilMath.getVerticalVector(event.getTo().toVector()));
        
        //CHECK IF PLAYER IS NEXT TO A SOLID BLOCK THAT IS NOT A LADDER OR VINE
        boolean isClimb = false;
        
        // Gathers the block types directly south, north, west and east of the block the player
        // stands in; diagonals and the block overhead are not looked at.
        List<Material> types = new ArrayList<Material>();
        
        types.add(player.getLocation().getBlock().getRelative(BlockFace.SOUTH).getType());
        types.add(player.getLocation().getBlock().getRelative(BlockFace.NORTH).getType());
        types.add(player.getLocation().getBlock().getRelative(BlockFace.WEST).getType());
        types.add(player.getLocation().getBlock().getRelative(BlockFace.EAST).getType());
        
        for (Material material: types) {
            if (material.isSolid()) {

                // Any solid neighbour other than a ladder or vine marks a wall climb and stops the
                // scan; ladders and vines are passed over so the remaining sides are still
                // checked.
                if (material != Material.LADDER) {

                    if (material == Material.VINE) {
                        continue;
                    }
                    isClimb = true;
                    break;
                }
            }
        }
        
        double maxAscend = 0.5;
        
        if (Ydiff > 0) ascended += Ydiff;
        // Height only accumulates while a qualifying wall is beside the player and blocksNear
        // agrees; otherwise the running total drops back to zero.
        if (!isClimb || !UtilCheat.blocksNear(player)) ascended = 0.0;
        if (isClimb && (event.getFrom().getY() > event.getTo().getY() || UtilForPlayer.isOnGround(player))) ascended = 0.0;
        //get max ascension height if the player has jump potion 
        if (player.hasPotionEffect(PotionEffectType.JUMP))
        {
            for (final PotionEffect potionEffect: player.getActivePotionEffects())
            {
                if (!potionEffect.getType().equals(PotionEffectType.JUMP)) continue;
                
                final int level = potionEffect.getAmplifier() + 1;
                // Each jump boost level widens the limit by (4.2 + level)^2 / 16: Jump I
                // (amplifier 0, level 1) adds 27.04 / 16 = 1.69 for a limit of 2.19, and Jump II
                // adds 38.44 / 16 ≈ 2.40 for about 2.90.
                maxAscend += (Math.pow((4.2 + level), 2) / 16);
                // Only the first jump effect found is counted.
                break;
            }
        }
        
        
        if (isClimb && ascended > maxAscend) {
            
            // Acount for delay
            if (sinceReset > 500) {
                MovementUtils.flag(player,
                        messages[0]);
                lastReset = System.currentTimeMillis();
            }
        }
        else {
            // Any move that is not over the limit restarts the streak clock.
            lastReset = System.currentTimeMillis();
        }
        
        AscensionTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<Long, Double>(lastReset, ascended));

    }
    
    @EventHandler
    public void Velocity(PlayerVelocityEvent event) {
        // Stores the current time and the applied velocity, replacing any earlier entry for the
        // player.
        LastVelocity.put(event.getPlayer().getUniqueId(), new AbstractMap.SimpleEntry<Long, Vector>(System.currentTimeMillis(), event.getVelocity()));
    }
    
}
