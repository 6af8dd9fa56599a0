/*
 * Watches players for movement that is too fast while they block, eat or hold a drawn bow, and
 * reports or reverses it through Bukkit event handlers plus one ProtocolLib packet listener.
 * Right-clicking a qualifying food item in onInteract2 puts the player into start. While the
 * player is in start, onMove2 reports each long enough horizontal step through MovementUtils.flag.
 * The entry leaves start when the player finishes the item, changes the held slot or sends any
 * BLOCK_DIG packet. Blocking is handled separately: onMove counts fast level steps in Flags, and
 * onMovesd counts consecutive fast steps near the ground in lv, teleporting the player back once
 * the count passes its limit. Every threshold, array size, slot and switch value comes from the
 * static constants table, so the static initializer must fill it before anything else reads it.
 */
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Each construction registers the new object with Bukkit and with ProtocolLib and gives it its own
 * maps. A second instance would therefore handle every event twice with separate counters, while
 * sharing the static drawingBow and isBlocking collections with the first.
 */
public class NoSlowDown implements Listener {
	/**
	 * Holds twelve texts built once in the static initializer. Handlers read slots 0 and 11 as
	 * permission names and slots 1 and 2 as flag reasons, and isFood reads slots 3 through 10 as
	 * name fragments. Slots are always addressed through constants, for example constants[12],
	 * which evaluates to 11.
	 */
	private static String[] decryptedStrings;
	/**
	 * Public and static, so other classes can read it. onMovesd overwrites the player's entry with
	 * the current blocking state on every move. Nothing in this class removes entries, so the map
	 * keeps one entry for each Player object that has ever moved.
	 */
	public static HashMap<Player, Boolean> isBlocking;
	/**
	 * Cached result of getMaterialSwitchTable. It is null until the first call finishes, then holds one
	 * entry per Material ordinal.
	 */
	private static int[] materialSwitchTable;
	/**
	 * Keyed by player UUID and filled by onInteract2 with the time eating started. onMove2 only
	 * tests whether a key is present and never reads the time. The entry is dropped by onConsume,
	 * onSwap and the BLOCK_DIG packet listener.
	 */
	Map<UUID, Long> start;
	/**
	 * Counts consecutive qualifying blocking moves per player for onMovesd. Any move that does not
	 * qualify stores constants[0], which is 0, so the count always describes one unbroken run of
	 * moves.
	 */
	HashMap<Player, Integer> lv;
	/**
	 * Static list shared by every instance. Each right-click with a bow while holding arrows
	 * appends the player again, so the same player can appear several times. Each remove call in
	 * onSwitch or onBowShot drops only one occurrence.
	 */
	static ArrayList<Player> drawingBow;
	HashMap<Player, Location> lastoffladder;
	/**
	 * Per-player counter raised by one in onMove for each fast level move made while blocking.
	 * Nothing in this class lowers or clears it.
	 */
	HashMap<Player, Integer> Flags;
	/**
	 * Filled by initConstants with 386 ints. A slot's value usually differs from its index
	 * (constants[13] is 197, for instance). Many low slots serve several unrelated purposes, so
	 * changing one value can alter a threshold, an array size and a switch table entry at once.
	 */
	private static int[] constants;

	static {
		// initConstants has to run first. initDecryptedStrings sizes its array with constants[338]
		// and picks every slot through constants, so swapping these two calls would throw
		// NullPointerException during class initialization.
		initConstants();
		initDecryptedStrings();
		// Both collections are created here rather than in the constructor, so they exist once per
		// loaded class and outlive any single instance.
		drawingBow = new ArrayList<>();
		isBlocking = new HashMap<>();
	}

	/**
	 * start is created before the registrations because the packet listener added by
	 * register(plugin) removes entries from it. Flags, lv and lastoffladder are assigned after
	 * registerEvents but before the constructor returns.
	 */
	public NoSlowDown(Main plugin) {
		start = new HashMap<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		Flags = new HashMap<>();
		lv = new HashMap<>();
		lastoffladder = new HashMap<>();
		register(plugin);
	}

