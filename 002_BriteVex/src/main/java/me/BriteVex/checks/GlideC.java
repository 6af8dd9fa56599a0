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
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilCheat;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class GlideC implements Listener {
	private Map<UUID, Long> flyTicks = new HashMap<UUID, Long>();

	public void onEnable() {
	}
	public boolean inweb;
	public boolean wasweb;
	public int webticks;

	public GlideC(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	public static double velocityvalue = 0.0;
	@EventHandler(priority=EventPriority.MONITOR)
	public void onVelocity(PlayerVelocityEvent event)
	{
		double vx = event.getVelocity().length();
		velocityvalue = vx;
	}
	@EventHandler
	public void CheckGlide(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if ((player.getAllowFlight() ? 1 : 0) != 0)
			return; 
		if ((UtilCheat.isInWeb(player) ? 1 : 0) != 0)
			this.inweb = constants[0] != 0; 
		if ((PlayerUtils.isBlockNearby(Material.WEB, player) ? 1 : 0) != 0)
			this.inweb = constants[0] != 0; 
		if ((this.inweb ? 1 : 0) != 0)
			this.wasweb = constants[0] != 0; 
		if ((this.wasweb ? 1 : 0) != 0) {
			this.inweb = constants[1] != 0;
			this.webticks += constants[0];
		} 
		if (this.webticks > constants[2]) {
			this.wasweb = constants[1] != 0;
			this.webticks = constants[1];
		} 
		if (player.getVehicle() != null)
			return; 
		if ((UtilCheat.blocksNear(player) ? 1 : 0) != 0) {
			if ((this.flyTicks.containsKey(player.getUniqueId()) ? 1 : 0) != 0) {
				this.flyTicks.remove(player.getUniqueId());
			} 
			return;
		} 
		if (compareDoubles(event.getTo().getX(), event.getFrom().getX()) == 0 && compareDoubles(event
				.getTo().getZ(), event.getFrom().getZ()) == 0)
			return; 
		double diff = event.getFrom().getY() - event.getTo().getY();
		// slow, steady descent
		if (compareDoublesInverse(diff, 0.0D) > 0 && compareDoubles(diff, 0.16D) <= 0) {
			long current = System.currentTimeMillis();
			if ((this.flyTicks.containsKey(player.getUniqueId()) ? 1 : 0) != 0)
				current = this.flyTicks.get(player.getUniqueId()).longValue(); 
			long last = System.currentTimeMillis() - current;
			if (compareLongs(last, 1000L) > 0 &&
					compareDoublesInverse(velocityvalue, 2.0D) < 0 &&
					PlayerUtils.isBlockNearby(Material.WEB, player) == false && ((this.wasweb ? 1 : 0) == 0)) {

				this.flyTicks.remove(player.getUniqueId());

				MovementUtils.flag(player, new String[] { decodedStrings[0] });
				return;
			} 
			this.flyTicks.put(player.getUniqueId(), current);
			return;
		} 
		if ((this.flyTicks.containsKey(player.getUniqueId()) ? 1 : 0) != 0) {
			this.flyTicks.remove(player.getUniqueId());
		} 
	}
	static {
		initConstants();
		decodeStrings();
		velocityvalue = 0.0D;
	}
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 100;
		constants[3] = 8;
		constants[4] = 2;
	}
	private static void decodeStrings() {
		decodedStrings = new String[constants[0]];
		decodedStrings[constants[1]] = decryptDes("", "");
	}
	private static String decryptDes(String cipherText, String decryptionKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(sha
					.digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(constants[4], keySpec);
			return new String(desCipher.doFinal(Base64.getDecoder()
					.decode(cipherText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	// NaN compares as greater
	private static int compareDoublesInverse(double d1, double d2) {
		return (d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1);
	}
	// NaN compares as smaller
	private static int compareDoubles(double d1, double d2) {
		return (d1 > d2) ? 1 : ((d1 == d2) ? 0 : -1);
	}
	private static int compareLongs(long l1, long l2) {
		return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
	}
	private static String[] decodedStrings;
	private static int[] constants;
}
