/*
 * Checks each player move for vertical motion that breaks fixed limits, using per-player state
 * kept in static maps keyed by Player. A caller passes the move event and the jump, sneak and
 * sprint flags to onMove, which reads the blocks under the player, counts slime-like contact, may
 * flag a suspicious ground fall through MovementUtils.flag, and then returns a Boolean from the
 * ladder, web, water or rise/fall/level rules. Ops and holders of the first decrypted permission
 * get true at once, as do most breached limits, while handled cases return false. onVelo feeds
 * server-applied knockback into velocityPoints and goDown, and those raise the limits that onMove
 * allows.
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
import me.BriteVex.utils.UtilCheat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

/**
 * Registered as a Bukkit listener only for onVelo; onMove is static and is called directly.
 */
public class FlyHack implements Listener
{

	public static Material typeBelow;

	/**
	 * Counts consecutive rising moves per player; it is cleared on jumps, ladders, flying, fences
	 * and new velocity.
	 */
	public static HashMap<Player, Integer> goUp;

	/**
	 * Counts consecutive moves with no Y change; the third one in a row trips the level rule.
	 */
	public static HashMap<Player, Integer> keep;

	public static HashMap<Player, Integer> velocitySheduler;

	public static HashMap<Player, Double> ladder;

	/**
	 * Upward velocity received, decayed by halving on each new hit and dropped by a scheduled
	 * task.
	 */
	public static HashMap<Player, Double> velocityPoints;

	/**
	 * Expected vertical speed for the next falling move, built up tick by tick from 0 or from a
	 * downward velocity.
	 */
	public static HashMap<Player, Double> goDown;

	public static double allowDiff;

	public static int allowUp;

	public static double velocityMultiplier;

	/**
	 * slimeTicks and wasSlime are kept per player; slime and lavaBelow are worked out afresh on each
	 * call to onMove from the blocks under that player.
	 */
	private static HashMap<Player, Integer> slimeTicks;

	private static boolean slime;

	private static HashSet<Player> wasSlime;
	private static boolean lavaBelow;

	/**
	 * Holds decrypted text: index 0 and 1 are checked as permissions, and 2 and 3 are joined with
	 * yDist and typeBelow into the flag message.
	 */
	private static String[] messages;

	static
	{
		loadMessages();
		goUp = new HashMap<Player, Integer>();
		keep = new HashMap<Player, Integer>();
		goDown = new HashMap<Player, Double>();
		velocityPoints = new HashMap<Player, Double>();
		velocitySheduler = new HashMap<Player, Integer>();
		allowDiff = 0.25;
		allowUp = 7;
		velocityMultiplier = 15.0D;
		ladder = new HashMap<Player, Double>();
		slimeTicks = new HashMap<Player, Integer>();
		wasSlime = new HashSet<Player>();
		lavaBelow = false;
	}

	// Decrypts a Base64 Blowfish string whose key is the MD5 of the given password
	private static String decryptedString(String encrypted, String password)
	{
		String str;
		try
		{
			// The 16-byte MD5 digest is used whole as the Blowfish key; any failure is printed and
			// null is returned instead of throwing.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			str = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			str = null;
		}
		return str;
	}

	// Decrypts a Base64 DES string whose key is the first 8 bytes of the MD5 of the given password
	private static String decryptedDesString(String encrypted, String password)
	{
		String str;
		try
		{
			// DES needs an 8-byte key, so only the first half of the MD5 digest is kept.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			str = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			str = null;
		}
		return str;
	}

	private static void loadMessages()
	{
		messages = new String[4];
		messages[0] = decryptedString("gqcdWN5z7Feic6GMJ56G9g==", "vxWAC");
		messages[1] = decryptedDesString("Sej+EEsZCJAlc4FS0m9G5A==", "Yaydb");
		messages[2] = decryptedDesString("iVSoyqNkPaQk+JbEfN/hkg==", "gHPpy");
		messages[3] = decryptedString("RklonErIaRPSz6TSPByX1Q==", "dsBAK");
	}

