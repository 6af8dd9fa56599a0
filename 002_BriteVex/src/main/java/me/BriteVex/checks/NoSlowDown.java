package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class NoSlowDown implements Listener {
	private static String[] decryptedStrings;
	public static HashMap<Player, Boolean> isBlocking;
	private static int[] materialSwitchTable;
	Map<UUID, Long> start;
	HashMap<Player, Integer> lv;
	static ArrayList<Player> bowspanned;
	HashMap<Player, Location> lastoffladder;
	HashMap<Player, Integer> Flags;
	private static int[] constants;

	static {
		initConstants();
		initDecryptedStrings();
		bowspanned = new ArrayList<>();
		isBlocking = new HashMap<>();
	}

	public NoSlowDown(Main plugin) {
		start = new HashMap<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		Flags = new HashMap<>();
		lv = new HashMap<>();
		lastoffladder = new HashMap<>();
		register(plugin);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static int compareFallThreshold(double d, double d1) {
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	private static int compareSquaredDistance(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Action a = event.getAction();
		Player p = event.getPlayer();
		if (isNotNull(p.getItemInHand()) && isNonZero(p.getItemInHand().getType().equals(Material.BOW) ? 1 : 0)) {
			if (!isDifferent(a, Action.RIGHT_CLICK_AIR) || isSame(a, Action.RIGHT_CLICK_BLOCK)) {
				if (isNonZero(p.getInventory().contains(Material.ARROW) ? 1 : 0)) {
					bowspanned.add(p);
				}
			}
		}
	}

	private ArrayList<Player> jump = new ArrayList<Player>();
	int violations = constants[0];

	@EventHandler
	public void ondamageHit(EntityDamageByEntityEvent e) {
		if (isNonZero(e.getDamager() instanceof Player ? 1 : 0)) {
			Player pl = (Player) e.getDamager();
			double fb = pl.getFallDistance();
			Location blockPlayer = pl.getEyeLocation().add(0.0, 1.0, 0.0);
			Block a = blockPlayer.getBlock();
			if (isNonZero(pl.isOp() ? 1 : 0)) {
				return;
			}
			if (isNonZero(pl.hasPermission(decryptedStrings[constants[12]]) ? 1 : 0)) {
				return;
			}
			if (isNegative(compareFallThreshold(fb, 0.4)) && isPositive(compareFallDistance(fb, 0.0))
					&& isSame(a.getType(), Material.AIR)) {
				jump.contains(pl);
			}
			if (isSame(a.getType(), Material.SOUL_SAND)) {
				return;
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		double DiffJDY = e.getFrom().toVector().distance(e.getTo().toVector());
		double Y1 = e.getFrom().getY();
		double Y2 = e.getTo().getY();

		if (isNonNegative(compareValues(Y1, Y2)) && !isPositive(compareDistances(Y1, Y2))) {
			if (isNonZero(p.isBlocking() ? 1 : 0) && (!isNotPositive(compareDistances(DiffJDY, 0.269))
					|| isPositive(compareDistances(DiffJDY, 0.21)) && isNegative(compareValues(DiffJDY, 0.219)))) {
				if (isNonZero(Flags.containsKey(p) ? 1 : 0)) {
					Flags.put(p, Flags.get(p).intValue() + constants[1]);
				} else {
					Flags.put(p, constants[1]);
				}
				Flags.get(p).intValue();
			}
			return;
		}
	}

	@EventHandler
	public void onMove2(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location to = e.getTo();
		Location from = e.getFrom();
		if (isZero(start.containsKey(p.getUniqueId()) ? 1 : 0))
			return;
		if (isNonZero(p.isFlying() ? 1 : 0))
			return;
		if (isNonZero(FlyHackB.wasSlime ? 1 : 0))
			return;
		if (isNonZero(PlayerUtils.hasMovementRelatedPotion(p) ? 1 : 0))
			return;
		double distc = Math.abs(to.getX() - from.getX()) + Math.abs(to.getZ() - from.getZ());
		if (isNegative(compareSpeed(distc, 0.47)))
			return;
		String[] reasons = new String[constants[1]];
		reasons[constants[0]] = decryptedStrings[constants[3]];
		MovementUtils.flag(p, reasons);
	}

	private static int compareDistances(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		start.remove(p.getUniqueId());
	}

	private static void initDecryptedStrings() {
		decryptedStrings = new String[constants[338]];
		decryptedStrings[constants[0]] = decryptBlowfish("", "");
		decryptedStrings[constants[1]] = decryptString("", "");
		decryptedStrings[constants[3]] = decryptBlowfish("", "");
		decryptedStrings[constants[5]] = decryptString("", "");
		decryptedStrings[constants[6]] = decryptDes("", "");
		decryptedStrings[constants[7]] = decryptString("", "");
		decryptedStrings[constants[8]] = decryptDes("", "");
		decryptedStrings[constants[9]] = decryptDes("", "");
		decryptedStrings[constants[4]] = decryptBlowfish("", "");
		decryptedStrings[constants[10]] = decryptDes("", "");
		decryptedStrings[constants[11]] = decryptString("", "");
		decryptedStrings[constants[12]] = decryptBlowfish("", "");
	}

	@EventHandler
	public void onMovesd(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		DataPlayer dp = new DataPlayer(p);
		Location to = e.getTo();
		Location from = e.getFrom();
		double deltaXZ = to.getX() - from.getX();
		double deltaZ = to.getZ() - from.getZ();
		double t = deltaXZ * deltaXZ + deltaZ * deltaZ;
		isBlocking.put(p, p.isBlocking());
		if (isNonZero(p.isBlocking() ? 1 : 0) && isNonZero(dp.isNearGround() ? 1 : 0)
				&& isNonNegative(compareSquaredDistance(t, 0.0126)) && isZero(p.isFlying() ? 1 : 0)) {
			if (isNonZero(lv.containsKey(p) ? 1 : 0)) {
				lv.put(p, lv.get(e.getPlayer()).intValue() + constants[1]);
			} else {
				lv.put(p, constants[1]);
			}
			if (isGreater(lv.get(p).intValue(), constants[6])) {
				p.teleport(from);
			}
		} else {
			lv.put(p, constants[0]);
		}
	}

	private boolean isFood(Material mat) {
		if (isNotNull(mat) && !isSame(mat, Material.AIR)) {
			String[] names = new String[constants[4]];
			names[constants[0]] = decryptedStrings[constants[5]];
			names[constants[1]] = decryptedStrings[constants[6]];
			names[constants[3]] = decryptedStrings[constants[7]];
			names[constants[5]] = decryptedStrings[constants[8]];
			names[constants[6]] = decryptedStrings[constants[9]];
			names[constants[7]] = decryptedStrings[constants[4]];
			names[constants[8]] = decryptedStrings[constants[10]];
			names[constants[9]] = decryptedStrings[constants[11]];
			int length = names.length;
			for (int i = constants[0]; !isAtLeast(i, length); i++) {
				String value = names[i];
				if (isNonZero(mat.toString().contains(value) ? 1 : 0)) {
					return constants[1] != 0;
				}
			}
			// case labels are entries of the Material switch table
			switch (getMaterialSwitchTable()[mat.ordinal()]) {
			case 310:
			case 343:
				return constants[1] != 0;
			default:
				return constants[0] != 0;
			}
		}
		return constants[0] != 0;
	}

	// Base64-decodes the input and XORs it with the key
	private static String decryptString(String encrypted, String key) {
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encrypted.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while (isLess(i, length)) {
			char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isGreater(int i, int i1) {
		return i > i1;
	}

	private static boolean isNegative(int i) {
		return i < 0;
	}

	@EventHandler
	public void onInteract2(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItem();

		if (isNull(item))
			return;
		if (isZero(isFood(item.getType()) ? 1 : 0))
			return;
		if (isDifferent(event.getAction(), Action.RIGHT_CLICK_AIR)
				&& isDifferent(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		if (isAtLeast(player.getFoodLevel(), constants[2]) && isDifferent(item.getType(), Material.GOLDEN_APPLE))
			return;
		start.put(player.getUniqueId(), System.currentTimeMillis());
	}

	private static boolean isNotPositive(int i) {
		return i <= 0;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	@EventHandler
	public void playerItemConsumeEvent(PlayerItemConsumeEvent e) {
		Player pl = e.getPlayer();
		pl.isSprinting();
	}

	@EventHandler
	public void oncritzMove(PlayerMoveEvent e) {
		Player pl = e.getPlayer();
		pl.getVelocity().getY();
		if (isPositive(compareHeights(e.getTo().getY(), e.getFrom().getY()))) {
			jump.add(e.getPlayer());
		} else if (isZero(compareHeights(e.getPlayer().getLocation().getBlockY(),
				e.getPlayer().getLocation().getY()))) {
			jump.remove(e.getPlayer());
		}
	}
}
