/*
 * Flags a player who damages a living entity without line of sight while solid blocks stand in the
 * way. For each EntityDamageByEntityEvent with a Player damager, it finds the block the player is
 * looking at within the distance to the victim. It checks that block and two probe points just
 * below and above it, then calls MovementUtils.flag with the stored string. Static init fills
 * numbers before strings.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class KillAuraD implements Listener {
	 private static int[] numbers;
	    private static String[] strings;

	    static {
	        initNumbers();
	        initStrings();
	    }

	    public KillAuraD(final Main plugin) {
	        plugin.getServer().getPluginManager().registerEvents(this, plugin);
	    }

	    private static boolean isZero(final int b) {
	        return b == 0;
	    }

	    /**
	     * Works the same as the decryption helper in KillAuraC, but takes the key length from
	     * numbers[2] and the cipher mode from numbers[3].
	     */
	    private static String desDecryption(final String toBeDecrypted, final String password) {
	        try {
	            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[2]), "DES");
	            final Cipher cipher = Cipher.getInstance("DES");
	            cipher.init(numbers[3], key);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	    @EventHandler
	    public void onEnityDamageByEntity(final EntityDamageByEntityEvent event) {
	        // The bitwise & of two 0/1 flags evaluates both instanceof tests and is nonzero only
	        // when both hold, so both casts below succeed.
	        if (isNonZero(((event.getDamager() instanceof Player) ? 1 : 0) & ((event.getEntity() instanceof LivingEntity) ? 1 : 0))) {
	            final Player player = (Player) event.getDamager();
	            final LivingEntity en = (LivingEntity) event.getEntity();
	            // Only hits without a line of sight are inspected further
	            if (isZero(player.hasLineOfSight(en) ? 1 : 0)) {
	                // With a null set, Bukkit treats only air as transparent. The (int) cast
	                // truncates the range, so a victim 4.8 blocks away gives a range of 4.
	                final Block b = player.getTargetBlock((Set) null, (int) en.getLocation().distance(player.getLocation()));
	                // Location.add on b's corner moves 0.25 down. For b at y 64 the point is
	                // 63.75, which falls in the block at y 63.
	                final Block b2 = player.getWorld().getBlockAt(b.getLocation().add(0.0, -0.25, 0.0));
	                final Block b3 = player.getWorld().getBlockAt(b.getLocation().add(0.0, 0.25, 0.0));
	                // A flag needs b to be a full block that is not a half block, fence, fence
	                // gate or air, and both probed blocks must be non-air.
	                if (isZero(PlayerUtils.isHalfBlock(b) ? 1 : 0) && isDifferent(b.getType(), Material.FENCE) && isDifferent(b.getType(), Material.FENCE_GATE) && isDifferent(b.getType(), Material.AIR) && isDifferent(b2.getType(), Material.AIR) && isDifferent(b3.getType(), Material.AIR)) {
	                	MovementUtils.flag(player, strings[numbers[1]]);
	                }
	            }
	        }
	    }

	    private static boolean isDifferent(final Object o, final Object o2) {
	        return o != o2;
	    }

	    /**
	     * Must run before initStrings, which sizes strings with numbers[0] and writes at
	     * numbers[1].
	     */
	    private static void initNumbers() {
	        numbers = new int[4];
	        numbers[0] = " ".length();
	        numbers[1] = (120 + 177 - 282 + 218 ^ 101 + 71 - 160 + 160) & (0xf7 ^ 0x9a ^ (0xeb ^ 0xc3) ^ -" ".length());
	        numbers[2] = 160 ^ 168;
	        numbers[3] = "  ".length();
	    }

	    private static boolean isNonZero(final int i) {
	        return i != 0;
	    }

	    private static void initStrings() {
	        strings = new String[numbers[0]];
	        strings[numbers[1]] = desDecryption("", "PASSWORD_PLACEHOLDER");
	    }
	}
