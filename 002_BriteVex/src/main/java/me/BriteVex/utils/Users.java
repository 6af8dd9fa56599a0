/*
 * Tracks each player's movement and combat state for checks, and provides helpers that test the
 * blocks around a location. Shared static lists hold text entries made of a player name, a
 * separator and a number for position, rotation, sneaking and ground state. updateAll writes those
 * entries, removeAll deletes them and lValue reads a number back. Each Users instance keeps one
 * player's timers and a one-second click window. A static initializer fills an int table and a
 * string table that the other methods use for indices, booleans and separators, so both must be
 * filled before any other method runs.
 */
package me.BriteVex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Users {
	/**
	 * Each entry holds 1.0 while the player sneaks and 2.0 otherwise. The list is assigned in the
	 * static block rather than here.
	 */
	public static ArrayList lsneak;
	private transient int consecutivePings;
	public long lastDeathTime = 0L;
	public double GlideY = 0;
	public int Glide = 0;
	public boolean usingBow;
	/**
	 * These lists are shared by all players. Each entry is the player name plus a separator plus a
	 * number, written by update and read back by lValue.
	 */
	public static ArrayList ly = new ArrayList();
	public static ArrayList lx = new ArrayList();
	public static ArrayList lz = new ArrayList();
	public static ArrayList ldis = new ArrayList();
	public static ArrayList lyaw = new ArrayList();
	public static ArrayList lpitch = new ArrayList();
	public static ArrayList lfs = new ArrayList();
	/**
	 * Keys are Player objects and values are Long timestamps stored through setLastHitTimestamp;
	 * entries are only added here, never removed.
	 */
	public static HashMap lastHitTimestamp = new HashMap();

	static {
		// The int table must come first because initConstantStrings sizes its array with
		// intConstants[3] and indexes it with other entries, and the decoders read the table too.
		initIntConstants();
		initConstantStrings();
		lsneak = new ArrayList();
		lair = new ArrayList();
	}
	private Long lastPacketPosition;
	private long lastTimeClicks = 0L;
	/**
	 * Millisecond timestamps from addClick; getClicks drops the entries older than one second.
	 */
	private ArrayList clicks = new ArrayList();
	private Long lastKeepalive;
	public long LastTimeBowUsed;
	public void setConsecutivePings(final int consecutivePings) {
		this.consecutivePings = consecutivePings;
	}
	public void setLastTimeBowUsed(final Long lastBowUse) {
		LastTimeBowUsed = lastBowUse;
	}
	private Long lastTimeAte;
	public double oldY = 0;
	private Player player;
	/**
	 * Only the bow timer is set here; the Long timers stay null until their setters run, so
	 * callers that unbox them must expect null.
	 */
	public Users(Player p) {
		player = p;
		LastTimeBowUsed = 0L;
	}

	/**
	 * Scans for the first entry that starts with the player name plus constantStrings[3]. It
	 * replaces that prefix with constantStrings[4] and parses the rest as a double.
	 */
	public static double lValue(final Player p, final ArrayList list) {
		for (int i = 0; i < list.size(); ++i) {
			final String str = (String) list.get(i);
			if (str.startsWith(p.getName() + constantStrings[intConstants[5]])) {
				return Double.parseDouble(str.replace(String.valueOf(String.valueOf(p.getName())
						+ constantStrings[intConstants[5]]), constantStrings[intConstants[2]]));
			}
		}
		// Returned when no entry matches, for example before the first updateAll or after
		// removeAll.
		return 64L;
	}

	public static void setLastHitTimestamp(final Player p, final Long l) {
		Users.lastHitTimestamp.put(p, l);
	}

	public void addClick() {
		clicks.add(System.currentTimeMillis());
	}

	/**
	 * Counts the stored clicks that are at most 1000 ms old and deletes the older ones, so the
	 * list only keeps the last second.
	 */
	public int getClicks() {
		final long c = System.currentTimeMillis();
		final ArrayList toRemove = new ArrayList();
		int totalClicks = intConstants[0];
		for (final Object o : clicks) {
			final long j = (Long) o;
			if (c - j > 1000) {
				toRemove.add(j);
			} else {
				++totalClicks;
			}
		}
		clicks.removeAll(toRemove);
		toRemove.clear();
		lastTimeClicks = System.currentTimeMillis();
		// The count is doubled (intConstants[4] is 2). For example, 5 clicks in the last second
		// give 10.
		return totalClicks * intConstants[4];
	}

	/**
	 * Every call passes store=false, so the values given here are ignored and the player's entry
	 * in each list is simply deleted.
	 */
	public static void removeAll(final Player p) {
		update(p, lx, p.getLocation().getX(), false);
		update(p, ly, p.getLocation().getY(), false);
		update(p, lz, p.getLocation().getZ(), false);
		update(p, lyaw, p.getLocation().getYaw(), false);
		update(p, lpitch, p.getLocation().getPitch(), false);
		update(p, ldis, 2, false);
		update(p, lsneak, 12L, false);
		update(p, lair, 12L, false);
		update(p, lfs, 12L, false);
	}

	public boolean isUsingBow() {
		return usingBow;
	}

	public void setUseBow(final boolean value) {
		usingBow = value;
	}

	/**
	 * Declared without an initializer, so the assignment in the earlier static block is kept. An
	 * initializer here would run after that block and replace the list.
	 */
	public static ArrayList lair;

	/**
	 * Refreshes the player's entries in the position, rotation, sneak and ground lists; lfs and
	 * ldis are only cleared by removeAll and are never written here.
	 */
	public static void updateAll(final Player p) {

		update(p, lx, p.getLocation().getX(), true);
		update(p, ly, p.getLocation().getY(), true);
		update(p, lz, p.getLocation().getZ(), true);
		update(p, lyaw, p.getLocation().getYaw(), true);
		update(p, lpitch, p.getLocation().getPitch(), true);
		if (p.isSneaking()) {
			update(p, lsneak, 1L, true);
		} else {
			update(p, lsneak, 2L, true);
		}
		final Location loc = p.getLocation();
		final int X = loc.getBlockX();
		final int Y = loc.getBlockY();
		final int Z = loc.getBlockZ();
		final Location b = new Location(p.getWorld(), X, Y - 1.1, Z);
		final Location b2 = new Location(p.getWorld(), X, Y - 0.5, Z);
		// Stores 2 when either block's material name lacks its table string, and 1 only when both
		// names contain it.
		if (!b.getBlock().getType().name().contains(constantStrings[intConstants[0]])
				|| !b2.getBlock().getType().name().contains(constantStrings[intConstants[1]])) {
			update(p, lair, 2L, true);
		} else {
			update(p, lair, 1L, true);
		}
	}

	/**
	 * With diagonals set, x, y and z each run from -1 to 1, which gives the 26 blocks of the
	 * surrounding 3x3x3 cube. Without it, only the six face neighbours are returned.
	 */
	public static ArrayList getSurrounding(final Block block, final boolean diagonals) {
		final ArrayList blocks = new ArrayList();
		if (diagonals) {
            for (int x = intConstants[6]; (x <= intConstants[1]); ++x) {
                for (int y = intConstants[6]; (y <= intConstants[1]); ++y) {
                    for (int z = intConstants[6]; (z <= intConstants[1]); ++z) {
                        if ((x != 0) || (y != 0) || (z != 0)) {
                            blocks.add(block.getRelative(x, y, z));
                        }
                    }
                }
            }
			return blocks;
		}

		blocks.add(block.getRelative(BlockFace.UP));
		blocks.add(block.getRelative(BlockFace.DOWN));
		blocks.add(block.getRelative(BlockFace.NORTH));
		blocks.add(block.getRelative(BlockFace.SOUTH));
		blocks.add(block.getRelative(BlockFace.EAST));
		blocks.add(block.getRelative(BlockFace.WEST));

		return blocks;
	}

	/**
	 * True as long as the object was built with a non-null Player; nothing in this class clears
	 * the field.
	 */
	public boolean isOnline() {
		return getPlayer() != null;
	}

	/**
	 * True when the block at the location, or any of its four horizontal neighbours, is a vine or
	 * a ladder.
	 */
	public static boolean isClimbing(final Location loc) {
		final Block block = loc.getBlock();
		final Block north = block.getRelative(BlockFace.NORTH);
		final Block south = block.getRelative(BlockFace.SOUTH);
		final Block west = block.getRelative(BlockFace.WEST);
		final Block east = block.getRelative(BlockFace.EAST);
		boolean climbing;
		if ((loc.getBlock().getType() != Material.VINE) && (loc.getBlock().getType() != Material.LADDER) && (north.getType() != Material.VINE)
				&& (north.getType() != Material.LADDER) && (south.getType() != Material.VINE) && (south.getType() != Material.LADDER)
				&& (east.getType() != Material.VINE) && (east.getType() != Material.LADDER) && (west.getType() != Material.VINE)
				&& (west.getType() != Material.LADDER)) {
			climbing = intConstants[0] != 0;
		} else {
			climbing = intConstants[1] != 0;
		}
		return climbing;
	}

	/**
	 * Compares by identity, which works for enum constants; an empty array gives false.
	 */
	public static boolean isBlock(final Block block, final Material[] materials) {
		final Material blockMaterial = block.getType();
		for (final Material material : materials) {
			if (material == blockMaterial) {
				return intConstants[1] != 0;
			}
		}
		return intConstants[0] != 0;
	}

	/**
	 * True when the block at the location, or the block one below it, is flowing or still water or
	 * lava.
	 */
	public static boolean isSwimming(final Location loc) {
		if ((loc.getBlock().getType() != Material.WATER) && (loc.getBlock().getType() != Material.STATIONARY_WATER) &&
				(loc.getBlock().getType() != Material.LAVA) && (loc.getBlock().getType() != Material.STATIONARY_LAVA)) {
			// each probe subtracts from its own copy, so all four look at the block below
			if ((loc.clone().subtract(intConstants[0], intConstants[1], intConstants[0]).getBlock().getType() != Material.WATER) && (loc.clone().subtract(intConstants[0], intConstants[1], intConstants[0]).getBlock().getType() != Material.STATIONARY_WATER) &&
					(loc.clone().subtract(intConstants[0], intConstants[1], intConstants[0]).getBlock().getType() != Material.LAVA) && (loc.clone().subtract(intConstants[0], intConstants[1], intConstants[0]).getBlock().getType() != Material.STATIONARY_LAVA)) {
				return intConstants[0] == 1;
			} else {
				return intConstants[1] != 0;
			}
		} else {
			return intConstants[1] != 0;
		}
	}

	/**
	 * Returns true only when the block at each location is air, l's column is air 1 to 3 blocks
	 * down, and all eight blocks around l one level down are air; any solid probe makes it false.
	 */
	private boolean isInAir(final Location player, final Location l) {
		final boolean one = player.getBlock().getType().equals(Material.AIR) && l.getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX(),  player.getY()-1.0, player.getZ()).getBlock().getType().equals(Material.AIR);
		final boolean nine = new Location(l.getWorld(), l.getX(),  l.getY()-1.0, l.getZ()).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX(),  player.getY()-2.0, player.getZ()).getBlock().getType().equals(Material.AIR);
		final boolean ten = new Location(l.getWorld(), l.getX(),  l.getY()-2.0, l.getZ()).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX(),  player.getY()-3.0, player.getZ()).getBlock().getType().equals(Material.AIR);
		final boolean fifo = new Location(l.getWorld(), l.getX(),  l.getY()-3.0, l.getZ()).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()+ 1.0,  player.getY()-1.0, player.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		final boolean two = new Location(l.getWorld(), l.getX()+ 1.0,  l.getY()-1.0, l.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()- 1.0,  player.getY()-1.0, player.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		final boolean three = new Location(l.getWorld(), l.getX()- 1.0,  l.getY()-1.0, l.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()+ 1.0,  player.getY()-1.0, player.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		final boolean four = new Location(l.getWorld(), l.getX()+ 1.0,  l.getY()-1.0, l.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()- 1.0,  player.getY()-1.0, player.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		final boolean five = new Location(l.getWorld(), l.getX()- 1.0,  l.getY()-1.0, l.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()- 1.0,  player.getY()-1.0, player.getZ()).getBlock().getType().equals(Material.AIR);
		final boolean six = new Location(l.getWorld(), l.getX()- 1.0,  l.getY()-1.0, l.getZ()).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX(),  player.getY()-1.0, player.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		final boolean seven = new Location(l.getWorld(), l.getX(),  l.getY()-1.0, l.getZ() + 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX(),  player.getY()-1.0, player.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		final boolean eight = new Location(l.getWorld(), l.getX(),  l.getY()-1.0, l.getZ() - 1.0).getBlock().getType().equals(Material.AIR);
		new Location(player.getWorld(), player.getX()+ 1.0,  player.getY()-1.0, player.getZ()).getBlock().getType().equals(Material.AIR);
		final boolean five02 = new Location(l.getWorld(), l.getX()+ 1.0,  l.getY()-1.0, l.getZ()).getBlock().getType().equals(Material.AIR);
		return one != true || nine != true || ten != true|| two != true|| three != true||four != true|| five != true|| six != true|| seven != true|| eight != true|| five02 != true|| fifo != true ? intConstants[0] != 0 : intConstants[1] != 0;
	}

	/**
	 * Cobblestone walls count as fences here, along with plain and nether fences.
	 */
	public boolean isFence(final Material mat) {
		return (mat == Material.FENCE) || (mat == Material.NETHER_FENCE) || (mat == Material.COBBLE_WALL) ? intConstants[1] != 0 : intConstants[0] != 0;
	}

	public boolean isFenceGate(final Material mat) {
		return (mat == Material.FENCE_GATE) || (mat == Material.NETHER_FENCE) ? intConstants[1] != 0 : intConstants[0] != 0;
	}

	/**
	 * Checks five nearby points below the feet. It returns false only when every point is liquid,
	 * so any solid or air point gives true.
	 */
	public static boolean isNearEdge(final Player p) {
		return p.getLocation().add(-0.1, -1.0, 0.0).getBlock().isLiquid() && p.getLocation().add(0.0, -1.0, -0.1).getBlock().isLiquid()
				&& p.getLocation().add(-0.1, -1.0, -0.1).getBlock().isLiquid()
				&& p.getLocation().add(0.0, -0.1, 0.0).getBlock().isLiquid()
				&& p.getLocation().add(0.0, -0.5, 0.0).getBlock().isLiquid() ? intConstants[0] != 0 : intConstants[1] != 0;
	}

	/**
	 * Starts two blocks above the location's block and returns true if that block or any of the
	 * eight blocks around it at the same height is not air.
	 */
	public static boolean isBlockOverPlayer(final Location loc) {
		boolean result = intConstants[0] != 0;
		final Block baseBlock = loc.getBlock().getRelative(intConstants[0], intConstants[4], intConstants[0]);
		final Block b1 = baseBlock.getRelative(BlockFace.NORTH);
		final Block b2 = baseBlock.getRelative(BlockFace.EAST);
		final Block b3 = baseBlock.getRelative(BlockFace.SOUTH);
		final Block b4 = baseBlock.getRelative(BlockFace.WEST);
		final Block b5 = baseBlock.getRelative(BlockFace.NORTH_EAST);
		final Block b6 = baseBlock.getRelative(BlockFace.SOUTH_EAST);
		final Block b7 = baseBlock.getRelative(BlockFace.SOUTH_WEST);
		final Block b8 = baseBlock.getRelative(BlockFace.NORTH_WEST);

				if (baseBlock.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b1.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b2.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b3.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b4.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b5.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b6.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b7.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		} else if (b8.getType() != Material.AIR) {
			result = intConstants[1] != 0;
		}

		return result;
	}

	/**
	 * True for a non-null stack whose type id is between 1 and 255; ids from 256 up and air (0)
	 * give false.
	 */
	public static boolean isBlock(final ItemStack itemStack) {
		return (itemStack != null) && (itemStack.getTypeId() > 0) && (itemStack.getTypeId() < intConstants[7]) ? intConstants[1] != 0 : intConstants[0] != 0;
	}

	/**
	 * Gives true in creative mode, while flying or while riding. Otherwise it gives true only when
	 * the walk speed is above the default 0.2.
	 */
	public static boolean canBypass(final Player player) {
		return (player.getGameMode() != GameMode.CREATIVE) && !player.isFlying() && !player.isInsideVehicle() ? player.getWalkSpeed() > 0.2F
				: intConstants[1] != 0;
	}

	public void setOldY(final double oldY) {
		this.oldY = oldY;
	}

	public void setLastPacketPosition(final Long lastPacketPosition) {
		this.lastPacketPosition = lastPacketPosition;
	}

	public int getConsecutivePings() {
		return consecutivePings;
	}

	public void setLastKeepalive(final Long lastKeepalive) {
		this.lastKeepalive = lastKeepalive;
	}

	public Long getLastTimeBowUsed() {
		return LastTimeBowUsed;
	}

	public Player getPlayer() {
		return player;
	}

	public Long getLastPacketPosition() {
		return lastPacketPosition;
	}

	public void setLastTimeAte(final Long lastAte) {
		lastTimeAte = lastAte;

	}

	public Long getLastTimeAte() {
		return lastTimeAte;
	}

	public static HashMap getLastHitTimestamp() {
		return Users.lastHitTimestamp;
	}

	public double getOldY() {
		return oldY;
	}

	/**
	 * True when the block at the location or the block directly below it is ice.
	 */
	public static boolean isBlockIce(final Location loc) {
		return !loc.clone().add(0.0D, -1.0D, 0.0D).getBlock().getType().equals(Material.ICE) && !loc.clone().getBlock().getType().equals(Material.ICE) ? intConstants[0] != 0 : intConstants[1] != 0;
	}

	public void setLastDeathTime(final long l) {
		lastDeathTime = l;
	}

	public Long getLastKeepalive() {
		return lastKeepalive;
	}

	/**
	 * The look direction includes pitch, so this is one block back along the line of sight, not
	 * only horizontally. getLocation returns a new object, so add does not move the player.
	 */
	public Location getBlockBehindPlayer(final Player player) {
		final Vector v = player.getLocation().getDirection().normalize().multiply(intConstants[6]);

		return player.getLocation().add(v);
	}

	/**
	 * Compares the two heights of the move. A move from y 65.0 to 64.5 gives 0.5 and true; level
	 * or rising moves give false.
	 */
	public static boolean isFalling(final PlayerMoveEvent ev) {
		final double diff = ev.getFrom().getY() - ev.getTo().getY();
		return diff > 0.0D ? intConstants[1] != 0 : intConstants[0] != 0;
	}

	/**
	 * Reads the ping field of the server's player handle. This only works on CraftBukkit players;
	 * any other Player type throws ClassCastException.
	 */
	public static int getPing(final Player p) {
		final CraftPlayer cp = (CraftPlayer) p;
		final EntityPlayer ep = cp.getHandle();
		return ep.ping;
	}

	/**
	 * True when the player's own block is a cobweb or the block above it is one.
	 */
	public static boolean inWebs(final Player p) {
		return p.getLocation().getBlock() != null && p.getLocation().getBlock().getType() == Material.WEB
				|| p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != null && p.getLocation().getBlock().getRelative(BlockFace.UP).getType() == Material.WEB ? intConstants[1] != 0
				: intConstants[0] != 0;
	}

	// Drops the player's existing entries and, if asked, stores the new value behind the name
	public static void update(final Player p, final ArrayList list,
							  final double value, final boolean store) {
		// Deletes each entry that starts with the player name plus the separator. The double is
		// appended through string concatenation, so update(p, lsneak, 1L, true) stores the name,
		// the separator and "1.0".
		for (int i = 0; i < list.size(); ++i) {
			final String str = (String) list.get(i);
			if (str.startsWith(p.getName() + constantStrings[intConstants[4]])) {
				list.remove(str);
			}
		}
		if (store) {
			list.add(String.valueOf(String.valueOf(p.getName())
					+ constantStrings[intConstants[4]] + value));
		}
	}

    /**
     * Base64-decodes the message as UTF-8, then XORs each character with the key character at the
     * same position, wrapping around the key.
     */
    private static String decodeXor(final String msg, final String key) {
        String msg2 = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder res = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        final char[] msgArray = msg2.toCharArray();
        int keyIndex = intConstants[0];
        final int keyLength = keyArray.length;
        final int msgLength = msgArray.length;
        for (int i = intConstants[0]; i < msgLength; ++i, ++keyIndex) {
            // With a key of length 3, message index 4 uses key index 1, because 4 % 3 = 1.
            res.append((char) (msgArray[i] ^ keyArray[keyIndex % keyLength]));
        }
        return String.valueOf(res);
    }

    /**
     * Hashes the key with the digest named in the call and uses the first 8 bytes, the size of a
     * DES key. It then decrypts the Base64-decoded input and reads the result as UTF-8.
     */
    private static String decryptDes(String string, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(hash, intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // 2 is the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], keySpec);
            byte[] encrypted = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Works like decryptDes, except the whole digest becomes the key and the key and cipher
     * algorithms come from the names in this method.
     */
    private static String decryptDesEmptyKey(String string, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(hash, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], keySpec);
            byte[] encrypted = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Like lair, these two fields have no initializer, so the values written by the static block
     * are not reset.
     */
    private static String[] constantStrings;
    private static int[] intConstants;

    /**
     * Index-to-value map used across the class: 0→0, 1→1, 2→4, 3→5, 4→2, 5→3, 6→-1, 7→256, 8→8.
     * Methods build their booleans by comparing slots 0 and 1 with zero.
     */
    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 4;
        intConstants[3] = 5;
        intConstants[4] = 2;
        intConstants[5] = 3;
        intConstants[6] = -1;
        intConstants[7] = 256;
        intConstants[8] = 8;
    }

    /**
     * Fills the five string slots 0 to 4. Slots 0 and 1 are read by updateAll, slot 2 is the
     * update separator, slot 3 is the lValue prefix separator and slot 4 replaces that prefix.
     */
    private static void initConstantStrings() {
        constantStrings = new String[intConstants[3]];
        constantStrings[intConstants[0]] = decodeXor("", "");
        constantStrings[intConstants[1]] = decryptDes("", "");
        constantStrings[intConstants[4]] = decryptDes("", "");
        constantStrings[intConstants[5]] = decryptDesEmptyKey("", "");
        constantStrings[intConstants[2]] = decodeXor("", "");

    }

}