	public static Boolean onMove(Player player, PlayerMoveEvent e, boolean jumped, boolean sneaked, boolean sprinted)
	{
		Boolean lifted = false;

		if (player.isOp())
		{
			return true;
		}

		if (player.hasPermission(messages[0]))
		{
			return true;
		}

		if (player.isFlying())
		{
			goDown.remove(player);
			goUp.remove(player);
			keep.remove(player);
			MovementUtils.lastGround.put(player, player.getLocation());
		}

		slime = false;
		lavaBelow = false;

		// Steps of 0.3 from -0.3 to 0.3 sample a 3 by 3 grid, nine points in all, around the feet,
		// and the tiny negative Y offset lands each sample in the block just below.
		for (double x = -0.3; x <= 0.3; x += 0.3)
		{
			for (double z = -0.3; z <= 0.3; z += 0.3)
			{
				Location pointBelow = player.getLocation().clone().add(x, -1e-13, z);

				typeBelow = pointBelow.getBlock().getType();

				new DataPlayer(player);

				if (typeBelow == Material.LAVA)
				{
					lavaBelow = true;
				}

				if (typeBelow == Material.WATER_LILY)
				{
					slime = true;
				}

				if (typeBelow == Material.CARPET)
				{
					slime = true;
				}

				if (typeBelow == Material.FENCE)
				{
					slime = true;
				}

				if (typeBelow == Material.FENCE_GATE)
				{
					slime = true;
				}

				if (typeBelow == Material.COBBLE_WALL)
				{
					slime = true;
				}

				if (typeBelow == Material.SLIME_BLOCK)
				{
					slime = true;
				}
			}
		}

		// Once set, wasSlime keeps the player exempt from the fall flag and the height cap until
		// 35 further calls have been counted.
		if (slime)
		{
			wasSlime.add(player);
		}

		if (wasSlime.contains(player))
		{
			slimeTicks.put(player, slimeTicks.getOrDefault(player, 0) + 1);

			// Example: after leaving slime, the counter reaches 35 on the 35th call, and then the
			// set entry and the count are both reset.
			if (slimeTicks.get(player) >= 35)
			{
				wasSlime.remove(player);
				slimeTicks.put(player, 0);
			}
		}
		else
		{
			slimeTicks.put(player, 0);
		}

		if (MovementUtils.isBlockAffecting(player.getLocation(), Material.SNOW)) { return false; }

		// Standing on a fence resets the rise and fall state and the ground mark, so the next
		// climb is measured from here.
		if (MovementUtils.isBlockAffecting(player.getLocation().add(0, -1, 0), Material.FENCE))
		{
			goDown.remove(player);
			goUp.remove(player);
			MovementUtils.lastGround.put(player, player.getLocation());

			return false;
		}

		double yDist = e.getTo().getY() - e.getFrom().getY();

		DataPlayer data = new DataPlayer(player);

		if (!wasSlime.contains(player))
		{
			// A fall is suspected when this move drops more than 0.1, or when the predicted fall
			// speed is already past about -0.08, while the server still reports the player on the
			// ground.
			if (yDist < -0.1 || (goDown.containsKey(player) && goDown.get(player) < -0.07999999821186066D))
			{
				if (player.isOnGround())
				{
					if (!sprinted && !jumped)
					{
						if (player.isOp())
						{
							return true;
						}

						if (player.hasPermission(messages[1]))
						{
							return true;
						}

						if (player.getLocation().getBlock().getType() == Material.LAVA)
						{
							return true;
						}

						if (lavaBelow)
						{
							return true;
						}

						// These exact values of yDist are exempted outright before the block
						// checks run.
						if (yDist == 0.20000000298023224)
						{
							return true;
						}

						if (yDist == 0.30000000447034836)
						{
							return true;
						}

						if (yDist == 0.41999998688697815)
						{
							return true;
						}

						if (yDist == 0)
						{
							return true;
						}

						if (!data.InLiquid())
						{
							if (player.getLocation().getBlock().getType() != Material.STATIONARY_LAVA)
							{
								if (player.getLocation().getBlock().getType() != Material.STATIONARY_WATER)
								{
									if (!data.isOnTrapDoor())
									{
										if (!data.IsNearDoor(player.getLocation()))
										{
											if (player.getLocation().getBlock().getType() != Material.WOODEN_DOOR)
											{
												if (player.getLocation().getBlock().getType() != Material.WOOD_STAIRS)
												{
													if (player.getLocation().getBlock().getType() != Material.COBBLE_WALL)
													{
														if (!PlayerUtils.isInWeb(player.getLocation()))
														{
															if (!wasSlime.contains(player))
															{
																if (!FlyHackH.wasbuilding.contains(player))
																{
																	if (!FlyHackB.wasDamage.contains(player.getUniqueId()))
																	{
																		// Reached only when every exemption fails; the
																		// message is messages[2], then yDist, messages[3]
																		// and the block type found below.
																		MovementUtils.flag(player, new String[] { messages[2] + yDist + messages[3] + typeBelow });
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		if (jumped)
		{
			if (sneaked)
			{
				if (yDist > 0.6)
				{
					lifted = true;
				}
				else
				{
					lifted = false;
				}

				return lifted;
			}
		}

		// ladders and vines
		if (player.getLocation().getBlock().getType() != Material.LADDER && player.getLocation().getBlock().getType() != Material.VINE)
		{
			// Off a ladder the allowance is reset to 0.42, so each new climb starts fast and slows
			// down.
			ladder.put(player, 0.42);
		}
		else
		{
			double move, slow;

			if (!sprinted)
			{
				move = 0.12;

				if (ladder.containsKey(player))
				{
					// Example without sprint: 0.42 becomes 0.34, 0.26 and 0.18 on later moves,
					// then 0.10 falls under 0.12, so the allowance is clamped near 0.12 and the
					// entry is dropped, leaving the flat 0.12 from then on.
					slow = ladder.get(player) - 0.07999999821186066;

					if (slow < 0.12)
					{
						slow = 0.11999999731779099;

						ladder.remove(player);
					}
					else
					{
						ladder.put(player, slow);
					}

					move = slow;
				}

				if (yDist > move) { return true; }
			}
			else
			{
				if (yDist > 0.42) { return true; }

				ladder.put(player, 0.42);
			}

			goUp.remove(player);
			MovementUtils.lastGround.put(player, player.getLocation());
		}

		// web
		if (MovementUtils.isBlockAffecting(player.getLocation(), Material.WEB) || MovementUtils.isBlockAffecting(player.getLocation().add(0, 1.8, 0),
				Material.WEB))
		{
			goDown.remove(player);

			if (sprinted)
			{
				// In a web, a sprinting player may rise at most 0.05, and others may not rise at
				// all or fall faster than 0.063.
				if (yDist > 0.05) { return true; }
			}
			else if (yDist > 0 || yDist < -0.063) { return true; }

			return false;
		}

		// in water
		if (MovementUtils.isBlockAffecting(e.getTo().clone(), Material.STATIONARY_WATER))
		{
			if (UtilCheat.isOnLilyPad(player))
			{
				lifted = true;
			}
			else if (UtilCheat.isOnCarpet(player))
			{
				lifted = true;
			}
			else
			{
				double g = 0.42;

				// Stored knockback above 0.42 replaces the normal 0.42 limit for rising in still
				// water.
				if (velocityPoints.containsKey(player) && velocityPoints.get(player) > 0.42)
				{
					g = velocityPoints.get(player);
				}

				if (yDist > g)
				{
					lifted = true;
				}
				else
				{
					lifted = false;
				}
			}

			return lifted;
		}

		if (jumped)
		{
			if (yDist >= 0)
			{
				// A jump resets the rise and level counters, and it clears the fall prediction
				// only when the move is not downward.
				goDown.remove(player);
			}

			goUp.remove(player);
			keep.remove(player);

			return false;
		}

		boolean up, down;

		if (e.getFrom().getY() < e.getTo().getY())
		{
			up = true;
		}
		else
		{
			up = false;
		}

		if (e.getTo().getY() < e.getFrom().getY())
		{
			down = true;
		}
		else
		{
			down = false;
		}

		if (up)
		{
			int ticks;

			if (goUp.containsKey(player))
			{
				ticks = goUp.get(player);
			}
			else
			{
				ticks = 0;
			}

			ticks++;

			double points = 0;

			if (velocityPoints.containsKey(player))
			{
				points = velocityPoints.get(player);
			}

			// Example: with velocityPoints of 0.5 the limit is 7 + 5, so a 13th rising move in a
			// row returns true.
			if (ticks > allowUp + points * 10) { return true; }

			goUp.put(player, ticks);

			double b = 1.3D;

			if (velocityPoints.containsKey(player))
			{
				// The allowance grows with the cube of stored velocity; for 0.5 that is 1.3 +
				// 0.125 × 15 = 3.175 blocks above the last ground mark.
				b += points * points * points * velocityMultiplier;
			}

			if (e.getTo().getY() > MovementUtils.lastGround.get(player).getY() + b)
			{ // Limit the amount of Y you can go up
				if (!PlayerUtils.isSlimeBlockUnderPlayer(player) && !slime && !wasSlime.contains(player) && !PlayerUtils.isNearBoat(player)) { return true; } // Make sure they're not on a slime block
			}

			double min = 0.42;

			if (velocityPoints.containsKey(player))
			{
				// With velocity the step limit becomes velocity + 0.42, for example 0.92 for 0.5;
				// a pending fall prediction under 0.4 lifts it to 0.5 instead.
				min = velocityPoints.get(player) + 0.42;
			}
			else if (goDown.containsKey(player) && goDown.get(player) < 0.4)
			{
				min = 0.5;
			}

			if (yDist > min) { return true; }
		}
		else if (down)
		{
			if (!goDown.containsKey(player))
			{
				goDown.put(player, 0.0);
			}

			// Each falling move lowers the prediction: from 0 it is (0 − 0.08) / 1.02 ≈ -0.0784,
			// then (-0.0784 − 0.08) / 1.02 ≈ -0.1553.
			double last = (goDown.get(player) - 0.08) / 1.02;

			goDown.put(player, last);

			double diff = allowDiff;
			// With no rise counted, the tolerance widens from 0.25 to 0.75.
			if (goUp.get(player) == null)
			{
				diff += 0.5;
			}

			if (sneaked || sprinted)
			{
				goUp.remove(player);

				// Sneaking or sprinting only trips when the fall is faster than predicted, and the
				// prediction then starts again from 0.
				if (last < -0.1 && yDist < last - diff) { return true; }

				goDown.put(player, 0.0);
			}
			else if (Math.abs(yDist - last) > diff) { return true; }
		}
		else
		{
			int ticks;

			if (keep.containsKey(player))
			{
				ticks = keep.get(player);
			}
			else
			{
				ticks = 0;
			}

			ticks++;

			if (ticks >= 3) { return true; }

			keep.put(player, ticks);
		}

		return false;
	}

	@EventHandler
	public void onVelo(PlayerVelocityEvent e)
	{
		final Player player = e.getPlayer();

		if (e.getVelocity().getY() <= 0.0D)
		{
			goDown.put(player, Double.valueOf(e.getVelocity().getY()));
		}
		else
		{
			// A new hit adds its Y to half the stored value, so repeated knockback builds up a
			// decaying total.
			velocityPoints.put(player, Double.valueOf(velocityPoints.containsKey(player) ? velocityPoints.get(player).doubleValue() / 2.0D + e.getVelocity().getY() : e.getVelocity().getY()));
			// Ping is clamped between 10 and 1000 ms, so its share of the delay runs from 0.2 to
			// 20 ticks.
			double ping = ((CraftPlayer) player).getHandle().ping;
			if (ping < 10.0D)
			{
				ping = 10.0D;
			}
			if (ping > 1000.0D)
			{
				ping = 1000.0D;
			}
			goUp.remove(player);
			goDown.remove(player);
			// Only one removal task is kept per player; an earlier one is cancelled so that fresh
			// velocity is not dropped early.
			if (velocitySheduler.containsKey(player))
			{
				Bukkit.getScheduler().cancelTask(velocitySheduler.get(player).intValue());
			}
			// The delay in ticks is Y × 40 + 10 + ping / 50; for Y 0.5 and ping 100 that is 20 +
			// 10 + 2 = 32 ticks.
			velocitySheduler.put(player, Integer.valueOf(Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable()
			{
				@Override
				public void run()
				{
					velocityPoints.remove(player);
				}
			}, (long) (e.getVelocity().getY() * 20.0D * 2.0D + 10.0D + ping / 50.0D))));
		}
	}
}