	/**
	 * The small predicates and comparators below each wrap a single operator. Handlers turn a
	 * boolean test into 1 or 0 and pass it to isNonZero, isZero or isTrue, which gives the same
	 * result as testing the boolean directly.
	 */
	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	/**
	 * Returns -1, 0 or 1. When either argument is NaN, neither test holds and the result is 1,
	 * whereas compareSquaredDistance returns -1 for NaN.
	 */
	private static int compareFallThreshold(double d, double d1) {
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	/**
	 * Gives the same ordering as compareFallThreshold for ordinary numbers but tests greater-than
	 * first, so a NaN argument yields -1. In onMovesd a NaN squared distance therefore fails the
	 * at-least check and resets the count.
	 */
	private static int compareSquaredDistance(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	/**
	 * Puts the player into drawingBow when they right-click air or a block with a bow in hand and
	 * have at least one arrow anywhere in their inventory. Left clicks and physical actions are
	 * ignored.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Action a = event.getAction();
		Player p = event.getPlayer();
		// The null check guards getType on an empty hand. The bow test uses equals, which for enum
		// constants gives the same answer as the identity tests used elsewhere in the class.
		if (isNotNull(p.getItemInHand()) && isNonZero(p.getItemInHand().getType().equals(Material.BOW) ? 1 : 0)) {
			// isDifferent is a reference inequality, so the first operand is true only for
			// RIGHT_CLICK_AIR. Because each enum constant is a single instance, the whole test
			// accepts exactly the two right-click actions.
			if (!isDifferent(a, Action.RIGHT_CLICK_AIR) || isSame(a, Action.RIGHT_CLICK_BLOCK)) {
				// contains(Material) matches any stack of arrows regardless of amount. A player
				// with a bow but no arrows is never added.
				if (isNonZero(p.getInventory().contains(Material.ARROW) ? 1 : 0)) {
					drawingBow.add(p);
				}
			}
		}
	}

	/**
	 * Maintained by oncritzMove. A player is appended on each move that goes upward, and one
	 * occurrence is removed on a move made while the player stands at a whole-number height.
	 */
	private ArrayList<Player> jump = new ArrayList<Player>();
	/**
	 * Instance fields are initialized during construction, after the static initializer has filled
	 * constants, so this read of constants[0] (0) always finds the table ready.
	 */
	int violations = constants[0];

	/**
	 * Handles damage dealt by players only. Operators, and players holding the permission in
	 * decryptedStrings slot 11, return at once, before any of the later height and block tests are
	 * evaluated.
	 */
	@EventHandler
	public void ondamageHit(EntityDamageByEntityEvent e) {
		// An arrow or other projectile is the damager entity itself rather than a Player, so
		// damage dealt that way skips the whole handler.
		if (isNonZero(e.getDamager() instanceof Player ? 1 : 0)) {
			Player pl = (Player) e.getDamager();
			double fallDistance = pl.getFallDistance();
			// The block read is the one a full block above the player's eye height, so a low
			// ceiling directly over the head is what the later AIR and SOUL_SAND tests look at.
			Location aboveHead = pl.getEyeLocation().add(0.0, 1.0, 0.0);
			Block a = aboveHead.getBlock();
			// Operators return before the permission lookup, so their permission state is never
			// consulted here.
			if (isNonZero(pl.isOp() ? 1 : 0)) {
				return;
			}
			if (isNonZero(pl.hasPermission(decryptedStrings[constants[12]]) ? 1 : 0)) {
				return;
			}
			// The three tests pass only for a fall distance strictly between 0 and 0.4 with air
			// above the head. A fall distance of 0.2 passes, exactly 0.0 fails the second test,
			// and 0.4 fails the first.
			if (isNegative(compareFallThreshold(fallDistance, 0.4)) && isPositive(compareFallDistance(fallDistance, 0.0))
					&& isSame(a.getType(), Material.AIR)) {
				jump.contains(pl);
			}
			if (isSame(a.getType(), Material.SOUL_SAND)) {
				return;
			}
		}
	}

	/**
	 * Counts blocking players who move too fast on level ground. Only moves whose start and end
	 * heights are equal are examined, because the two height comparisons together require fromY to
	 * be both at least and at most toY.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// This is the full three-dimensional distance. Because the height is unchanged on every
		// move that gets examined, it equals the horizontal distance there.
		double moveDistance = e.getFrom().toVector().distance(e.getTo().toVector());
		double fromY = e.getFrom().getY();
		double toY = e.getTo().getY();

		if (isNonNegative(compareValues(fromY, toY)) && !isPositive(compareDistances(fromY, toY))) {
			// A move counts when the player is blocking and its distance is above 0.269 or
			// strictly between 0.21 and 0.219. So 0.3 and 0.215 count, while 0.25 and exactly
			// 0.219 do not. A NaN distance never counts, since compareDistances returns -1 for it.
			if (isNonZero(p.isBlocking() ? 1 : 0) && (!isNotPositive(compareDistances(moveDistance, 0.269))
					|| isPositive(compareDistances(moveDistance, 0.21)) && isNegative(compareValues(moveDistance, 0.219)))) {
				// The first counted move stores constants[1] (1), and each later one adds 1 to the
				// stored value.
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

	/**
	 * Reports players who move too far horizontally after they started eating. The early returns
	 * run in order: no start entry, flying, listed in FlyHackB.wasSlime, or having a
	 * movement-related potion according to PlayerUtils. Only a player passing all four reaches the
	 * distance test.
	 */
	@EventHandler
	public void onMove2(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location to = e.getTo();
		Location from = e.getFrom();
		// Players without a start entry return first, so most moves leave this handler after one
		// map lookup.
		if (isZero(start.containsKey(p.getUniqueId()) ? 1 : 0))
			return;
		if (isNonZero(p.isFlying() ? 1 : 0))
			return;
		// Membership in FlyHackB.wasSlime, keyed by UUID, exempts the player from this test for as
		// long as the UUID stays in that collection.
		if (isNonZero(FlyHackB.wasSlime.contains(p.getUniqueId()) ? 1 : 0))
			return;
		if (isNonZero(PlayerUtils.hasMovementRelatedPotion(p) ? 1 : 0))
			return;
		// The step is the sum of the absolute X and Z changes rather than the straight-line
		// distance, so diagonal moves count for more. A dx of 0.3 and a dz of 0.3 give 0.6,
		// although the straight-line distance is about 0.42.
		double horizontalDistance = Math.abs(to.getX() - from.getX()) + Math.abs(to.getZ() - from.getZ());
		// Returns only for steps strictly below 0.47, so a step of exactly 0.47 or more, such as
		// 0.3 plus 0.2, is flagged. A NaN step is not negative under compareSpeed, so it is
		// flagged too.
		if (isNegative(compareSpeed(horizontalDistance, 0.47)))
			return;
		// A one-element array (constants[1] is 1) whose slot 0 holds the reason text from
		// decryptedStrings slot 2 (constants[3] is 2). MovementUtils.flag receives it on every
		// qualifying move, with no cooldown in this method.
		String[] reasons = new String[constants[1]];
		reasons[constants[0]] = decryptedStrings[constants[3]];
		MovementUtils.flag(p, reasons);
	}

	/**
	 * Tests greater-than first, so a NaN argument yields -1. A NaN distance in onMove therefore
	 * fails both the above-0.269 test and the lower bound of the middle band.
	 */
	private static int compareDistances(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	/**
	 * Finishing an item ends the eating window, so onMove2 stops checking this player until
	 * onInteract2 starts a new window. Removing a key that is not present has no effect.
	 */
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		start.remove(p.getUniqueId());
	}

	/**
	 * Fills all twelve slots, each with one of three decoders chosen per slot. decryptBlowfish and
	 * decryptDes catch their failures and store null. decryptString has no catch, so an exception
	 * there escapes the static initializer and the class fails to load with
	 * ExceptionInInitializerError.
	 */
	private static void initDecryptedStrings() {
		// constants[338] evaluates to 12. (108 + 107 - 184 + 118) is 149, (78 + 117 - 89 + 47) is
		// 153, and 149 XOR 153 is 12, giving one slot per assignment below.
		decryptedStrings = new String[constants[338]];
		decryptedStrings[constants[0]] = decryptBlowfish("", "");
		decryptedStrings[constants[1]] = decryptString("", "");
		decryptedStrings[constants[3]] = decryptBlowfish("", "");
		decryptedStrings[constants[5]] = decryptString("", "");
		decryptedStrings[constants[6]] = decryptDes("", "");
		decryptedStrings[constants[7]] = decryptString("", "");
		decryptedStrings[constants[8]] = decryptDes("", "");
		decryptedStrings[constants[9]] = decryptDes("", "");
		// constants[4] is 8, so this fills slot 8 between the assignments for slots 7 and 9. Order
		// does not matter because every slot is written exactly once.
		decryptedStrings[constants[4]] = decryptBlowfish("", "");
		decryptedStrings[constants[10]] = decryptDes("", "");
		decryptedStrings[constants[11]] = decryptString("", "");
		decryptedStrings[constants[12]] = decryptBlowfish("", "");
	}

	/**
	 * Pushes back blocking players who keep moving near the ground. Each move first records the
	 * blocking state in isBlocking, then either extends lv by one or resets it to 0. From the
	 * fifth consecutive qualifying move on, the player is teleported to the move's starting point.
	 */
	@EventHandler
	public void onMovesd(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// A new DataPlayer is built on every move, and only its isNearGround answer is used here.
		DataPlayer dp = new DataPlayer(p);
		Location to = e.getTo();
		Location from = e.getFrom();
		double deltaX = to.getX() - from.getX();
		double deltaZ = to.getZ() - from.getZ();
		// t is the squared horizontal step, compared against 0.0126, which corresponds to a
		// straight-line step of about 0.112. A step of 0.12 along X gives 0.0144 and qualifies,
		// while 0.1 gives 0.01 and resets the count.
		double t = deltaX * deltaX + deltaZ * deltaZ;
		// The blocking state is stored before the test, for both true and false, so isBlocking
		// reflects the latest move even when the rest of this method does nothing.
		isBlocking.put(p, p.isBlocking());
		// All four conditions must hold: blocking, near ground, squared step at least 0.0126
		// (compareSquaredDistance not negative), and not flying.
		if (isNonZero(p.isBlocking() ? 1 : 0) && isNonZero(dp.isNearGround() ? 1 : 0)
				&& isNonNegative(compareSquaredDistance(t, 0.0126)) && isZero(p.isFlying() ? 1 : 0)) {
			if (isNonZero(lv.containsKey(p) ? 1 : 0)) {
				// e.getPlayer() is the same player as p, so this reads the count stored for p.
				lv.put(p, lv.get(e.getPlayer()).intValue() + constants[1]);
			} else {
				lv.put(p, constants[1]);
			}
			// constants[6] is 4 (0x5c XOR 0x58), so the fifth consecutive qualifying move is the
			// first to teleport. lv is not reset by the teleport, so every further qualifying move
			// teleports again until one move fails the test.
			if (isGreater(lv.get(p).intValue(), constants[6])) {
				// Teleporting to from returns the player to where this move began, undoing the
				// step that was just measured.
				p.teleport(from);
			}
		} else {
			lv.put(p, constants[0]);
		}
	}

	/**
	 * Returns true when the Material's enum name contains any of the eight fragments from
	 * decryptedStrings slots 3 to 10, or else when its switch table entry equals 310 or 343. Null
	 * and AIR return false before either test. Results are written as constants[1] != 0 and
	 * constants[0] != 0, which are true and false.
	 */
	private boolean isFood(Material mat) {
		if (isNotNull(mat) && !isSame(mat, Material.AIR)) {
			// constants[4] is 8, and the assignments below fill indices 0 through 7, since
			// constants[0], [1], [3], [5], [6], [7], [8] and [9] evaluate to 0 to 7. So no slot of
			// names stays null.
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
			// Runs while i is below length, checking the fragments in array order and stopping at
			// the first match.
			for (int i = constants[0]; !isAtLeast(i, length); i++) {
				String value = names[i];
				// The match is a substring test on the enum name, so a fragment matches every
				// Material whose name contains it anywhere. String.contains throws
				// NullPointerException for a null fragment, which a slot left null by a failed
				// decoder would cause.
				if (isNonZero(mat.toString().contains(value) ? 1 : 0)) {
					// constants[1] is 1, so this returns true for the first matching fragment.
					return constants[1] != 0;
				}
			}
			// case labels are entries of the Material switch table
			switch (getMaterialSwitchTable()[mat.ordinal()]) {
			case 310:
			case 343:
				return constants[1] != 0;
			default:
				// constants[0] is 0, so materials matched by neither a fragment nor a case label
				// give false.
				return constants[0] != 0;
			}
		}
		return constants[0] != 0;
	}

	// Base64-decodes the input and XORs it with the key
	private static String decryptString(String encrypted, String key) {
		// The input is Base64-decoded and the bytes read back as UTF-8 before the XOR, so the key
		// is applied to characters rather than to raw bytes.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encrypted.toCharArray();
		int length = chars.length;
		int i = constants[0];
		// keyIndex starts at 0 and advances with i, so character i is XORed with key character i
		// modulo the key length. With a three-character key, characters 0, 1, 2 and 3 use key
		// characters 0, 1, 2 and 0.
		while (isLess(i, length)) {
			char c = chars[i];
			// Both operands are 16-bit chars, so the XOR result always fits back into a char when
			// cast.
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

	/**
	 * Starts the eating window used by onMove2. The item must be non-null and accepted by isFood,
	 * the action must be a right click on air or a block, and the player's food level must be
	 * below constants[2] unless the item is a golden apple.
	 */
	@EventHandler
	public void onInteract2(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// getItem is null when the hand is empty, which the next check handles before getType is
		// called.
		ItemStack item = event.getItem();

		if (isNull(item))
			return;
		// isFood handles the material test, so the later checks are only reached for items it
		// accepts.
		if (isZero(isFood(item.getType()) ? 1 : 0))
			return;
		// Both inequalities must hold to return, so only RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK get
		// past this point.
		if (isDifferent(event.getAction(), Action.RIGHT_CLICK_AIR)
				&& isDifferent(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		// constants[2] is 20: (18 + 19 + 14 + 100) is 151, (103 + 104 - 182 + 106) is 131, and 151
		// XOR 131 is 20. At food level 20 a player clicking bread returns here, at 19 the window
		// starts, and a golden apple starts it at any level.
		if (isAtLeast(player.getFoodLevel(), constants[2]) && isDifferent(item.getType(), Material.GOLDEN_APPLE))
			return;
		// put replaces any earlier time, so repeated clicks restart the window. Only the presence
		// of the key matters to onMove2.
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

	/**
	 * A move that ends higher than it started appends the player to jump. Otherwise, when the
	 * player's current height equals its block coordinate, which means it is a whole number, one
	 * occurrence is removed. At Y 64.0 the player is removed, and at 64.5 the list is unchanged.
	 */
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
  
  private static int compareDoubles2(double paramDouble1, double paramDouble2)
  {
    if (paramDouble1 < paramDouble2) {
      return -1;
    }
    return paramDouble1 == paramDouble2 ? 0 : 1;
  }
  
  /**
   * Any change of held slot ends the eating window. onSwitch handles the same event for
   * drawingBow, and Bukkit calls both handlers for each event.
   */
  @EventHandler
  public void onSwap(PlayerItemHeldEvent event)
  {
    Player player = event.getPlayer();
    this.start.remove(player.getUniqueId());
  }
  
  // Fills the table of integer constants used by the class.
  private static void initConstants()
  {
    // The length 386 covers index 385, the highest one read, which is used by the YELLOW_FLOWER
    // entry of getMaterialSwitchTable.
    constants = new int[386];
    // Java evaluates + and - before ^ and &, and ~ applies only to its operand. Here 0xde ^ 0x94
    // and 0xe ^ 0x44 are both 0x4a, and 0x4a & ~0x4a is 0, so constants[0] serves as the first
    // index and the zero value throughout.
    constants[0] = (0xde ^ 0x94) & ~(0xe ^ 0x44);
    // A one-space string has length 1. constants[1] is the increment in onMove and onMovesd, the
    // length of the one-element arrays, the true result of isFood and the AIR table entry.
    constants[1] = " ".length();
    // The operators bind as (18 + 19 - -14 + 100) ^ (103 + 104 - 182 + 106), which is 151 ^ 131
    // and gives 20. This is the food-level limit in onInteract2 and also SPONGE's table entry.
    constants[2] = 18 + 19 - -14 + 100 ^ 103 + 104 - 182 + 106;
    // Two spaces give 2. This value is the slot of the eating reason, the mode passed to both
    // cipher init calls, an index into names, and the STONE table entry.
    constants[3] = "  ".length();
    // 0xca ^ 0xc2 is 8. It serves as the length of names in isFood, the DES key length, a
    // decryptedStrings slot and the BEDROCK entry.
    constants[4] = 0xca ^ 0xc2;
    constants[5] = "   ".length();
    // 0x5c ^ 0x58 is 4. It is the lv limit in onMovesd, a slot index and the DIRT entry.
    constants[6] = 0x5c ^ 0x58;
    constants[7] = 131 + 25 - 120 + 128 ^ 112 + 48 - 3 + 4;
    constants[8] = 0x68 ^ 3 ^ (0xc1 ^ 0xac);
    constants[9] = 0x2f ^ 0x5b ^ (3 ^ 0x70);
    constants[10] = 0xc8 ^ 0xc1;
    constants[11] = 0xf3 ^ 0xab ^ (0xc4 ^ 0x96);
    // 0x25 ^ 0x2e is 11. It is the decryptedStrings slot read as a permission in ondamageHit and
    // also the LAVA table entry.
    constants[12] = 0x25 ^ 0x2e;
    // From here on the values are read only by getMaterialSwitchTable, except constants[338],
    // which also sizes decryptedStrings.
    constants[13] = 134 + 81 - 209 + 191;
    constants[14] = ~0x83 & 0x1f7;
    constants[15] = 91 + 74 - 154 + 140 + (0x63 ^ 0x28) - (0x13 ^ 0x46) + (0x97 ^ 0xa3);
    constants[16] = (0x3f ^ 0x45) + (0x13 ^ 0x61) - (161 + 97 - 110 + 15) + (0x78 ^ 0xb);
    constants[17] = 75 + 108 - 131 + 94 + "   ".length() - (0x3f ^ 5) + (0xf ^ 0x46);
    constants[18] = 34 + 12 - -59 + 53;
    constants[19] = 64 + 38 - -31 + 12 + (0x94 ^ 0xb4) - (0xca ^ 0x8e) + (0x66 ^ 0x43);
    constants[20] = (0x27 ^ 0x4d) + (0xdc ^ 0xa6) - (0x24 ^ 0x68) + (0x97 ^ 0xa4);
    constants[21] = -(~0x1400 & 0x3e09) & (~0x1490 & 0x3fff);
    constants[22] = (0xd3 ^ 0xc7) + (135 + 32 - 65 + 67) - (107 + 33 - 10 + 36) + (39 + 22 - -48 + 73);
    constants[23] = ~0x620b & 0x635b;
    constants[24] = -(~0x148 & 0x5dca) & (~0x200a & 0x7dfb);
    constants[25] = (0x99 ^ 0x9c) + (0x8f ^ 0x90) - ((0x60 ^ 0x20) & ~(0x1c ^ 0x5c)) + (66 + 114 - 124 + 75);
    constants[26] = (0xc9 ^ 0x9a) + (0x96 ^ 0xc3) - (30 + 80 - 88 + 129) + (0x24 ^ 0x5e);
    constants[27] = ~0x2851 & 0x297b;
    constants[28] = 121 + 117 - 187 + 140 ^ 69 + 128 - 47 + 14;
    constants[29] = 89 + 0 - -26 + 80;
    constants[30] = ~0x2604 & 0x2776;
    constants[31] = (0x19 ^ 0x13) + (32 + 48 - 14 + 70) - (0x15 ^ 0x6e) + (39 + 120 - 116 + 124);
    constants[32] = 3 + 123 - 12 + 58 + (0xf7 ^ 0x80) - (30 + 174 - 160 + 148) + (0x67 ^ 0x31);
    constants[33] = (0xa ^ 0x4e) + (0x69 ^ 0x52) - (0xf1 ^ 0xab) + (0xe1 ^ 0x82);
    constants[34] = ~0x288a & 0x29ca;
    constants[35] = ~0x3846 & 0x397e;
    constants[36] = -(~0x144 & 0x1fef) & (~0x4000 & 0x5fbe);
    constants[37] = -(~0x5804 & 0x7edd) & (~0x4000 & 0x67ff);
    constants[38] = ~0x6c04 & 0x6d1f;
    constants[39] = 0x4d ^ 0x7d;
    constants[40] = -(~0x1102 & 0x3f13) & (~0x40a2 & 0x6ffb);
    constants[41] = 117 + 130 - 238 + 195;
    constants[42] = 123 + 208 - 216 + 109;
    constants[43] = 72 + 211 - 141 + 98;
    constants[44] = 0x92 ^ 0xb5 ^ (0xf5 ^ 0xa4);
    constants[45] = ~0x7a11 & 0x7b53;
    constants[46] = 0x14 ^ 0xd ^ (3 ^ 0x34);
    constants[47] = 0x74 ^ 0x19;
    constants[48] = 0x5b ^ 0x73;
    constants[49] = ~0x60a0 & 0x61ac;
    constants[50] = 0x93 ^ 0xac;
    constants[51] = 0x1f ^ 0x4d;
    constants[52] = -(~0x1920 & 0x3d71) & (~0xa86 & 0x2fff);
    constants[53] = 8 ^ 0x55;
    constants[54] = 133 + 33 - 66 + 52 + (0xbd ^ 0x9a) - (62 + 26 - 4 + 98) + (65 + 137 - 57 + 18);
    constants[55] = (0x55 ^ 0x4d) + (0xa6 ^ 0xc6) - (0x12 ^ 0x43) + (0xc8 ^ 0xaf);
    constants[56] = ~0x7a21 & 0x7b6f;
    constants[57] = -(~0x5314 & 0x5b3f) & (~0x3080 & 0x39ff);
    constants[58] = 0x51 ^ 0x26;
    constants[59] = -(~0x6412 & 0x6e33) & (~0x148c & 0x1fef);
    constants[60] = 58 + 182 - 51 + 59;
    constants[61] = 33 + 235 - 115 + 93;
    constants[62] = 203 + 25 - 88 + 105;
    constants[63] = 49 + 236 - 186 + 148;
    constants[64] = 0 ^ 0x37;
    constants[65] = 0x58 ^ 0xb;
    constants[66] = -(~0x1d2 & 0x3bd6) & (~0x40e4 & 0x7bff);
    constants[67] = ~0x46c8 & 0x47df;
    constants[68] = (0x26 ^ 0x7d) + (0x9c ^ 0x87) - -(0xd8 ^ 0x9e) + (0x6d ^ 0x7f);
    constants[69] = (0x77 ^ 0x5f) + (57 + 122 - 151 + 110) - (2 ^ 0x7c) + (0x14 ^ 0x6e);
    constants[70] = 0x4c ^ 0x48 ^ (0x2f ^ 0x3a);
    constants[71] = 108 + 191 - 176 + 101 ^ 119 + 55 - 57 + 47;
    constants[72] = (0x33 ^ 0x48) + " ".length() - (0xfc ^ 0xa1) + (0x6e ^ 3);
    constants[73] = (0x25 ^ 0x59) + (0x1d ^ 0x79) - (124 + 114 - 198 + 113) + (0x1c ^ 0x25);
    constants[74] = 91 + 63 - 70 + 54;
    constants[75] = -(~0x654 & 0x1ed7) & (~0x6610 & 0x7fff);
    constants[76] = -(~0x128 & 0x7def) & (~0 & 0x7de6);
    constants[77] = ~0x2c4 & 0x3f7;
    constants[78] = -(~0x18c & 0x7f8f) & (~8 & 0x7f3f);
    constants[79] = ~0xe5a & 0xf7f;
    constants[80] = ~0x5680 & 0x57ef;
    constants[81] = -(~0x6086 & 0x7e97) & (~0x600c & 0x7f7f);
    constants[82] = ~0x443 & 0x56f;
    constants[83] = 0x98 ^ 0xa4;
    constants[84] = 22 + 128 - 115 + 163;
    constants[85] = ~0x2088 & 0x21fd;
    constants[86] = (0x9f ^ 0x95) + (0x12 ^ 0x60) - (0xfd ^ 0xc3) + (5 + 105 - 17 + 37);
    constants[87] = 116 + 127 - 219 + 147 + (0x8e ^ 0xa6) - (182 + 74 - 104 + 47) + (126 + 45 - 32 + 36);
    constants[88] = (0x8b ^ 0xb7) + (0x63 ^ 0x4a) - -(0xba ^ 0x96) + (0xd ^ 0x19);
    constants[89] = (0x49 ^ 0x12) + (0xa1 ^ 0x95) - (0xc3 ^ 0x93) + (0 ^ 0x59);
    constants[90] = 43 + 121 - 156 + 162 + " ".length() - -(0x52 ^ 0x5a) + ((0xb5 ^ 0xa2) & ~(9 ^ 0x1e));
    constants[91] = 0x66 ^ 0x1d ^ (0xd3 ^ 0x89);
    constants[92] = 0x42 ^ 7 ^ (0x40 ^ 0x18);
    constants[93] = (0xae ^ 0x8c) + (32 + 100 - 30 + 45) - (0x23 ^ 0xe) + (0xdd ^ 0x9a);
    constants[94] = 138 + 164 - 164 + 84;
    constants[95] = -(~0x328 & 0x1b2e) & (~0x2290 & 0x3bff);
    constants[96] = 0x6c ^ 0x56;
    constants[97] = -(~0x1e01 & 0x5eed) & (~0x3804 & 0x79ef);
    constants[98] = 85 + 239 - 88 + 18;
    constants[99] = (0x17 ^ 0x1b) + (22 + 28 - -34 + 62) - (76 + 116 - 82 + 22) + (136 + 35 - -4 + 52);
    constants[100] = 122 + 138 - 107 + 83;
    constants[101] = 49 + 243 - 145 + 108;
    constants[102] = 0xb5 ^ 0xc3 ^ (0xd4 ^ 0x9b);
    constants[103] = (0x4b ^ 0x53) + (130 + 102 - 130 + 58) - (0x4c ^ 0x17) + (16 + 14 - -96 + 2);
    constants[104] = 20 + 125 - 40 + 35 + (0x5e ^ 3) - (77 + 94 - 159 + 147) + (13 + 22 - 27 + 138);
    constants[105] = 156 + 120 - 98 + 41;
    constants[106] = ~0x4e10 & 0x4f3b;
    constants[107] = 0x24 ^ 0x2c ^ (0x21 ^ 0x77);
    constants[108] = 0x1a ^ 0x45;
    constants[109] = 104 + 56 - 153 + 164 ^ 172 + 31 - 174 + 150;
    constants[110] = (0x45 ^ 0x25) + (0x7f ^ 0xc) - (0x40 ^ 0x19) + (0x90 ^ 0xa6);
    constants[111] = 42 + 77 - 73 + 94 ^ 128 + 27 - 148 + 153;
    constants[112] = (0x72 ^ 0x4f) + (0x2c ^ 0x43) - (0x29 ^ 0x2c) + (0x5f ^ 0x50);
    constants[113] = 105 + 105 - 139 + 138 ^ 69 + 25 - -57 + 19;
    constants[114] = 113 + 40 - 128 + 134;
    constants[115] = -(~0x1b0a & 0x7b4b) & (~0xe80 & 0x6fdf);
    constants[116] = -(~0x154a & 0x5f5b) & (~0x2004 & 0x6b5f);
    constants[117] = 61 + 39 - 51 + 85;
    constants[118] = 69 + 47 - 101 + 115;
    constants[119] = ~0x228c & 0x23de;
    constants[120] = ~0x2605 & 0x275f;
    constants[121] = 0x60 ^ 0x15;
    constants[122] = (0xbd ^ 0xa8) + "  ".length() - (5 ^ 0xb) + (0xc8 ^ 0xb2);
    constants[123] = ~0x34c0 & 0x35f7;
    constants[124] = 0x3c ^ 0x44;
    constants[125] = 0x7b ^ 0x56 ^ (0xd2 ^ 0x86);
    constants[126] = 0xe8 ^ 0x92;
    constants[127] = -(~0x109 & 0x4b8b) & (~0x3400 & 0x7fdf);
    constants[128] = ~0x2ca0 & 0x2de7;
    constants[129] = ~0x561b & 0x575f;
    constants[130] = 76 + 59 - -7 + 7 + (0x28 ^ 0x3f) - (0x43 ^ 0x7b) + (0x48 ^ 0x3b);
    constants[131] = 0x91 ^ 0xc7;
    constants[132] = 0x43 ^ 0x2f;
    constants[133] = ~0x3e40 & 0x3f7f;
    constants[134] = 0x19 ^ 0x78 ^ (0x53 ^ 6);
    constants[135] = -(~0x2341 & 0x7bf3) & (~0 & 0x59f9);
    constants[136] = ~0x60a1 & 0x61f9;
    constants[137] = ~0x6822 & 0x697b;
    constants[138] = ~0x3c48 & 0x3d69;
    constants[139] = -(~0x584 & 0x3dd7) & (~0x680 & 0x3fd7);
    constants[140] = 71 + 62 - -36 + 33;
    constants[141] = (0xa5 ^ 0xa8) + (1 ^ 0xe) - " ".length() + (0x6b ^ 0x19);
    constants[142] = -(~0x341c & 0x7ebf) & (~0x3410 & 0x7fff);
    constants[143] = 0x92 ^ 0xac;
    constants[144] = -(~0x2300 & 0x6b47) & (~0x400 & 0x4d7f);
    constants[145] = 0xc7 ^ 0x9c ^ (0xb ^ 0x45);
    constants[146] = -(~0x1312 & 0x3fd3) & (~0x4202 & 0x6fff);
    constants[147] = 0x58 ^ 8 ^ (0x10 ^ 0xb);
    constants[148] = 46 + 171 - 102 + 136 ^ 30 + 52 - -61 + 18;
    constants[149] = -(~0x7970 & 0x7f7d) & (~0x1810 & 0x1f3f);
    constants[150] = -(~0x400 & 0x2cf7) & (~0x400 & 0x2dff);
    constants[151] = -(~0x1d0a & 0x1faf) & (~0x5400 & 0x57f7);
    constants[152] = (0xab ^ 0xbe) + " ".length() - -(1 ^ 0x3e) + (86 + 75 - 86 + 69);
    constants[153] = ~0x5a80 & 0x5be9;
    constants[154] = 0x9f ^ 0xb5;
    constants[155] = -(~0x2514 & 0x3f7d) & (~0x4082 & 0x5bee);
    constants[156] = ~0x5440 & 0x5542;
    constants[157] = -(~0x10a & 0x7b4b) & (~0x3a & 0x7b7b);
    constants[158] = (0x4c ^ 2) + (91 + 141 - 159 + 74) - (157 + 33 - 78 + 53) + (119 + 23 - 53 + 88);
    constants[159] = 37 + 41 - -23 + 108;
    constants[160] = -(~0x990 & 0x6dfd) & (~0xa10 & 0x6f7f);
    constants[161] = ~0x6005 & 0x613f;
    constants[162] = 0x27 ^ 0x63 ^ (0xf7 ^ 0xbc);
    constants[163] = 33 + 98 - 129 + 226;
    constants[164] = 35 + 59 - 42 + 96;
    constants[165] = -(~0x670 & 0x5e79) & (~0x2080 & 0x79fe);
    constants[166] = 121 + 42 - 69 + 133;
    constants[167] = 98 + 39 - 7 + 50 + (0x1e ^ 0x7a) - (122 + 61 - 39 + 46) + (95 + 120 - 107 + 28);
    constants[168] = 0x2e ^ 0x20;
    constants[169] = -(~0x7092 & 0x789b) & (~0x1000 & 0x197f);
    constants[170] = -(~0x2a & 0x56ab) & (~0x50 & 0x57d7);
    constants[171] = 15 + 57 - 2 + 103;
    constants[172] = 77 + 70 - 91 + 115;
    constants[173] = (0x67 ^ 0x1b) + (0x2e ^ 0x17) - (153 + 106 - 252 + 149) + (129 + 5 - 84 + 80);
    constants[174] = ~0x7ea0 & 0x7fff;
    constants[175] = 0x5c ^ 0x38;
    constants[176] = 0x15 ^ 0x70;
    constants[177] = 26 + 6 - -24 + 71 ^ (0x4b ^ 0x64);
    constants[178] = ~0x4808 & 0x492e;
    constants[179] = 150 + 116 - 191 + 116 + (120 + 46 - 119 + 137) - (~0x3cc0 & 0x3dde) + (0x1a ^ 0x6a);
    constants[180] = ~0x3c06 & 0x3d6e;
    constants[181] = 0x33 ^ 0x18;
    constants[182] = 102 + 37 - -20 + 5 + (104 + 160 - 144 + 97) - (50 + 99 - -46 + 34) + (0x19 ^ 0x7d);
    constants[183] = 30 + 175 - 100 + 145;
    constants[184] = -(~0x580 & 0x178b) & (~0x464 & 0x177f);
    constants[185] = 0x35 ^ 0x6a ^ (7 ^ 0x10);
    constants[186] = 0xfc ^ 0x9a;
    constants[187] = 2 + 70 - 58 + 235;
    constants[188] = 125 + 150 - 246 + 147 + (0x75 ^ 0x17) - (91 + 77 - 151 + 186) + (47 + 89 - -1 + 27);
    constants[189] = 74 + 53 - 33 + 72 + (0x80 ^ 0xba) - (165 + 94 - 258 + 214) + (187 + 19 - 91 + 84);
    constants[190] = (0x7e ^ 0x1c) + (0x56 ^ 0x2a) - (0x1a ^ 0x50) + (0xd6 ^ 0xb1);
    constants[191] = 0x7c ^ 0x6c;
    constants[192] = 192 + 29 - 123 + 98 + (87 + 56 - -15 + 16) - (~0x4621 & 0x476f) + (6 + 4 - -131 + 23);
    constants[193] = (0xea ^ 0xb7) + (0xc3 ^ 0x95) - (9 + 56 - -6 + 86) + (41 + 125 - 51 + 12);
    constants[194] = (0x53 ^ 8) + (0x92 ^ 0xc7) - (0x5e ^ 0x11) + (0xe3 ^ 0x85);
    constants[195] = (8 ^ 0xd) + (0xe7 ^ 0x88) - -(0x5b ^ 0x6e) + (0xb7 ^ 0x9e);
    constants[196] = 42 + 100 - -4 + 22;
    constants[197] = ~0x1232 & 0x137e;
    constants[198] = 0x7b ^ 0x19 ^ (0x3b ^ 5);
    constants[199] = 191 + 103 - 289 + 210 ^ 16 + 86 - 62 + 90;
    constants[200] = 192 + 168 - 342 + 178;
    constants[201] = -(~0x249a & 0x769f) & (~0x488 & 0x57ff);
    constants[202] = 104 + 57 - 129 + 159;
    constants[203] = 163 + 67 - 136 + 92;
    constants[204] = 103 + 78 - 132 + 88;
    constants[205] = 0x1b ^ 5 ^ (0xe3 ^ 0xbf);
    constants[206] = 0xa3 ^ 0xb4;
    constants[207] = 0x24 ^ 0x32;
    constants[208] = -(~0x14a & 0x5f5b) & (~0x20c1 & 0x7fdf);
    constants[209] = -(~0x4804 & 0x4c85) & (~0x1800 & 0x1deb);
    constants[210] = -(0x4a ^ 0x2b) & (~0xe08 & 0xf7d);
    constants[211] = 136 + 175 - 177 + 110;
    constants[212] = 161 + 234 - 160 + 7;
    constants[213] = 202 + 0 - 82 + 121;
    constants[214] = 91 + 152 - 51 + 51;
    constants[215] = 0x3a ^ 0x29;
    constants[216] = (0x1d ^ 0x28) + (149 + 111 - 191 + 83) - (0x4b ^ 0x3d) + (0x5a ^ 0x11);
    constants[217] = 0xd0 ^ 0x98 ^ (0x86 ^ 0x88);
    constants[218] = 0x25 ^ 0x37;
    constants[219] = (0x9e ^ 0xa9) + (0x71 ^ 0x6f) - (0xe2 ^ 0xc0) + (0xfd ^ 0x8d);
    constants[220] = 0xa1 ^ 0x81;
    constants[221] = -(~0xd42 & 0x7f73) & (~0x486 & 0x77f7);
    constants[222] = ~0x7a52 & 0x7b7f;
    constants[223] = -(~0x412a & 0x59fb) & (~0x400 & 0x1dff);
    constants[224] = 0xcb ^ 0x8d ^ (0x48 ^ 0x66);
    constants[225] = ~0x3684 & 0x37b5;
    constants[226] = 4 ^ 0x6e;
    constants[227] = -(~0x851 & 0x58db) & (~0 & 0x519f);
    constants[228] = -(~0x36e & 0x7f7f) & (~0x40 & 0x7d5f);
    constants[229] = 0xd4 ^ 0x81 ^ (0x1d ^ 0x7d);
    constants[230] = ~0x5e30 & 0x5f76;
    constants[231] = 0x1c ^ 0x56 ^ (0x79 ^ 0x51);
    constants[232] = 0x31 ^ 0;
    constants[233] = 99 + 31 - 19 + 114;
    constants[234] = ~0x7090 & 0x71fe;
    constants[235] = 0x2e ^ 5 ^ (0xd6 ^ 0x92);
    constants[236] = ~0x6481 & 0x65ed;
    constants[237] = 0x28 ^ 0x70;
    constants[238] = 0xd0 ^ 0xa1;
    constants[239] = ~0x2223 & 0x237f;
    constants[240] = 0xe9 ^ 0x9a;
    constants[241] = 0x48 ^ 0x38 ^ "  ".length();
    constants[242] = ~0x5e00 & 0x5f3b;
    constants[243] = ~0x7a21 & 0x7b77;
    constants[244] = 0x66 ^ 0x40 ^ (0xd6 ^ 0x84);
    constants[245] = 0x81 ^ 0xc1 ^ (0x63 ^ 0x39);
    constants[246] = 0x1e ^ 0x2c;
    constants[247] = 17 + 147 - 3 + 14;
    constants[248] = ~0x74e0 & 0x75e8;
    constants[249] = ~0x3a85 & 0x3b9f;
    constants[250] = 0x93 ^ 0xb1;
    constants[251] = 0x59 ^ 0x7a;
    constants[252] = 7 ^ 0x22;
    constants[253] = 8 ^ 0x7b ^ (0xc5 ^ 0xa8);
    constants[254] = -(~0x6170 & 0x677b) & (~0x5020 & 0x577b);
    constants[255] = ~0x7018 & 0x711e;
    constants[256] = 0x1b ^ 0x40;
    constants[257] = 95 + 69 - 138 + 117;
    constants[258] = ~0x1690 & 0x17df;
    constants[259] = ~0x38c3 & 0x39ff;
    constants[260] = ~0x7681 & 0x779f;
    constants[261] = 0x2c ^ 0x30;
    constants[262] = 94 + 8 - 93 + 160;
    constants[263] = ~0x7006 & 0x7167;
    constants[264] = -(~0x804 & 0x7e9f) & (~4 & 0x77fe);
    constants[265] = 0x44 ^ 5 ^ (0x33 ^ 0x25);
    constants[266] = ~0x3800 & 0x3957;
    constants[267] = -(~0x2f00 & 0x7fcd) & (~0x2e01 & 0x7ffd);
    constants[268] = 0x41 ^ 0x22 ^ (0x56 ^ 0x5c);
    constants[269] = -(~0x13c & 0x5bd) & (~0x3022 & 0x35ff);
    constants[270] = 123 + 109 - 165 + 89;
    constants[271] = 42 + 22 - -4 + 86;
    constants[272] = (0x7d ^ 0x2d) + (21 + 42 - 41 + 119) - (0x7a ^ 0x1a) + (0x61 ^ 0x41);
    constants[273] = -(~0x201a & 0x6c9f) & (~0x2210 & 0x6ff6);
    constants[274] = ~0x1a10 & 0x1b75;
    constants[275] = ~0x1808 & 0x196e;
    constants[276] = -(~0x104e & 0x34cf) & (~0x4009 & 0x65ed);
    constants[277] = 0x3c ^ 0x7f;
    constants[278] = ~0x1ac1 & 0x1bf3;
    constants[279] = ~0x6ccb & 0x6dff;
    constants[280] = -(~0x100 & 0x6bdb) & (~0x1400 & 0x7ffe);
    constants[281] = ~0x7800 & 0x797f;
    constants[282] = -(~0x4309 & 0x6f5b) & (~0x102a & 0x3dfb);
    constants[283] = ~0x5050 & 0x51d1;
    constants[284] = -(~0xa8 & 0x6eaa) & (~0x82 & 0x6ffb);
    constants[285] = -(~0x51b8 & 0x53b9) & (~0x7406 & 0x777f);
    constants[286] = -(~0x470 & 0x7ef2) & (~0x400 & 0x7ffb);
    constants[287] = -(~0x7da & 0x1fdb) & (~0x6280 & 0x7bfb);
    constants[288] = ~0x6201 & 0x637d;
    constants[289] = -(~0x409c & 0x7e9d) & (~0x82 & 0x3fff);
    constants[290] = -(~0x506c & 0x5aed) & (~0x400 & 0xffe);
    constants[291] = -(~0x124 & 0x2fee) & (~0x5000 & 0x7fdb);
    constants[292] = 60 + 104 - 98 + 87;
    constants[293] = -(~0x5a & 0x7aff) & (~0 & 0x7bff);
    constants[294] = 53 + 5 - 21 + 113;
    constants[295] = (0x3d ^ 0x46) + (0x2e ^ 0x70) - (0x39 ^ 0x45) + (0x46 ^ 0x7c);
    constants[296] = 7 + 31 - -185 + 13 ^ 49 + 32 - 46 + 109;
    constants[297] = 0x43 ^ 0x3e;
    constants[298] = 0xe8 ^ 0xa2;
    constants[299] = 7 ^ 0x4b;
    constants[300] = 0xd6 ^ 0x9b;
    constants[301] = 149 + 95 - 129 + 71 ^ 105 + 79 - 84 + 30;
    constants[302] = 0x1c ^ 0x19 ^ (0x9b ^ 0xb7);
    constants[303] = 0x7d ^ 0x5a;
    constants[304] = 67 + 25 - 11 + 65 + (0x36 ^ 0xa) - (6 ^ 0x71) + (0x32 ^ 0x6f);
    constants[305] = (0x92 ^ 0x94) + (0x48 ^ 0x17) - (0x4e ^ 0x52) + (0xf2 ^ 0x9e);
    constants[306] = ~0x46c0 & 0x47f6;
    constants[307] = ~0x2a61 & 0x2b71;
    constants[308] = 0 ^ 0xd;
    constants[309] = 0x8d ^ 0x94;
    constants[310] = 48 + 14 - -24 + 43;
    constants[311] = 71 + 126 - 185 + 158;
    constants[312] = 25 + 119 - -38 + 56;
    constants[313] = ~0x2690 & 0x27be;
    constants[314] = -(~0x45c4 & 0x5dd6) & (~0x6e4 & 0x1fff);
    constants[315] = 101 + 91 - 116 + 158 ^ 138 + 66 - 105 + 71;
    constants[316] = (0xf3 ^ 0xb6) + (6 + 83 - 30 + 80) - (31 + 89 - 82 + 112) + (0xec ^ 0xbb);
    constants[317] = -(~0x184 & 0x6fad) & (~2 & 0x6f7e);
    constants[318] = -(~0x6034 & 0x7c77) & (~0x2001 & 0x3d5f);
    constants[319] = 3 + 144 - 102 + 121;
    constants[320] = 0xf9 ^ 0x9a;
    constants[321] = "   ".length() ^ (0xaf ^ 0xc2);
    constants[322] = 0x64 ^ 0x2b;
    constants[323] = ~0x2a20 & 0x2b33;
    constants[324] = 0xf9 ^ 0xa8;
    constants[325] = 0x30 ^ 0xd;
    constants[326] = 0x8b ^ 0x96 ^ (0x24 ^ 0x60);
    constants[327] = -(~0x27c0 & 0x7ff3) & (~0x608 & 0x5f7f);
    constants[328] = ~0x50c1 & 0x51ff;
    constants[329] = 0 + 37 - -35 + 70 + (0xc9 ^ 0x9c) - (0x2d ^ 0x55) + (0x34 ^ 0x63);
    constants[330] = -(~0x2044 & 0x36cf) & (~0x4804 & 0x5fff);
    constants[331] = 147 + 33 - 86 + 70 + (0xc4 ^ 0xc3) - (0xf7 ^ 0xac) + (0xc7 ^ 0xaa);
    constants[332] = 128 + 143 - 243 + 156;
    constants[333] = 59 + 69 - 17 + 24;
    constants[334] = (0xb ^ 0) + (0x1a ^ 0x52) - (0xb3 ^ 0xb5) + (0xd1 ^ 0x82);
    constants[335] = 0x4e ^ 0x2e;
    constants[336] = 90 + 101 - 145 + 115;
    constants[337] = 1 + 75 - 62 + 163;
    // This slot is read twice, as the length of decryptedStrings and as STATIONARY_LAVA's table
    // entry, so changing it for either use changes both.
    constants[338] = 108 + 107 - 184 + 118 ^ 78 + 117 - 89 + 47;
    constants[339] = 0xe8 ^ 0xc5;
    constants[340] = 103 + 132 - 28 + 16;
    constants[341] = 76 + 160 - 128 + 110;
    constants[342] = 0xf ^ 0x41;
    constants[343] = 8 + 13 - -26 + 184 + (4 + 125 - 60 + 69) - (158 + 89 - 81 + 23) + (0xaa ^ 0x9c);
    constants[344] = (0x85 ^ 0xb0) + (6 ^ 0x20) - (0x3c ^ 0x6a) + (187 + 14 - 33 + 44);
    constants[345] = 1 ^ 0x56 ^ (1 ^ 0x11);
    constants[346] = 99 + 180 - 215 + 119;
    constants[347] = 77 + 141 - 68 + 66;
    constants[348] = 116 + 34 - -27 + 38;
    constants[349] = -(~0x410a & 0x4f6b) & (~0x2002 & 0x2f7f);
    constants[350] = 131 + 30 - 43 + 76 + (0x58 ^ 0x18) - (98 + 4 - 78 + 137) + (17 + 88 - -3 + 25);
    constants[351] = -(~0x400a & 0x7c5e) & (~0x284 & 0x3fff);
    constants[352] = -(~0x407c & 0x5a7f) & (~0x24a0 & 0x3fbb);
    constants[353] = 0xe7 ^ 0xb3;
    constants[354] = 74 + 144 - 111 + 125;
    constants[355] = 0xc8 ^ 0x8a ^ (0x7a ^ 0x5f);
    constants[356] = 11 + 114 - 79 + 102 ^ 107 + 157 - 128 + 51;
    constants[357] = 0x49 ^ 0x7a;
    constants[358] = (0xb ^ 0x30) + (0x43 ^ 0x26) - (0xb7 ^ 0x94) + (0x6b ^ 0x7d);
    constants[359] = 0x7e ^ 0x1f;
    constants[360] = 66 + 46 - 50 + 71;
    constants[361] = 123 + 103 - 103 + 9;
    constants[362] = 0x4d ^ 0x26;
    constants[363] = 47 + 157 - 87 + 61;
    constants[364] = 0x1e ^ 0x5b;
    constants[365] = ~0x4a90 & 0x4bb2;
    constants[366] = ~0x2e10 & 0x2f1d;
    constants[367] = 0x3b ^ 0x18 ^ (0xc9 ^ 0x9a);
    constants[368] = 0x54 ^ 0x4b;
    constants[369] = 99 + 222 - 268 + 186;
    constants[370] = 0x6e ^ 8 ^ (0xaa ^ 0x8d);
    constants[371] = 178 + 120 - 130 + 46;
    constants[372] = (0x68 ^ 0x53) + (0x1f ^ 0x51) - "  ".length() + (0x83 ^ 0x8a);
    constants[373] = -(~0x2918 & 0x797d) & (~0xc90 & 0x5dff);
    constants[374] = 142 + 67 - 166 + 159 ^ 68 + 136 - 33 + 9;
    constants[375] = 140 + 145 - 230 + 178;
    constants[376] = 179 + 21 - 78 + 91;
    constants[377] = 0x67 ^ 0x4b ^ (0xdd ^ 0xb8);
    constants[378] = 164 + 178 - 163 + 33;
    constants[379] = 0x2b ^ 0x30 ^ (0x72 ^ 0x5f);
    constants[380] = 4 + 22 - 1 + 102;
    constants[381] = (0xd4 ^ 0xa6) + (0x84 ^ 0xbb) - -(0xaa ^ 0xa1) + (0x42 ^ 0x55);
    constants[382] = 0x29 ^ 0x6a ^ (0xd0 ^ 0xb7);
    constants[383] = 0x42 ^ 0x73 ^ (0x94 ^ 0x9e);
    constants[384] = ~0x4ea5 & 0x4fef;
    constants[385] = 8 ^ 0x2e;
  }
  
  /**
   * Changing the held slot takes the player out of drawingBow. Only one occurrence is removed per
   * event, so a player added several times by onInteract stays listed until enough removals have
   * happened.
   */
  @EventHandler
  public void onSwitch(PlayerItemHeldEvent event)
  {
    Player player = event.getPlayer();
    if (isTrue(drawingBow.contains(player)?1:0))
    {
      drawingBow.remove(player);
      return;
    }
  }

    // Lazily builds the Material ordinal -> case index table; constants missing from the
    // running server's Material enum are skipped.
    static int[] getMaterialSwitchTable() {
        // Reads the static cache once into a local, so the null test and the returned value refer
        // to the same array.
        int[] cached = materialSwitchTable;
        // There is no lock. Two threads can both find the cache empty and each build a table. Both
        // tables are filled from the same constants, so either one can be kept.
        if (isNotNull(cached)) {
            return cached;
        }
        // The table is sized from the Material enum of the running server, so every ordinal used
        // as an index fits. Every entry not assigned below stays 0, which matches neither case
        // label in isFood.
        int[] table = new int[Material.values().length];
        try {
            // Every entry copies a value from constants. constants has no initializer in
            // this class, so it must be filled with at least 386 entries (index 385 is the highest
            // read) before the first call. Otherwise the first read fails with
            // NullPointerException or ArrayIndexOutOfBoundsException, and no NoSuchFieldError
            // catch covers either.
            table[Material.ACACIA_DOOR.ordinal()] = constants[13];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_DOOR_ITEM.ordinal()] = constants[14];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_FENCE.ordinal()] = constants[15];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_FENCE_GATE.ordinal()] = constants[16];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_STAIRS.ordinal()] = constants[17];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACTIVATOR_RAIL.ordinal()] = constants[18];
        } catch (NoSuchFieldError e) {
        }
        // AIR gets constants[1], which is 1. isFood returns false for AIR before consulting the
        // table, so this entry does not affect its result.
        try {
            table[Material.AIR.ordinal()] = constants[1];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ANVIL.ordinal()] = constants[19];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.APPLE.ordinal()] = constants[20];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ARMOR_STAND.ordinal()] = constants[21];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ARROW.ordinal()] = constants[22];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BAKED_POTATO.ordinal()] = constants[23];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BANNER.ordinal()] = constants[24];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BARRIER.ordinal()] = constants[25];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BEACON.ordinal()] = constants[26];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BED.ordinal()] = constants[27];
        } catch (NoSuchFieldError e) {
        }
        // constants[4] is also the DES key length and the length of names in isFood, so a new
        // value for BEDROCK would change both of those.
        try {
            // BEDROCK reads constants[4], outside the alphabetical run. Keep it as it is when
            // entries are reordered, since moving it would change its case.
            table[Material.BEDROCK.ordinal()] = constants[4];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BED_BLOCK.ordinal()] = constants[28];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_DOOR.ordinal()] = constants[29];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_DOOR_ITEM.ordinal()] = constants[30];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_FENCE.ordinal()] = constants[31];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_FENCE_GATE.ordinal()] = constants[32];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_WOOD_STAIRS.ordinal()] = constants[33];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BLAZE_POWDER.ordinal()] = constants[34];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BLAZE_ROD.ordinal()] = constants[35];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOAT.ordinal()] = constants[36];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BONE.ordinal()] = constants[37];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOK.ordinal()] = constants[38];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOKSHELF.ordinal()] = constants[39];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOK_AND_QUILL.ordinal()] = constants[40];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOW.ordinal()] = constants[41];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOWL.ordinal()] = constants[42];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREAD.ordinal()] = constants[43];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREWING_STAND.ordinal()] = constants[44];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREWING_STAND_ITEM.ordinal()] = constants[45];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BRICK.ordinal()] = constants[46];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BRICK_STAIRS.ordinal()] = constants[47];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BROWN_MUSHROOM.ordinal()] = constants[48];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BUCKET.ordinal()] = constants[49];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BURNING_FURNACE.ordinal()] = constants[50];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CACTUS.ordinal()] = constants[51];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAKE.ordinal()] = constants[52];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAKE_BLOCK.ordinal()] = constants[53];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARPET.ordinal()] = constants[54];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT.ordinal()] = constants[55];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT_ITEM.ordinal()] = constants[56];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT_STICK.ordinal()] = constants[57];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAULDRON.ordinal()] = constants[58];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAULDRON_ITEM.ordinal()] = constants[59];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_BOOTS.ordinal()] = constants[60];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_CHESTPLATE.ordinal()] = constants[61];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_HELMET.ordinal()] = constants[62];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_LEGGINGS.ordinal()] = constants[63];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHEST.ordinal()] = constants[64];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY.ordinal()] = constants[65];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY_BALL.ordinal()] = constants[66];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY_BRICK.ordinal()] = constants[67];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL.ordinal()] = constants[68];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL_BLOCK.ordinal()] = constants[69];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL_ORE.ordinal()] = constants[70];
        } catch (NoSuchFieldError e) {
        }
        // constants[7] is also an index into names and a decryptedStrings slot, so it cannot be
        // changed for COBBLESTONE alone.
        try {
            // COBBLESTONE reads constants[7], one of the low indices. COBBLESTONE_STAIRS right
            // after it continues the alphabetical run at 71.
            table[Material.COBBLESTONE.ordinal()] = constants[7];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COBBLESTONE_STAIRS.ordinal()] = constants[71];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COBBLE_WALL.ordinal()] = constants[72];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COCOA.ordinal()] = constants[73];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMMAND.ordinal()] = constants[74];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMMAND_MINECART.ordinal()] = constants[75];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMPASS.ordinal()] = constants[76];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_BEEF.ordinal()] = constants[77];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_CHICKEN.ordinal()] = constants[78];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_FISH.ordinal()] = constants[79];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_MUTTON.ordinal()] = constants[80];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_RABBIT.ordinal()] = constants[81];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKIE.ordinal()] = constants[82];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CROPS.ordinal()] = constants[83];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_DOOR.ordinal()] = constants[84];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_DOOR_ITEM.ordinal()] = constants[85];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_FENCE.ordinal()] = constants[86];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_FENCE_GATE.ordinal()] = constants[87];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_STAIRS.ordinal()] = constants[88];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DAYLIGHT_DETECTOR.ordinal()] = constants[89];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DAYLIGHT_DETECTOR_INVERTED.ordinal()] = constants[90];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DEAD_BUSH.ordinal()] = constants[91];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DETECTOR_RAIL.ordinal()] = constants[92];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND.ordinal()] = constants[93];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_AXE.ordinal()] = constants[94];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BARDING.ordinal()] = constants[95];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BLOCK.ordinal()] = constants[96];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BOOTS.ordinal()] = constants[97];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_CHESTPLATE.ordinal()] = constants[98];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_HELMET.ordinal()] = constants[99];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_HOE.ordinal()] = constants[100];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_LEGGINGS.ordinal()] = constants[101];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_ORE.ordinal()] = constants[102];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_PICKAXE.ordinal()] = constants[103];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_SPADE.ordinal()] = constants[104];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_SWORD.ordinal()] = constants[105];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE.ordinal()] = constants[106];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE_BLOCK_OFF.ordinal()] = constants[107];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE_BLOCK_ON.ordinal()] = constants[108];
        } catch (NoSuchFieldError e) {
        }
        // constants[6] is also the lv limit in onMovesd, so changing DIRT's entry would change how
        // many blocking moves pass before a teleport.
        try {
            // DIRT reads constants[6], from the low block of indices rather than the
            // alphabetical sequence around it.
            table[Material.DIRT.ordinal()] = constants[6];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DISPENSER.ordinal()] = constants[109];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_PLANT.ordinal()] = constants[110];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_STEP.ordinal()] = constants[111];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_STONE_SLAB2.ordinal()] = constants[112];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DRAGON_EGG.ordinal()] = constants[113];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DROPPER.ordinal()] = constants[114];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EGG.ordinal()] = constants[115];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD.ordinal()] = constants[116];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD_BLOCK.ordinal()] = constants[117];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD_ORE.ordinal()] = constants[118];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMPTY_MAP.ordinal()] = constants[119];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENCHANTED_BOOK.ordinal()] = constants[120];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENCHANTMENT_TABLE.ordinal()] = constants[121];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_CHEST.ordinal()] = constants[122];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PEARL.ordinal()] = constants[123];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PORTAL.ordinal()] = constants[124];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PORTAL_FRAME.ordinal()] = constants[125];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_STONE.ordinal()] = constants[126];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EXPLOSIVE_MINECART.ordinal()] = constants[127];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EXP_BOTTLE.ordinal()] = constants[128];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EYE_OF_ENDER.ordinal()] = constants[129];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FEATHER.ordinal()] = constants[130];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FENCE.ordinal()] = constants[131];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FENCE_GATE.ordinal()] = constants[132];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FERMENTED_SPIDER_EYE.ordinal()] = constants[133];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIRE.ordinal()] = constants[134];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREBALL.ordinal()] = constants[135];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREWORK.ordinal()] = constants[136];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREWORK_CHARGE.ordinal()] = constants[137];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FISHING_ROD.ordinal()] = constants[138];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLINT.ordinal()] = constants[139];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLINT_AND_STEEL.ordinal()] = constants[140];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLOWER_POT.ordinal()] = constants[141];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLOWER_POT_ITEM.ordinal()] = constants[142];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FURNACE.ordinal()] = constants[143];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GHAST_TEAR.ordinal()] = constants[144];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLASS.ordinal()] = constants[145];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLASS_BOTTLE.ordinal()] = constants[146];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWING_REDSTONE_ORE.ordinal()] = constants[147];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWSTONE.ordinal()] = constants[148];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWSTONE_DUST.ordinal()] = constants[149];
        } catch (NoSuchFieldError e) {
        }
        try {
            // onInteract2 reaches its GOLDEN_APPLE exception only if isFood accepted the item
            // first, either by a name fragment or through this entry.
            table[Material.GOLDEN_APPLE.ordinal()] = constants[150];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLDEN_CARROT.ordinal()] = constants[151];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_AXE.ordinal()] = constants[152];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BARDING.ordinal()] = constants[153];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BLOCK.ordinal()] = constants[154];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BOOTS.ordinal()] = constants[155];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_CHESTPLATE.ordinal()] = constants[156];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_HELMET.ordinal()] = constants[157];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_HOE.ordinal()] = constants[158];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_INGOT.ordinal()] = constants[159];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_LEGGINGS.ordinal()] = constants[160];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_NUGGET.ordinal()] = constants[161];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_ORE.ordinal()] = constants[162];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_PICKAXE.ordinal()] = constants[163];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_PLATE.ordinal()] = constants[164];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_RECORD.ordinal()] = constants[165];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_SPADE.ordinal()] = constants[166];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_SWORD.ordinal()] = constants[167];
        } catch (NoSuchFieldError e) {
        }
        // constants[5] is also the decryptedStrings slot copied into names[0] and an index into
        // names, so both uses change with GRASS's entry.
        try {
            // GRASS reads constants[5]. GRAVEL next continues the alphabetical run at 168, so 5
            // is not a gap to fill.
            table[Material.GRASS.ordinal()] = constants[5];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GRAVEL.ordinal()] = constants[168];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GREEN_RECORD.ordinal()] = constants[169];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GRILLED_PORK.ordinal()] = constants[170];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HARD_CLAY.ordinal()] = constants[171];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HAY_BLOCK.ordinal()] = constants[172];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HOPPER.ordinal()] = constants[173];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HOPPER_MINECART.ordinal()] = constants[174];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HUGE_MUSHROOM_1.ordinal()] = constants[175];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HUGE_MUSHROOM_2.ordinal()] = constants[176];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ICE.ordinal()] = constants[177];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.INK_SACK.ordinal()] = constants[178];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_AXE.ordinal()] = constants[179];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BARDING.ordinal()] = constants[180];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BLOCK.ordinal()] = constants[181];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BOOTS.ordinal()] = constants[182];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_CHESTPLATE.ordinal()] = constants[183];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_DOOR.ordinal()] = constants[184];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_DOOR_BLOCK.ordinal()] = constants[185];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_FENCE.ordinal()] = constants[186];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_HELMET.ordinal()] = constants[187];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_HOE.ordinal()] = constants[188];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_INGOT.ordinal()] = constants[189];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_LEGGINGS.ordinal()] = constants[190];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_ORE.ordinal()] = constants[191];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_PICKAXE.ordinal()] = constants[192];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_PLATE.ordinal()] = constants[193];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_SPADE.ordinal()] = constants[194];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_SWORD.ordinal()] = constants[195];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_TRAPDOOR.ordinal()] = constants[196];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ITEM_FRAME.ordinal()] = constants[197];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JACK_O_LANTERN.ordinal()] = constants[198];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUKEBOX.ordinal()] = constants[199];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_DOOR.ordinal()] = constants[200];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_DOOR_ITEM.ordinal()] = constants[201];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_FENCE.ordinal()] = constants[202];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_FENCE_GATE.ordinal()] = constants[203];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_WOOD_STAIRS.ordinal()] = constants[204];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LADDER.ordinal()] = constants[205];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAPIS_BLOCK.ordinal()] = constants[206];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAPIS_ORE.ordinal()] = constants[207];
        } catch (NoSuchFieldError e) {
        }
        // constants[12] is also the slot of the permission checked in ondamageHit, so both uses
        // change together.
        try {
            // LAVA reads constants[12], the last of the low indices. LAVA_BUCKET after it uses
            // 208 from the alphabetical run.
            table[Material.LAVA.ordinal()] = constants[12];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAVA_BUCKET.ordinal()] = constants[208];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEASH.ordinal()] = constants[209];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER.ordinal()] = constants[210];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_BOOTS.ordinal()] = constants[211];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_CHESTPLATE.ordinal()] = constants[212];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_HELMET.ordinal()] = constants[213];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_LEGGINGS.ordinal()] = constants[214];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEAVES.ordinal()] = constants[215];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEAVES_2.ordinal()] = constants[216];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEVER.ordinal()] = constants[217];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LOG.ordinal()] = constants[218];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LOG_2.ordinal()] = constants[219];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LONG_GRASS.ordinal()] = constants[220];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MAGMA_CREAM.ordinal()] = constants[221];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MAP.ordinal()] = constants[222];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON.ordinal()] = constants[223];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_BLOCK.ordinal()] = constants[224];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_SEEDS.ordinal()] = constants[225];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_STEM.ordinal()] = constants[226];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MILK_BUCKET.ordinal()] = constants[227];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MINECART.ordinal()] = constants[228];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MOB_SPAWNER.ordinal()] = constants[229];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MONSTER_EGG.ordinal()] = constants[230];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MONSTER_EGGS.ordinal()] = constants[231];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MOSSY_COBBLESTONE.ordinal()] = constants[232];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MUSHROOM_SOUP.ordinal()] = constants[233];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MUTTON.ordinal()] = constants[234];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MYCEL.ordinal()] = constants[235];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NAME_TAG.ordinal()] = constants[236];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHERRACK.ordinal()] = constants[237];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK.ordinal()] = constants[238];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK_ITEM.ordinal()] = constants[239];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK_STAIRS.ordinal()] = constants[240];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_FENCE.ordinal()] = constants[241];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_STALK.ordinal()] = constants[242];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_STAR.ordinal()] = constants[243];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_WARTS.ordinal()] = constants[244];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NOTE_BLOCK.ordinal()] = constants[245];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.OBSIDIAN.ordinal()] = constants[246];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PACKED_ICE.ordinal()] = constants[247];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PAINTING.ordinal()] = constants[248];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PAPER.ordinal()] = constants[249];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_BASE.ordinal()] = constants[250];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_EXTENSION.ordinal()] = constants[251];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_MOVING_PIECE.ordinal()] = constants[252];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_STICKY_BASE.ordinal()] = constants[253];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POISONOUS_POTATO.ordinal()] = constants[254];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PORK.ordinal()] = constants[255];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PORTAL.ordinal()] = constants[256];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTATO.ordinal()] = constants[257];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTATO_ITEM.ordinal()] = constants[258];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTION.ordinal()] = constants[259];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POWERED_MINECART.ordinal()] = constants[260];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POWERED_RAIL.ordinal()] = constants[261];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE.ordinal()] = constants[262];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE_CRYSTALS.ordinal()] = constants[263];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE_SHARD.ordinal()] = constants[264];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN.ordinal()] = constants[265];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_PIE.ordinal()] = constants[266];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_SEEDS.ordinal()] = constants[267];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_STEM.ordinal()] = constants[268];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ.ordinal()] = constants[269];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_BLOCK.ordinal()] = constants[270];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_ORE.ordinal()] = constants[271];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_STAIRS.ordinal()] = constants[272];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT.ordinal()] = constants[273];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_FOOT.ordinal()] = constants[274];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_HIDE.ordinal()] = constants[275];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_STEW.ordinal()] = constants[276];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAILS.ordinal()] = constants[277];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_BEEF.ordinal()] = constants[278];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_CHICKEN.ordinal()] = constants[279];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_FISH.ordinal()] = constants[280];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_10.ordinal()] = constants[281];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_11.ordinal()] = constants[282];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_12.ordinal()] = constants[283];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_3.ordinal()] = constants[284];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_4.ordinal()] = constants[285];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_5.ordinal()] = constants[286];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_6.ordinal()] = constants[287];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_7.ordinal()] = constants[288];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_8.ordinal()] = constants[289];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_9.ordinal()] = constants[290];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE.ordinal()] = constants[291];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_BLOCK.ordinal()] = constants[292];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR.ordinal()] = constants[293];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR_OFF.ordinal()] = constants[294];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR_ON.ordinal()] = constants[295];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_LAMP_OFF.ordinal()] = constants[296];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_LAMP_ON.ordinal()] = constants[297];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_ORE.ordinal()] = constants[298];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_TORCH_OFF.ordinal()] = constants[299];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_TORCH_ON.ordinal()] = constants[300];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_WIRE.ordinal()] = constants[301];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_MUSHROOM.ordinal()] = constants[302];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_ROSE.ordinal()] = constants[303];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_SANDSTONE.ordinal()] = constants[304];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_SANDSTONE_STAIRS.ordinal()] = constants[305];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ROTTEN_FLESH.ordinal()] = constants[306];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SADDLE.ordinal()] = constants[307];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SAND.ordinal()] = constants[308];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SANDSTONE.ordinal()] = constants[309];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SANDSTONE_STAIRS.ordinal()] = constants[310];
        } catch (NoSuchFieldError e) {
        }
        // constants[9] is also an index into names and a decryptedStrings slot, so changing
        // SAPLING's entry would move one of isFood's fragments.
        try {
            // SAPLING reads constants[9], from the low block. Renumbering the alphabetical run
            // must skip it.
            table[Material.SAPLING.ordinal()] = constants[9];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SEA_LANTERN.ordinal()] = constants[311];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SEEDS.ordinal()] = constants[312];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SHEARS.ordinal()] = constants[313];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SIGN.ordinal()] = constants[314];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SIGN_POST.ordinal()] = constants[315];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SKULL.ordinal()] = constants[316];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SKULL_ITEM.ordinal()] = constants[317];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SLIME_BALL.ordinal()] = constants[318];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SLIME_BLOCK.ordinal()] = constants[319];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SMOOTH_BRICK.ordinal()] = constants[320];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SMOOTH_STAIRS.ordinal()] = constants[321];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW.ordinal()] = constants[322];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW_BALL.ordinal()] = constants[323];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW_BLOCK.ordinal()] = constants[324];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SOIL.ordinal()] = constants[325];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SOUL_SAND.ordinal()] = constants[326];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPECKLED_MELON.ordinal()] = constants[327];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPIDER_EYE.ordinal()] = constants[328];
        } catch (NoSuchFieldError e) {
        }
        // constants[2] is also the food-level limit in onInteract2, so SPONGE's entry and that
        // limit change together.
        try {
            // SPONGE reads constants[2], from the low block that AIR starts at 1.
            table[Material.SPONGE.ordinal()] = constants[2];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_DOOR.ordinal()] = constants[329];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_DOOR_ITEM.ordinal()] = constants[330];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_FENCE.ordinal()] = constants[331];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_FENCE_GATE.ordinal()] = constants[332];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_WOOD_STAIRS.ordinal()] = constants[333];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_CLAY.ordinal()] = constants[334];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_GLASS.ordinal()] = constants[335];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_GLASS_PANE.ordinal()] = constants[336];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STANDING_BANNER.ordinal()] = constants[337];
        } catch (NoSuchFieldError e) {
        }
        try {
            // constants[338] is also the length of decryptedStrings, so a different value here
            // would resize that array as well.
            table[Material.STATIONARY_LAVA.ordinal()] = constants[338];
        } catch (NoSuchFieldError e) {
        }
        // constants[11] also selects the decryptedStrings slot copied into the last name fragment
        // and the slot written by one initDecryptedStrings call.
        try {
            // STATIONARY_WATER reads constants[11]. STATIONARY_LAVA just above it reads 338
            // from the alphabetical run, so the two liquids do not share a numbering scheme.
            table[Material.STATIONARY_WATER.ordinal()] = constants[11];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STEP.ordinal()] = constants[339];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STICK.ordinal()] = constants[340];
        } catch (NoSuchFieldError e) {
        }
        // constants[3] is also the cipher mode in both decoders and the slot of the eating reason,
        // so it cannot be changed for STONE alone.
        try {
            // STONE reads constants[3], from the low block. Its neighbours STICK and STONE_AXE
            // read 340 and 341.
            table[Material.STONE.ordinal()] = constants[3];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_AXE.ordinal()] = constants[341];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_BUTTON.ordinal()] = constants[342];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_HOE.ordinal()] = constants[343];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_PICKAXE.ordinal()] = constants[344];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_PLATE.ordinal()] = constants[345];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SLAB2.ordinal()] = constants[346];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SPADE.ordinal()] = constants[347];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SWORD.ordinal()] = constants[348];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STORAGE_MINECART.ordinal()] = constants[349];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STRING.ordinal()] = constants[350];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR.ordinal()] = constants[351];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR_CANE.ordinal()] = constants[352];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR_CANE_BLOCK.ordinal()] = constants[353];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SULPHUR.ordinal()] = constants[354];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.THIN_GLASS.ordinal()] = constants[355];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TNT.ordinal()] = constants[356];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TORCH.ordinal()] = constants[357];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRAPPED_CHEST.ordinal()] = constants[358];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRAP_DOOR.ordinal()] = constants[359];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRIPWIRE.ordinal()] = constants[360];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRIPWIRE_HOOK.ordinal()] = constants[361];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.VINE.ordinal()] = constants[362];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WALL_BANNER.ordinal()] = constants[363];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WALL_SIGN.ordinal()] = constants[364];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATCH.ordinal()] = constants[365];
        } catch (NoSuchFieldError e) {
        }
        // constants[10] also selects a decryptedStrings slot used as a name fragment, so WATER's
        // entry and that fragment are tied.
        try {
            // WATER reads constants[10]. WATER_BUCKET next continues the run at 366.
            table[Material.WATER.ordinal()] = constants[10];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATER_BUCKET.ordinal()] = constants[366];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATER_LILY.ordinal()] = constants[367];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WEB.ordinal()] = constants[368];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WHEAT.ordinal()] = constants[369];
        } catch (NoSuchFieldError e) {
        }
        // constants[8] also selects a decryptedStrings slot and an index into names, so WOOD's
        // entry shares both.
        try {
            // WOOD reads constants[8], from the low block. WOODEN_DOOR after it resumes the
            // alphabetical run at 370.
            table[Material.WOOD.ordinal()] = constants[8];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOODEN_DOOR.ordinal()] = constants[370];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_AXE.ordinal()] = constants[371];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_BUTTON.ordinal()] = constants[372];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_DOOR.ordinal()] = constants[373];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_DOUBLE_STEP.ordinal()] = constants[374];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_HOE.ordinal()] = constants[375];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_PICKAXE.ordinal()] = constants[376];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_PLATE.ordinal()] = constants[377];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_SPADE.ordinal()] = constants[378];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_STAIRS.ordinal()] = constants[379];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_STEP.ordinal()] = constants[380];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_SWORD.ordinal()] = constants[381];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOL.ordinal()] = constants[382];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WORKBENCH.ordinal()] = constants[383];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WRITTEN_BOOK.ordinal()] = constants[384];
        } catch (NoSuchFieldError e) {
        }
        try {
            // YELLOW_FLOWER reads constants[385], the highest index read, so constants needs
            // a length of at least 386.
            table[Material.YELLOW_FLOWER.ordinal()] = constants[385];
        } catch (NoSuchFieldError e) {
        }
        // The cache is stored only after every entry has been attempted, so later calls get the
        // finished table without rebuilding it.
        materialSwitchTable = table;
        return table;
    }

    /**
     * Reference comparison. It is exact for the Material, Action and ClickType values compared in
     * this class, because each enum constant exists once.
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
     * Returns -1, 0 or 1, and a NaN argument fails both tests and gives 1. compareValues and
     * compareSpeed delegate here.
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
     * Tests greater-than first, so a NaN argument gives -1, the opposite of cmpDouble.
     * compareHeights and compareFallDistance delegate here.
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

    /**
     * Registers one ProtocolLib listener at NORMAL priority for the client's BLOCK_DIG packet. The
     * anonymous adapter captures this instance, so it clears entries from this instance's start
     * map and no other.
     */
    public void register(Main plugin) {
        ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
        ListenerPriority priority = ListenerPriority.NORMAL;
        // Both of these static tables must be filled before register or any handler runs. The
        // array length and the slot index are both read from constants.
        PacketType[] types = new PacketType[constants[1]];
        // constants[1] sized the array to 1 and constants[0] is 0, so BLOCK_DIG fills its only
        // slot.
        types[constants[0]] = PacketType.Play.Client.BLOCK_DIG;

        // A BLOCK_DIG packet (such as releasing the use key) ends the player's eating timer.
        protocolManager.addPacketListener(new PacketAdapter(plugin, priority, types) {

            @Override
            public void onPacketReceiving(PacketEvent packetEvent) {
                // The packet's contents are not inspected, so every BLOCK_DIG the player sends,
                // whatever its status, ends the eating window.
                Player player = packetEvent.getPlayer();
                start.remove(player.getUniqueId());
            }

            // Only a client packet type is registered, so outgoing packets are not delivered to
            // this listener and the override can stay empty.
            @Override
            public void onPacketSending(PacketEvent packetEvent) {
            }
        });
    }

    /**
     * A player who fires a bow is removed from drawingBow once. Shots by other entities are
     * ignored by the instanceof test.
     */
    @EventHandler
    public void onBowShot(EntityShootBowEvent e) {
        if (isTrue(e.getEntity() instanceof Player?1:0)) {
            Player p = (Player) e.getEntity();
            drawingBow.remove(p);
        }
    }
    /**
     * Flags a sprinting player who clicks in an inventory, unless the click type is CREATIVE.
     * Operators and holders of the permission in decryptedStrings slot 0 skip the check through
     * the empty branches.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e)
    {
        if (isTrue(e.getWhoClicked() instanceof Player?1:0))
        {
            Player p=(Player) e.getWhoClicked();
            if (isTrue(p.isOp()?1:0)) {} else if (isTrue(p.hasPermission(decryptedStrings[constants[0]])?1:0)) {} else {
                if (isTrue(p.isSprinting()?1:0)) {
                    if (isNotSame(e.getClick(),ClickType.CREATIVE))
                    {
                        // The reason is decryptedStrings slot 1, placed in a one-element array in
                        // the same way as in onMove2.
                        String[] reasons = new String[constants[1]];
                        reasons[constants[0]] = decryptedStrings[constants[1]];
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
            // MD5 yields a 16-byte digest for any secret, so the key material always has the same
            // length before truncation.
            MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            // An MD5 digest is 16 bytes. Arrays.copyOf truncates it to constants[4] bytes, or
            // zero-pads it if that value is larger, before it is used as the DES key.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[4]);

            // constants[4] is 8, so the key is the first 8 of the 16 digest bytes, which is the
            // length a DES key takes.
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            // Only the algorithm is named, so the mode and padding come from the provider's
            // defaults.
            final Cipher cipher = Cipher.getInstance("DES");

            // The cipher mode comes from constants[3], so decryption depends on that table
            // holding the right mode constant. Any failure, including bad Base64 or a wrong key,
            // prints the trace and yields null rather than throwing.
            cipher.init(constants[3], key);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
            final String base64DecryptedString = new String(plainTextBytes, StandardCharsets.UTF_8);
            return base64DecryptedString;
        } catch (Exception e) {
            // The failure is printed and null is returned, and initDecryptedStrings stores that
            // null in its slot.
            e.printStackTrace();
            return null;
        }

    }
    // Decrypts a Base64 Blowfish string, keyed by the MD5 of the secret
    private static String decryptBlowfish(String strToDecrypt, String secret)
    {
        try
        {
            // Unlike decryptDes, the full 16-byte digest becomes the Blowfish key, with no
            // truncation.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptDes, any failure prints the trace and returns null into the caller's
            // slot.
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Same test as isNonZero. Both return the boolean the caller first turned into 1 or 0.
	 */
	private static boolean isTrue(int i) {
		return i != 0;
	}

	/**
	 * Delegates to isNotSame, so it is a reference inequality, which is exact for enum constants.
	 */
	private static boolean isDifferent(Object o, Object o1) {
		return isNotSame(o, o1);
	}

	private static boolean isLess(int i, int i1) {
		return isLessThan(i, i1);
	}

	/**
	 * compareValues and compareSpeed both use cmpDouble, so each returns 1 for a NaN argument.
	 */
	private static int compareValues(double d, double d1) {
		return cmpDouble(d, d1);
	}

	private static int compareSpeed(double d, double d1) {
		return cmpDouble(d, d1);
	}

	/**
	 * compareHeights and compareFallDistance both use cmpDoubleReverse, so each returns -1 for
	 * NaN. In oncritzMove a NaN height is therefore neither an upward move nor a whole-number
	 * height, and the list is left unchanged.
	 */
	private static int compareHeights(double d, double d1) {
		return cmpDoubleReverse(d, d1);
	}

	private static int compareFallDistance(double d, double d1) {
		return cmpDoubleReverse(d, d1);
	}
}
