/*
 * Detects players whose vertical motion in the air departs from a gravity-and-drag prediction
 * built from their previous move. onMove shares per-player state with checkDamage: a damage event
 * marks the player, and the next moves turn that mark into a grace period counted in move events.
 * Airborne mismatches are counted per player. Once more than 20 accumulate and no exemption
 * applies, the player is flagged through MovementUtils and moved down. The flag texts are
 * decrypted once, in the static initializer.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class FlyHackD implements Listener
{
	HashMap<Player, Integer> lv = new HashMap<>(); 
	public HashSet<Player> wasdamaged = new HashSet<>();
	HashMap<Player, Double> LastDistY = new HashMap<>();
	public Material typeBelow;
	public boolean slime = 0 != 0;
	public static double velocityvalue = 0.0;
	public HashSet<Player> recentlyHurt = new HashSet<>();
	private HashMap<Player, Integer> damageTicks = new HashMap<>();
	private static String[] flagTexts;
	private static int[] constants;
	static
	{
		// initConstants must run first, since initFlagTexts and both decrypt methods index into
		// constants.
		initConstants();
		initFlagTexts();
	}

	/**
	 * True only when the destination Y is below zero; a NaN Y compares as greater and returns
	 * false.
	 */
	public boolean isinvoid(PlayerMoveEvent e)
	{
		if (compareDoublesSigned(e.getTo().getY(), 0.0) < 0)
		{
			return 1 != 0;
		}
		return 0 != 0;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onVelocity(PlayerVelocityEvent event)
	{
		event.getVelocity().length();
	}

	@EventHandler
	public void checkDamage(EntityDamageEvent event)
	{
		// Fire, fire tick, entity attack and contact damage all start the grace period of the
		// player hurt.
		if (event.getEntity() instanceof Player && (same(event.getCause(), EntityDamageEvent.DamageCause.FIRE)
				|| same(event.getCause(), EntityDamageEvent.DamageCause.FIRE_TICK)
				|| same(event.getCause(), EntityDamageEvent.DamageCause.ENTITY_ATTACK)
				|| same(event.getCause(), EntityDamageEvent.DamageCause.CONTACT)))
		{
			this.recentlyHurt.add((Player) event.getEntity());
		}
	}


	@EventHandler
	public void onMove(PlayerMoveEvent event)
	{
		Player p = event.getPlayer();
		DataPlayer dp = new DataPlayer(p);
		Location to = event.getTo();
		Location from = event.getFrom();
		slime = 0 != 0;
		// scan the blocks just below the player's feet
		for (double dx = -0.3; compareDoublesOrdered(dx, 0.3) <= 0; dx += 0.3D)
		{
			for (double dz = -0.3; compareDoublesOrdered(dz, 0.3) <= 0; dz += 0.3D)
			{
				Location loc = p.getLocation();
				Material type = loc.clone().add(dx, -1.0E-13D, dz).getBlock().getType();
				typeBelow = type;
				if (same(type, Material.SKULL))
				{
					slime = 1 != 0;
				}
				if (same(type, Material.WEB))
				{
					slime = 1 != 0;
				}
			}
		}
		// A recorded hit is turned into a grace period here. recentlyHurt is then cleared, so further
		// hits restart the grace without adding to it.
		if (notZero(this.recentlyHurt.contains(p) ? 1 : 0))
		{
			this.wasdamaged.add(p);
		}
		if (notZero(this.wasdamaged.contains(p) ? 1 : 0))
		{
			this.recentlyHurt.remove(p);
			// damageTicks counts move events, not game ticks, and a new hit does not reset it, so
			// the grace ends 90 moves after it began.
			this.damageTicks.put(p, this.damageTicks.getOrDefault(p, 0) + 1);
		}
		if (isAtLeast(this.damageTicks.getOrDefault(p, 0), 90))
		{
			this.damageTicks.put(p, 0);
			this.wasdamaged.remove(p);
		}
		// Riding players return before LastDistY is updated, so the stored value stays from the
		// last move made without a vehicle.
		if (notNull(p.getVehicle()))
		{
			return;
		}
		double ydist = to.getY() - from.getY();
		double lastdist = this.LastDistY.getOrDefault(p, 0.0D);
		this.LastDistY.put(p, ydist);

		// expected vertical motion: last tick's motion after gravity and air drag
		double expectedDy = (lastdist - 0.08D) * 0.9800000190733487D;

		// The check runs only when the player is not near ground, on a ladder or trapdoor, or
		// flying, and the predicted motion exceeds 0.035. For example, lastdist 0.42 gives (0.42 -
		// 0.08) * 0.98 ≈ 0.3332 and is checked, while lastdist 0.1 gives about 0.0196 near a jump
		// apex, which is skipped and resets the counter.
		if (zero(dp.isNearGround() ? 1 : 0) && compareDoublesReversed(Math.abs(expectedDy), 0.035D) > 0
				&& zero(dp.isOnLadder() ? 1 : 0) && zero(dp.IsNearGroundv2(to) ? 1 : 0)
				&& zero(dp.isOnTrapDoor() ? 1 : 0) && zero(p.isFlying() ? 1 : 0))
		{
			if (zero(isRoughlyEqual(ydist, expectedDy) ? 1 : 0))
			{
				// A matching prediction leaves lv unchanged, so mismatches add up across airborne
				// moves and only the else branch below clears them.
				if (notZero(this.lv.containsKey(p) ? 1 : 0))
				{
					this.lv.put(p, this.lv.get(p) + 1);
				} else
				{
					this.lv.put(p, 1);
				}
				if (isGreaterThan(this.lv.get(p), 20)
						&& notSame(p.getLocation().getBlock().getType(), Material.WEB))
				{
					if (zero(this.slime ? 1 : 0))
					{
						// The counter resets before the remaining exemptions are tested, so a
						// suppressed flag still needs more than 20 fresh mismatches.
						this.lv.put(p, 0);
						if (same(
								p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(),
								Material.AIR))
						{
							if (zero(isinvoid(event) ? 1 : 0))
							{
								if (compareDoublesOrdered(velocityvalue, 1.9) < 0)
								{
									if (zero(this.wasdamaged.contains(p) ? 1 : 0))
									{
										if (zero(PlayerUtils.isInWeb(p.getLocation()) ? 1 : 0))
										{
											if (zero(
													PlayerUtils.isBlockNearby(Material.WEB, p) ? 1
															: 0))
											{
												// The message joins the first decrypted text, the
												// size of the predicted motion, the second text and
												// the last sampled block type.
												MovementUtils.flag(p,
														new String[]
														{ flagTexts[0] + Math.abs(expectedDy)
																+ flagTexts[1] + this.typeBelow });
												MovementUtils.moveDown(p, event);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else
		{
			this.lv.put(p, 0);
		}
	}

	/**
	 * The tolerance is strict: a difference equal to 0.001 counts as a mismatch, and so does a NaN
	 * difference.
	 */
	public boolean isRoughlyEqual(double one, double two)
	{
		if (compareDoubles(Math.abs(one - two), 0.001D) < 0)
		{
			return 1 != 0;
		}
		return 0 != 0;
	}

	/**
	 * Registers with the plugin manager on construction, so a second instance would handle every
	 * event again with its own separate state.
	 */
	public FlyHackD(Main plugin)
	{
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Fills the indexes used by initFlagTexts and the cipher setup; entries 2 and 3 repeat the 90
	 * and 20 limits written as literals in onMove.
	 */
	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = (0x82 ^ 0x80) & ~(0xb3 ^ 0xb1);
		constants[1] = " ".length();
		constants[2] = 90;
		constants[3] = 20;
		constants[4] = "  ".length();
		constants[5] = (0x21 ^ 0x29);
	}

	private static void initFlagTexts()
	{
		// There are two slots, one per message fragment, and either stays null if its decryption
		// fails.
		String[] flagTexts2 = new String["  ".length()];
		flagTexts2[constants[0]] = decryptBlowfish("uOmAaSJ4x2+Hr62KEL0apsjGd+u9Ry95", "MlqUf");
		flagTexts2[constants[1]] = decryptDes("HGIkdm5BZVnK7uxI7r3uNA==", "FrcZv");
		flagTexts = flagTexts2;
	}

	// decodes Base64 text and decrypts it with a Blowfish key derived from the MD5 of the key string
	private static String decryptBlowfish(String hex, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[4] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(hex.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception localException)
		{
			// Any failure, such as a bad key, bad padding or bad Base64, prints the stack trace
			// and falls through to return null.
			localException.printStackTrace();
		}
		return null;
	}

	// decodes Base64 text and decrypts it with a DES key from the first 8 bytes of the MD5 of the key string
	private static String decryptDes(String hex, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(hex.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns -1, 0 or 1; NaN in either argument falls through to 1.
	 */
	private static int compareDoubles(double a, double b)
	{
		if (a < b)
		{
			return -1;
		}
		if (a == b)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * Unlike the other comparators, a NaN argument yields -1 here, so a NaN prediction in onMove
	 * counts as within the threshold.
	 */
	private static int compareDoublesReversed(double a, double b)
	{
		if (a > b)
		{
			return 1;
		}
		if (a == b)
		{
			return 0;
		}
		return -1;
	}

	/**
	 * This gives the same result as compareDoubles. The grid loop depends on -0.3 + 0.3 summing to
	 * exactly 0.0, which gives three steps per axis.
	 */
	private static int compareDoublesOrdered(double a, double b)
	{
		if (a < b)
		{
			return -1;
		}
		if (a == b)
		{
			return 0;
		}
		return 1;
	}

	private static int compareDoublesSigned(double a, double b)
	{
		if (a < b)
		{
			return -1;
		}
		if (a == b)
		{
			return 0;
		}
		return 1;
	}

	private static boolean notZero(int n)
	{
		return n != 0;
	}

	private static boolean zero(int n)
	{
		return n == 0;
	}

	private static boolean isAtLeast(int n, int i)
	{
		return n >= i;
	}

	private static boolean isGreaterThan(int n, int n2)
	{
		return n > n2;
	}

	private static boolean notNull(Object object)
	{
		return object != null;
	}

	private static boolean notSame(Object o, Object o2)
	{
		return o != o2;
	}

	/**
	 * This is a reference comparison, which for the enum constants passed here matches equals.
	 */
	private static boolean same(Object o, Object o2)
	{
		return o == o2;
	}
}
