package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PhaseNew implements Listener
{

	static
	{
		PhaseNew.initInts();
		PhaseNew.initStrings();
		blocked = new ArrayList();
		PhaseNew.blocked.add(Material.ACTIVATOR_RAIL);
		PhaseNew.blocked.add(Material.AIR);
		PhaseNew.blocked.add(Material.ANVIL);
		PhaseNew.blocked.add(Material.BED_BLOCK);
		PhaseNew.blocked.add(Material.BIRCH_WOOD_STAIRS);
		PhaseNew.blocked.add(Material.BREWING_STAND);
		PhaseNew.blocked.add(Material.BOAT);
		PhaseNew.blocked.add(Material.BRICK_STAIRS);
		PhaseNew.blocked.add(Material.BROWN_MUSHROOM);
		PhaseNew.blocked.add(Material.CAKE_BLOCK);
		PhaseNew.blocked.add(Material.CARPET);
		PhaseNew.blocked.add(Material.CAULDRON);
		PhaseNew.blocked.add(Material.COBBLESTONE_STAIRS);
		PhaseNew.blocked.add(Material.COBBLE_WALL);
		PhaseNew.blocked.add(Material.DARK_OAK_STAIRS);
		PhaseNew.blocked.add(Material.DIODE);
		PhaseNew.blocked.add(Material.DIODE_BLOCK_ON);
		PhaseNew.blocked.add(Material.DIODE_BLOCK_OFF);
		PhaseNew.blocked.add(Material.DEAD_BUSH);
		PhaseNew.blocked.add(Material.DETECTOR_RAIL);
		PhaseNew.blocked.add(Material.DOUBLE_PLANT);
		PhaseNew.blocked.add(Material.DOUBLE_STEP);
		PhaseNew.blocked.add(Material.DRAGON_EGG);
		PhaseNew.blocked.add(Material.FENCE_GATE);
		PhaseNew.blocked.add(Material.FENCE);
		PhaseNew.blocked.add(Material.PAINTING);
		PhaseNew.blocked.add(Material.FLOWER_POT);
		PhaseNew.blocked.add(Material.GOLD_PLATE);
		PhaseNew.blocked.add(Material.HOPPER);
		PhaseNew.blocked.add(Material.STONE_PLATE);
		PhaseNew.blocked.add(Material.IRON_PLATE);
		PhaseNew.blocked.add(Material.HUGE_MUSHROOM_1);
		PhaseNew.blocked.add(Material.HUGE_MUSHROOM_2);
		PhaseNew.blocked.add(Material.IRON_DOOR_BLOCK);
		PhaseNew.blocked.add(Material.IRON_DOOR);
		PhaseNew.blocked.add(Material.IRON_FENCE);
		PhaseNew.blocked.add(Material.IRON_PLATE);
		PhaseNew.blocked.add(Material.ITEM_FRAME);
		PhaseNew.blocked.add(Material.JUKEBOX);
		PhaseNew.blocked.add(Material.JUNGLE_WOOD_STAIRS);
		PhaseNew.blocked.add(Material.LADDER);
		PhaseNew.blocked.add(Material.LEVER);
		PhaseNew.blocked.add(Material.LONG_GRASS);
		PhaseNew.blocked.add(Material.NETHER_FENCE);
		PhaseNew.blocked.add(Material.NETHER_STALK);
		PhaseNew.blocked.add(Material.NETHER_WARTS);
		PhaseNew.blocked.add(Material.MELON_STEM);
		PhaseNew.blocked.add(Material.PUMPKIN_STEM);
		PhaseNew.blocked.add(Material.QUARTZ_STAIRS);
		PhaseNew.blocked.add(Material.RAILS);
		PhaseNew.blocked.add(Material.RED_MUSHROOM);
		PhaseNew.blocked.add(Material.RED_ROSE);
		PhaseNew.blocked.add(Material.SAPLING);
		PhaseNew.blocked.add(Material.SEEDS);
		PhaseNew.blocked.add(Material.SIGN);
		PhaseNew.blocked.add(Material.SIGN_POST);
		PhaseNew.blocked.add(Material.SKULL);
		PhaseNew.blocked.add(Material.SMOOTH_STAIRS);
		PhaseNew.blocked.add(Material.NETHER_BRICK_STAIRS);
		PhaseNew.blocked.add(Material.SPRUCE_WOOD_STAIRS);
		PhaseNew.blocked.add(Material.STAINED_GLASS_PANE);
		PhaseNew.blocked.add(Material.REDSTONE_COMPARATOR);
		PhaseNew.blocked.add(Material.REDSTONE_COMPARATOR_OFF);
		PhaseNew.blocked.add(Material.REDSTONE_COMPARATOR_ON);
		PhaseNew.blocked.add(Material.REDSTONE_LAMP_OFF);
		PhaseNew.blocked.add(Material.REDSTONE_LAMP_ON);
		PhaseNew.blocked.add(Material.REDSTONE_TORCH_OFF);
		PhaseNew.blocked.add(Material.REDSTONE_TORCH_ON);
		PhaseNew.blocked.add(Material.REDSTONE_WIRE);
		PhaseNew.blocked.add(Material.SANDSTONE_STAIRS);
		PhaseNew.blocked.add(Material.STEP);
		PhaseNew.blocked.add(Material.ACACIA_STAIRS);
		PhaseNew.blocked.add(Material.ENCHANTMENT_TABLE);
		PhaseNew.blocked.add(Material.SUGAR_CANE);
		PhaseNew.blocked.add(Material.SUGAR_CANE_BLOCK);
		PhaseNew.blocked.add(Material.SOUL_SAND);
		PhaseNew.blocked.add(Material.TORCH);
		PhaseNew.blocked.add(Material.TRAP_DOOR);
		PhaseNew.blocked.add(Material.TRIPWIRE);
		PhaseNew.blocked.add(Material.TRIPWIRE_HOOK);
		PhaseNew.blocked.add(Material.WALL_SIGN);
		PhaseNew.blocked.add(Material.VINE);
		PhaseNew.blocked.add(Material.WATER_LILY);
		PhaseNew.blocked.add(Material.WEB);
		PhaseNew.blocked.add(Material.WOOD_DOOR);
		PhaseNew.blocked.add(Material.WOOD_DOUBLE_STEP);
		PhaseNew.blocked.add(Material.WOOD_PLATE);
		PhaseNew.blocked.add(Material.WOOD_STAIRS);
		PhaseNew.blocked.add(Material.WOOD_STEP);
		PhaseNew.blocked.add(Material.HOPPER);
		PhaseNew.blocked.add(Material.WOODEN_DOOR);
		PhaseNew.blocked.add(Material.YELLOW_FLOWER);
		PhaseNew.blocked.add(Material.LAVA);
		PhaseNew.blocked.add(Material.WATER);
		PhaseNew.blocked.add(Material.STATIONARY_WATER);
		PhaseNew.blocked.add(Material.STATIONARY_LAVA);
		PhaseNew.blocked.add(Material.CACTUS);
		PhaseNew.blocked.add(Material.CHEST);
		PhaseNew.blocked.add(Material.PISTON_BASE);
		PhaseNew.blocked.add(Material.PISTON_MOVING_PIECE);
		PhaseNew.blocked.add(Material.PISTON_EXTENSION);
		PhaseNew.blocked.add(Material.PISTON_STICKY_BASE);
		PhaseNew.blocked.add(Material.TRAPPED_CHEST);
		PhaseNew.blocked.add(Material.SNOW);
		PhaseNew.blocked.add(Material.ENDER_CHEST);
		PhaseNew.blocked.add(Material.THIN_GLASS);
		PhaseNew.blocked.add(Material.STRING);
	}
	public PhaseNew(final Main instance)
	{
		instance.getServer().getPluginManager().registerEvents(this, instance);
	}
	
	public Map<Player, Long> lastlog = new HashMap<>();
	public static List<Material> blocked;
	
	@EventHandler
	public void onMove(PlayerMoveEvent event)
	{
		final Player player = event.getPlayer();
		if (isNonZero(player.getAllowFlight() ? 1 : 0))
		{
			return;
		}

		if (isNotNull((player.getVehicle())))
		{
			return;
		}
		if (isNonNegative(compareDouble(player.getLocation().getY(), 0.0)) && !isPositive(compareDoubleReversed(player.getLocation().getY(), player.getWorld().getMaxHeight()))){
			// skip players flagged less than 500 ms ago
			if (isNonZero(this.lastlog.containsKey(player) ? 1 : 0) &&
					isNegative(compareLong((System.currentTimeMillis() - this.lastlog.get(player)), 500L))) {
				return;
			}
			Location l = event.getTo().clone();
			Location l2 = event.getFrom().clone();
			int level = 0;
			double distance = l.getX() - l2.getX();
			// walk every block crossed along the X axis
			if (!isNonNegative(compareDouble(distance, -0.5)) || isPositive(compareDoubleReversed(distance, 0.5))	) {
				int a = (int) Math.round(Math.abs(distance));
				
				for (int x = 0; !isAtLeast(x, a); x++) {
					Location high;
					if (isNegative(compareDouble(distance, -0.5))) {
						high = l.clone().add(x, 0.0D, 0.0D);
					}else {
						high = l2.clone().add(x, 0.0D, 0.0D);
					}
					Location aa = high;
					Location bb = high;
					if (isNotNull((aa.getBlock())) && 
							isNonZero(aa.getBlock().getType().isSolid() ? 1 : 0) &&
							isNonZero(aa.getBlock().getType().isBlock() ? 1 : 0) &&
							isNotSame((aa.getBlock().getType()), Material.AIR)) {
						if (isNonZero(blocked.contains(aa.getBlock().getType()) ? 1 : 0)) {
							MovementUtils.flag(player, new String[] { strings[ints[0]] });
						} else {
							MovementUtils.flag(player, new String[] { strings[ints[1]] });
							level++;
						}
					}
				}
			}
			distance = l.getZ() - l2.getZ();
			// walk every block crossed along the Z axis
			if (!isNonNegative(compareDouble(distance, -0.5)) || isPositive(compareDoubleReversed(distance, 0.5))	) {
				int a = (int) Math.round(Math.abs(distance));
				
				for (int x = 0; !isAtLeast(x, a); x++) {
					Location high;
					if (isNegative(compareDouble(distance, -0.5))) {
						high = l.clone().add(0.0D, 0.0D, x);
					}else {
						high = l2.clone().add(0.0D, 0.0D, x);
					}
					Location aa = high;
					Location bb = high;
					if (isNotNull((aa.getBlock())) && 
							isNonZero(aa.getBlock().getType().isSolid() ? 1 : 0) &&
							isNonZero(aa.getBlock().getType().isBlock() ? 1 : 0) &&
							isNotSame((aa.getBlock().getType()), Material.AIR)) {
						if (isNonZero(blocked.contains(aa.getBlock().getType()) ? 1 : 0)) {
							MovementUtils.flag(player, new String[] { strings[ints[2]] });
						} else {
							MovementUtils.flag(player, new String[] { strings[ints[3]] });
							level++;
						}
					}
				}
			}
			if (isPositive(level)) {
				MovementUtils.flag(player, new String[] { strings[ints[4]] });
				this.lastlog.put(player, System.currentTimeMillis());
				return;
			}else if (!isNotNull((event.getFrom().getBlock())) || 
					!isNonZero(event.getFrom().getBlock().getType().isSolid() ? 1 : 0) ||
					!isNonZero(event.getFrom().getBlock().getType().isBlock() ? 1 : 0) ||
					!isNotSame((event.getFrom().getBlock().getType()), Material.AIR)) {
				// the starting block is passable, nothing to check
			}else if (isNonZero(blocked.contains(event.getFrom().getBlock().getType()) ? 1 : 0)) {
				MovementUtils.flag(player, new String[] { strings[ints[5]] });
				return;
			}else if ((isNotSame((event.getTo().getBlock()), event.getFrom().getBlock())) &&
					isNotNull((event.getTo().getBlock()))) {
				MovementUtils.flag(player, new String[] { strings[ints[6]] });
				this.lastlog.put(player, System.currentTimeMillis());
			}
		}
	}
	
	private static String[] strings;
	private static int[] ints;

	private static boolean isNonNegative(final int i)
	{
		return i >= 0;
	}

	private static boolean isNegative(final int i)
	{
		return i < 0;
	}

	private static boolean isPositive(final int i)
	{
		return i > 0;
	}

	private static int compareDouble(final double i, final double j)
	{
		return (i < j) ? -1 : ((i == j) ? 0 : 1);
	}

	private static int compareDoubleReversed(final double i, final double j)
	{
		return (i > j) ? 1 : ((i == j) ? 0 : -1);
	}

	private static boolean isAtLeast(final int i, final int j)
	{
		return i >= j;
	}

	private static boolean isNotNull(final Object i)
	{
		return i != null;
	}
	private static boolean isNonZero(final int i) {

		return i != 0;
	}
	private static boolean isNotSame(final Object i, final Object j)
	{
		return i != j;
	}

	private static int compareLong(final long i, final long j)
	{
		return (i < j) ? -1 : ((i == j) ? 0 : 1);
	}

	// decodes the flag messages into the string table
	private static void initStrings()
	{
		PhaseNew.strings = new String[PhaseNew.ints[7]];
		PhaseNew.strings[PhaseNew.ints[0]] = decryptDes("", "");
		PhaseNew.strings[PhaseNew.ints[1]] = decryptDes("", "");
		PhaseNew.strings[PhaseNew.ints[2]] = decryptDes("", "");
		PhaseNew.strings[PhaseNew.ints[3]] = decryptXor("", "");
		PhaseNew.strings[PhaseNew.ints[4]] = decryptCipher("", "");
		PhaseNew.strings[PhaseNew.ints[5]] = decryptXor("", "");
		PhaseNew.strings[PhaseNew.ints[6]] = decryptCipher("", "");
	}

	private static void initInts()
	{
		PhaseNew.ints = new int[9];
		PhaseNew.ints[0] = ((0x16 ^ 0x43) & ~(0x23 ^ 0x76));
		PhaseNew.ints[1] = " ".length();
		PhaseNew.ints[2] = "  ".length();
		PhaseNew.ints[3] = "   ".length();
		PhaseNew.ints[4] = (0xab ^ 0xaf);
		PhaseNew.ints[5] = (0x51 ^ 0x28 ^ (0x6c ^ 0x10));
		PhaseNew.ints[6] = (146 + 135 - 200 + 85 ^ 36 + 137 - 24 + 11);
		PhaseNew.ints[7] = (0x90 ^ 0x97);
		PhaseNew.ints[8] = (0xae ^ 0xa6);
	}
	
	// DES decryption keyed with the first 8 bytes of the key's digest
	private static String decryptDes(String cipherText, String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] digestOfPassword = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, PhaseNew.ints[8]);
            final SecretKeySpec key2 = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PhaseNew.ints[2], key2);
            final byte[] clearTextBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(clearTextBytes), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    // decryption keyed with the full digest of the key
    private static String decryptCipher(String cipherText, String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key2 = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PhaseNew.ints[2], key2);
            final byte[] clearTextBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(clearTextBytes), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    // Base64 decode, then XOR each char with the repeating key
    private static String decryptXor(String cipherText, String key)
    {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        int index = PhaseNew.ints[0];
        for (char c : cipherText.toCharArray())
        {
            output.append((char)(c ^ key.toCharArray()[index++ % key.length()]));
            "".length();
            if (-(0xB4 ^ 0xB1) >= 0) {
                return null;
            }
        }
        return String.valueOf(output);
    }
}
