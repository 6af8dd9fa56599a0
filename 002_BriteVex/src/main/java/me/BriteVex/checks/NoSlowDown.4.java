package me.BriteVex.checks;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class NoSlowDown implements Listener {

    private static String[] decryptedStrings;
    private static int[] caseIndices;

    /**
     * This compares references, not equals(), which suits enum constants such as ClickType.
     */
    private static boolean isSame(Object A, Object B)
    {
        return (A==B);
    }
    private static boolean isNotSame(Object A, Object B)
    {
        return (A!=B);
    }
    private static boolean isLessThan(int A, int B)
    {
        return (A<B);
    }
    private static boolean isAtLeast(int A, int B)
    {
        return (A>=B);
    }
    private static boolean isNonNegative(int in)
    {
        return (in>=0);
    }
    /**
     * NaN fails both the < and == tests, so this returns 1 for it. For example, cmpDouble(NaN, 0)
     * returns 1.
     */
    private static int cmpDouble(double A, double B)
    {
        if (A<B)
        {
            return -1;
        } else if (A==B) {
            return 0;
        } else {
            return 1;
        }
    }
    /**
     * With NaN this returns -1, the opposite of cmpDouble.
     */
    private static int cmpDoubleReverse(double A, double B)
    {
        if (A>B)
        {
            return 1;
        } else if (A==B) {
            return 0;
        } else {
            return -1;
        }
    }
    private static int cmpDoubleReverse2(double A, double B)
    {
        if (A>B)
        {
            return 1;
        } else if (A==B) {
            return 0;
        } else {
            return -1;
        }
    }

    public void register(Main plugin) {
        ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
        ListenerPriority priority = ListenerPriority.NORMAL;
        // Both of these static tables must be filled before register or any handler runs. The
        // array length and the slot index are both read from caseIndices.
        PacketType[] types = new PacketType[caseIndices[1]];
        types[caseIndices[0]] = PacketType.Play.Client.BLOCK_DIG;

        // The receiving callback is empty, so BLOCK_DIG packets pass through unchanged.
        protocolManager.addPacketListener(new PacketAdapter(plugin, priority, types) {

            @Override
            public void onPacketReceiving(PacketEvent event) {
            }
        });
    }



    static ArrayList<Player> bowspanned;

    @EventHandler
    public void onBowShot(EntityShootBowEvent e) {
        if (isTrue(e.getEntity() instanceof Player?1:0)) {
            Player p = (Player) e.getEntity();
            // Removing a player who is not in the list leaves it unchanged.
            bowspanned.remove(p);
        }
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e)
    {
        if (isTrue(e.getWhoClicked() instanceof Player?1:0))
        {
            Player p=(Player) e.getWhoClicked();
            // Ops and holders of the exempt permission are never flagged.
            if (isTrue(p.isOp()?1:0)) {} else if (isTrue(p.hasPermission(decryptedStrings[caseIndices[0]])?1:0)) {} else {
                if (isTrue(p.isSprinting()?1:0)) {
                    // Clicks made while sprinting are flagged, except creative-mode clicks.
                    if (isNotSame(e.getClick(),ClickType.CREATIVE))
                    {
                        String[] reasons = new String[caseIndices[1]];
                        reasons[caseIndices[0]] = decryptedStrings[caseIndices[1]];
                        MovementUtils.flag(p, reasons);
                    }
                }
            }
        }
    }
    // Decrypts a Base64 DES string, keyed by the first bytes of the MD5 of the secret
    private static String decryptDes(String strToDecrypt, String secret)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            // An MD5 digest is 16 bytes. Arrays.copyOf truncates it to caseIndices[4] bytes, or
            // zero-pads it if that value is larger, before it is used as the DES key.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, caseIndices[4]);

            final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");

            // The cipher mode comes from caseIndices[3], so decryption depends on that table
            // holding the right mode constant. Any failure, including bad Base64 or a wrong key,
            // prints the trace and yields null rather than throwing.
            cipher.init(caseIndices[3], key);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
            final String base64DecryptedString = new String(plainTextBytes, StandardCharsets.UTF_8);
            return base64DecryptedString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    // Decrypts a Base64 Blowfish string, keyed by the MD5 of the secret
    private static String decryptBlowfish(String strToDecrypt, String secret)
    {
        try
        {
            // Blowfish takes the whole 16-byte MD5 digest as its key, so the key is 128 bits.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(caseIndices[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
