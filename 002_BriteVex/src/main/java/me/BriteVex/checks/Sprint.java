/*
 * Flags a player who sprints with a food level below 6. Players in creative or spectator mode,
 * operators and holders of either of two exempt permissions are left alone. Each move event runs
 * through that chain of tests and calls MovementUtils.flag with a stored reason. The permission
 * names and the reason come from the msg table, which the static block fills after the num table
 * because the decoders and all indices read num.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Sprint implements Listener
{
    public Sprint(final Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onmove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        if (player.isSprinting()) {
            // num[0] is 6, so food levels 0 to 5 count as too low for sprinting.
            if (player.getFoodLevel() < Sprint.num[0]) {
                if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                    if (!player.getGameMode().equals(GameMode.SPECTATOR)) {
                        if (!player.isOp()) {
                            // msg[0] and msg[1] are the two exempt permission nodes; msg[2] is the
                            // flag reason.
                            if (!player.hasPermission(Sprint.msg[Sprint.num[1]])) {
                                if (!player.hasPermission(Sprint.msg[Sprint.num[2]])) {
                                    MovementUtils.flag(player, Sprint.msg[Sprint.num[3]]);
                                }
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
    
    private static String[] msg;
    private static int[] num;
    
    static {
        // initNum must run first, because initVar indexes msg through num and decrypt passes
        // num[3] as the cipher mode.
        initNum();
        initVar();
    }
    
    private static void initNum() {
        (num = new int[5])[0] = 6;
        Sprint.num[1] = 0;
        Sprint.num[2] = " ".length();
        Sprint.num[3] = "  ".length();
        Sprint.num[4] = "   ".length();
    }
    
    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length, so a 3-character key repeats every 3 characters.
     */
    private static String xorDecode(String encodedStr, final String xorKey) {
        encodedStr = new String(Base64.getDecoder().decode(encodedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] key = xorKey.toCharArray();
        char[] array;
        int length;
        char encryptedChar;
        // j starts at num[1], which is 0, so the first character pairs with the first key
        // character.
        for (int j = Sprint.num[1], i = 0; i < (length = (array = encodedStr.toCharArray()).length); ++i) {
            encryptedChar = array[i];
            builder.append((char)(encryptedChar ^ key[j % key.length]));
            "".length();
            ++j;
        }
        return String.valueOf(builder);
    }
    
    private static void initVar() {
        (Sprint.msg = new String[Sprint.num[4]])[Sprint.num[1]] = xorDecode("", "");
        Sprint.msg[Sprint.num[2]] = decrypt("", "");
        Sprint.msg[Sprint.num[3]] = xorDecode("", "");
    }
    
    private static String decrypt(final String cipherText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // num[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(Sprint.num[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            // A failed decode yields null, which is then stored in msg.
            return null;
        }
    }
}
