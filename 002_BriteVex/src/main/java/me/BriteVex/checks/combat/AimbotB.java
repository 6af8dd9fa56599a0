/*
 * Flags a player when two moves in a row have the same absolute yaw change, within 1e-8, and that
 * change lies between 30 and 355 degrees. A death or respawn puts the player in respawned. Their
 * next move shifts them into wasrespawned, which blocks flagging until their move count there
 * passes 55. Moves where both yaw and pitch change less than 0.05 return early and do not update
 * the stored delta. LAST_DELTA_YAW is static, so every instance shares it.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class AimbotB implements Listener{


	public AimbotB(Main plugin){
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
	    }
	

	private static final String FLAG_PREFIX = decrypt("", "");
	private static final String FLAG_SUFFIX = decrypt("", "");
	public HashSet<UUID> respawned = new HashSet<UUID>();
	public HashSet<UUID> wasrespawned = new HashSet<UUID>();
	public HashMap<UUID, Integer> respawnticks = new HashMap<UUID, Integer>();
	public static final Map<UUID, Float> LAST_DELTA_YAW = new HashMap();
	
	@EventHandler
	public void onMoveEvent(PlayerMoveEvent event){
		final Player player = event.getPlayer();

                 // This grace bookkeeping runs before the early return for tiny moves, so every
                 // move counts toward the 55.
                 if(respawned.contains(player.getUniqueId())){
               	  wasrespawned.add(player.getUniqueId());
                 } 
                 if(wasrespawned.contains(player.getUniqueId())){
               	  respawnticks.put(player.getUniqueId(), respawnticks.getOrDefault(player.getUniqueId(), 0) + 1);
               	  respawned.remove(player.getUniqueId());
                 }   
                 if(respawnticks.getOrDefault(player.getUniqueId(), 0) > 55){// number of the player's move events its respawn grace period lasts
               	  wasrespawned.remove(player.getUniqueId());
               	  respawnticks.remove(player.getUniqueId());
                 }
               
                 final UUID uuid = player.getUniqueId();
                 // The yaw difference is not wrapped; a turn across the wrap point, such as 359 to
                 // 1, gives 358, which the 355 upper bound leaves out.
                 final float deltaYaw = Math.abs(event.getTo().getYaw() - event.getFrom().getYaw());
                 final float deltaPitch = Math.abs(event.getTo().getPitch() - event.getFrom().getPitch());
                 if ((deltaYaw < 0.05) && (deltaPitch < 0.05)) {
                     return;
                 }
                 // -1 marks no stored value, and it cannot clash because deltaYaw is never
                 // negative; on a first move the change is deltaYaw + 1, at least 1, so it cannot
                 // flag.
                 final float lastDeltaYaw = LAST_DELTA_YAW.getOrDefault(uuid, -1.0f);
                 if (lastDeltaYaw == -1.0f) {
                    LAST_DELTA_YAW.put(uuid, deltaYaw);
                 }
                 LAST_DELTA_YAW.put(uuid, deltaYaw);
                 final float deltaYawChange = Math.abs(deltaYaw - lastDeltaYaw);
                 // Example: two moves each turning exactly 45.0 degrees give a change of 0 and
                 // flag, while 45.0 then 45.1 gives 0.1 and does not. There is no counter, so each
                 // matching move flags.
                 if (deltaYawChange < 1e-08 && (deltaYaw > 30.0f && deltaYaw < 355.0f) && !wasrespawned.contains(uuid)) {
                   { 
                	   MovementUtils.flag(player, new String[] {String.valueOf(new StringBuilder(FLAG_PREFIX).append(deltaYaw).append(FLAG_SUFFIX))});
                   }
                 }
	}
	@EventHandler
	public void DeathEvent(PlayerDeathEvent e){
          // Death and respawn both only mark the player; the grace count starts on their next
          // move.
          respawned.add(e.getEntity().getUniqueId());
	}
	
	@EventHandler
	public void RespawnEvent(PlayerRespawnEvent e) {
            respawned.add(e.getPlayer().getUniqueId());
	}
	
	// Base64-decodes the data and decrypts it, keyed by a digest of the key
	private static String decrypt(String data, String key) {
		try {
			SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, spec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// On any failure this returns null, which then becomes FLAG_PREFIX or FLAG_SUFFIX.
			ex.printStackTrace();
			return null;
		}
	}
}
