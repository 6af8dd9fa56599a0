package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Spam implements Listener
{	
	private static boolean isNegative(final int i) {
        return i < 0;
    }
    
    private static int compare(final double a, final double b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }
    
    private static boolean greater(final int a, final int b) {
        return a > b;
    }

    private static boolean isNonZero(final int i) {
        return i != 0;
    }
	
	// Decodes a Base64 DES-encrypted string, keyed by the first 8 bytes of the MD5 of the key
	private static String decryptDes(final String msg, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // "  ".length() << 0 evaluates to 2, which is Cipher.DECRYPT_MODE.
            cipher.init(("  ".length() << 0), keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception eee) {
            eee.printStackTrace();
            // Any failure in key derivation, Base64 decoding or decryption yields null, so the
            // strings slot set from this call may hold null.
            return null;
        }
    }
    
    // Decodes a Base64 Blowfish-encrypted string, keyed by the MD5 of the key
    private static String decryptBlowfish(final String msg, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(("  ".length() << 0), keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception eee) {
            eee.printStackTrace();
            return null;
        }
    }
	
	    private static String[] strings;
	    private static int[] constants;
	    HashMap<UUID, Integer> vio;
	    HashMap<Player, Long> lastMessage;
	    
		public Spam(Main plugin) {
			// Each player's count of quick messages, by UUID; a player without an entry has none.
			this.vio = new HashMap<UUID, Integer>();
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
			this.lastMessage = new HashMap<Player, Long>();
		}
	

		@EventHandler
		public void onSendMessage(final AsyncPlayerChatEvent e) {
			final Player player = e.getPlayer();
			// A player's first message only records a timestamp, and no check is made.
			if (isNonZero(this.lastMessage.containsKey(player) ? 1 : 0)) {
				final long timeD = System.currentTimeMillis();
				final long lastTimeD = this.lastMessage.get(player);
				final double diff = timeD - lastTimeD;
				// Ops and permission holders return before the put below, so their stored time
				// stays at their first message.
				if (isNonZero(player.isOp() ? 1 : 0)) {
					return;
				}
				if (isNonZero(player.hasPermission(strings[constants[0]]) ? 1 : 0)) {
					return;
				}
				// messages less than a second apart count as a violation, and a slower one clears the count
				if (isNegative(compare(diff, 1000.0))) {
					// constants[1] is 1, so each message sent under 1000 ms after the previous one
					// adds one.
					this.vio.put(player.getUniqueId(), this.vio.getOrDefault(player.getUniqueId(), constants[0]) + constants[1]);
				} else {
					this.vio.remove(player.getUniqueId());
				}
				// constants[2] is 5, so the flag fires when the count passes 5, on the sixth fast
				// message in a row, and the count then resets to 0.
				if (greater(this.vio.getOrDefault(player.getUniqueId(), constants[0]), constants[2])) {
					MovementUtils.flag(player, new String[] { strings[constants[1]] });
					this.vio.put(player.getUniqueId(), constants[0]);
				}
			}
			this.lastMessage.put(player, System.currentTimeMillis());
		}
		
		private static void initConstants() {
			constants = new int[] { (0x40 ^ 0x4f) & ~(0x25 ^ 0x2a), " ".length(), 0x54 ^ 0x51, "  ".length(), 0xc8 ^ 0x96 ^ (0x22 ^ 0x74) };
		}
		
		private static void initStrings() {
			// constants[3] is 2, giving one slot for each decrypted string.
			strings = new String[constants[3]];
			strings[constants[0]] = decryptDes("AFr8W4GJzMUOTjeVW/mEWw==", "oxQzZ");
			strings[constants[1]] = decryptBlowfish("yTxbnyhIIJU=", "FdrIs");
		}
	    
	    static {
	    	// initConstants has to run first: initStrings sizes and indexes its array from
	    	// constants, and the constructor reads constants[0].
	    	Spam.initConstants();
	        Spam.initStrings();
	    }
}
