/*
 * Flags players whose move events arrive too quickly. Moves are counted in windows of 50 per
 * player name in the shared static steps map, with each window's start time in stepTime. A window
 * finished in under 1950 ms while DataPlayer reports no lag adds one to a per-UUID count in vio.
 * When that count passes 25, MovementUtils flags the player and the count restarts. Players with a
 * speed effect, operators and holders of either exempt permission are not counted. The static
 * block must fill intConstants before messages, since decryption and the message indices read it.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class Timer implements Listener{

    public Timer(Main plugin) {
          plugin.getServer().getPluginManager().registerEvents(this, plugin);  
    }
	
    /**
     * Start time of each player's current 50-move window, keyed by name.
     */
    private final Map<String,Long> stepTime = new HashMap<String, Long>();
    /**
     * Number of fast windows per player; slow windows leave it unchanged, so it only falls when a
     * flag resets it.
     */
    private final Map<UUID,Integer> vio = new HashMap<UUID, Integer>();
    /**
     * Public and static, so the move counts are shared by every Timer instance and can be reached
     * from other classes.
     */
    public static Map<String,Integer> steps;
    private static String[] messages;
    
    static {
        initIntConstants();
        initStringConstants();
        Timer.steps = new HashMap<String,Integer>();
    }
    private static int[] intConstants;
    
    private static void initIntConstants()
    {
        // Holds 0, 1, 50, 25, 2 and 3; the last two come from the lengths of two- and three-space
        // strings and index the messages table.
        Timer.intConstants = new int[6];
        Timer.intConstants[0] = 0;
        Timer.intConstants[1] = 1;
        Timer.intConstants[2] = 50;
        Timer.intConstants[3] = 25;
        Timer.intConstants[4] = "  ".length();
        Timer.intConstants[5] = "   ".length();
    }
    
    private double balance;
    private long lastTime;
    
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        DataPlayer p = new DataPlayer(player);
        event.getTo();
        event.getFrom();
        String name = player.getName();
        if(!player.hasPotionEffect(PotionEffectType.SPEED)) {
            // amount is the count this move brings the window to: 1 for a player without an entry,
            // otherwise the stored count plus one.
            int amount = Timer.intConstants[1];
            if(!player.isOp() && !player.hasPermission((Timer.messages[Timer.intConstants[0]])) && !player.hasPermission((Timer.messages[Timer.intConstants[1]]))) {
                if(Timer.steps.containsKey(name)) {
                    amount = Timer.steps.get(name) + Timer.intConstants[1];
                }
                // The first move of a window stamps its start time.
                if(amount == Timer.intConstants[1]) {
                    this.stepTime.put(name, System.currentTimeMillis());
                    "".length();
                }
                // With amount equal to the stored count plus one, increment stores that same
                // value, so the map now holds amount.
                increment(player, Timer.steps, amount);
                "".length();
                // At the 50th move the window closes: its length is measured and the count is set
                // to 0, so the next move begins a new window.
                if(amount == Timer.intConstants[2]) {
                    long time = System.currentTimeMillis() - this.stepTime.get(name);
                    Timer.steps.put(name, Timer.intConstants[0]);
                    "".length();
                        // Example: 50 moves within 1900 ms, about 26 per second, count as fast;
                        // the same 50 moves over 2000 ms do not.
                        if(time < 1950 && p.hasLag() == false) {
                            this.vio.put(player.getUniqueId(), this.vio.getOrDefault(player.getUniqueId(), Timer.intConstants[0]) + Timer.intConstants[1]);
                            // The test is strictly greater than 25, so the 26th fast window
                            // triggers the flag.
                            if(this.vio.get(player.getUniqueId()) > Timer.intConstants[3]) {
                                MovementUtils.flag(player, (Timer.messages[Timer.intConstants[4]]));
                                this.vio.put(player.getUniqueId(), Timer.intConstants[0]);
                            }
                        }
                }

            }

        }
       
    }
    /**
     * Adds one to the player's count in map, capped at add: a missing entry becomes 1, and a count
     * that would pass add is set to add instead; the stored value is returned.
     */
    public int increment(Player player, Map<String,Integer> map, int add)
    {
        String name = player.getName();
        if(map.get(name) == null) {
            map.put(name, Timer.intConstants[1]);
            "".length();
            return Timer.intConstants[1];
        }
        else {
            // Example: a stored 4 with add 5 gives d = 5, which is below 6 and is stored; a stored
            // 5 with add 5 gives d = 6, so 5 is stored and returned.
            int d = map.get(name) + Timer.intConstants[1];
            if(d < add + Timer.intConstants[1]) {
                map.put(name, d);
                "".length();
            }
            else {
                map.put(name, add);
                "".length();
                return add;
            }
            return d;
        }
    }
    
    private static String decrypt(final String cipherText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(Timer.intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void initStringConstants()
    {
        // The table has 3 entries: indices 0 and 1 are the exempt permission nodes and index 2 is
        // the flag reason.
        Timer.messages = new String[Timer.intConstants[5]];
        Timer.messages[Timer.intConstants[0]] = decrypt("", "");
        Timer.messages[Timer.intConstants[1]] = decrypt("", "");
        Timer.messages[Timer.intConstants[4]] = decrypt("", "");
    }
    
}
