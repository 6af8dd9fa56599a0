/*
 * Detects players who hover, climb too high, glide or rise through cobwebs, by tracking each
 * player's height across move events in static per-player maps. onMove either exempts the player
 * for some ticks (soul sand, slime) or runs calcPlayer. calcPlayer runs the cobweb check, counts
 * moves at an unchanged height, compares the height gained since a reference location against a
 * jump limit, and then hands on to flyImpulse. flyImpulse switches to GlideImpulse and calcGlide
 * once the player stops rising. Join, quit, teleport, velocity and damage handlers add players to
 * the ignore list or clear their entries so stale positions don't cause flags, and flags go
 * through MovementUtils.flag with text taken from flagMessages.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Registered as a Bukkit listener by its constructor; all tracking state is static, so every
 * instance shares the same per-player maps, and the public fields are open to other classes.
 */
public class GlideHack implements Listener
{
  /**
   * Decrypted strings used both as permission names passed to hasPermission and as flag-message
   * text; filled once by initFlagMessages and indexed through intConstants.
   */
  private static String[] flagMessages;
  /**
   * Y of the previous GlideImpulse call per player; seeded at the current Y plus 99 so the first
   * call never reaches calcGlide.
   */
  public static HashMap<Player, Double> glideHigh;
  /**
   * Plugin set by the constructor and used as the owner of every scheduled task.
   */
  public static Main instance;
  /**
   * Number of consecutive airborne moves in calcPlayer at exactly the same Y; reset to
   * intConstants[0] whenever the height changes.
   */
  public static HashMap<Player, Integer> PlayersYcount;
  /**
   * Threshold and index table built by initIntConstants; the other static initialisers and nearly
   * every method read from it, so it must be filled first.
   */
  private static int[] intConstants;
  /**
   * Read by calcGlide, which returns before flagging while it is true; set in the static block
   * from intConstants[0].
   */
  public static boolean breakChest;
  /**
   * Players counted as recently hurt; while present, damageTicks advances on each over-limit climb
   * and the height flags are held back.
   */
  public static HashSet<Player> wasdamaged;
  /**
   * Reference location per player: the height-gain check measures from it, teleportBack returns to
   * it, and it moves to the current position whenever checkFly judges the player supported.
   */
  public static HashMap<Player, Location> saveLoc;
  /**
   * Players for whom calcPlayer does nothing; a list, not a set, so a player added twice stays
   * ignored until both delayed removals have run, while onQuit strips every copy at once.
   */
  public static ArrayList<Player> ignore;
  /**
   * Y recorded at the end of calcPlayer on the previous move; the hover and cobweb checks compare
   * the current Y against it. Early returns in calcPlayer skip the update, so the older Y stays.
   */
  public static HashMap<Player, Double> PlayersY;
  /**
   * Per-player switch read by flyImpulse: while its value is true, moves go to GlideImpulse
   * instead of tracking the climb.
   */
  public static HashMap<Player, Boolean> goUpBefore;
  /**
   * Last location seen by flyImpulse, used to tell whether the player is still going up.
   */
  public static HashMap<Player, Location> highLoc;
  /**
   * Per-instance counter started from intConstants[0]; class initialisation guarantees the static
   * block has filled the table before any constructor runs.
   */
  int violations = intConstants[0];
  /**
   * Last location where the player was on the ground or beside a cobweb; the hover check teleports
   * the player back here.
   */
  public static HashMap<Player, Location> PlayerLastLoc;
  /**
   * Moves counted since wasdamaged was set; once the count reaches intConstants[8] it resets and
   * the player leaves wasdamaged.
   */
  private static HashMap<Player, Integer> damageTicks;
  /**
   * Count of glide moves in calcGlide; stored as a byte, so past 127 it wraps to a negative value.
   * Cleared whenever the block under the player is not in air().
   */
  public static HashMap<Player, Byte> glideAmount;
  /**
   * Filled by checkDamage for fire, contact and melee damage; calcPlayer moves the player into
   * wasdamaged on an over-limit climb, and the glide checks skip players still in it.
   */
  public static HashSet<Player> isonfire;

  /**
   * Order matters here: initFlagMessages indexes intConstants, and breakChest reads it, so
   * initIntConstants has to run first.
   */
  static
  {
    initIntConstants();

    initFlagMessages();

    saveLoc = new HashMap();
    ignore = new ArrayList();
    PlayersY = new HashMap();
    PlayersYcount = new HashMap();
    PlayerLastLoc = new HashMap();
    highLoc = new HashMap();
    goUpBefore = new HashMap();
    glideHigh = new HashMap();
    glideAmount = new HashMap();
    wasdamaged = new HashSet();
    damageTicks = new HashMap();
    isonfire = new HashSet();
  
    breakChest = intConstants[0] != 0;
  }

  private static boolean isAtLeast(int first, int second) {
    return first >= second;
  }

  /**
   * Exempts a joining player for 100 ticks, five seconds at the normal 20 ticks per second, then
   * drops their stale reference points so tracking restarts from wherever they are.
   */
  @EventHandler
  public void onJoin(PlayerJoinEvent event)
  {
    final Player player = event.getPlayer();
    ignore.add(player);
    Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
    {
      public void run()
      {
        // Removes a single copy; copies added by other handlers in the meantime keep the player
        // ignored.
        GlideHack.ignore.remove(player);
        GlideHack.saveLoc.remove(player);
        GlideHack.highLoc.remove(player);
        GlideHack.glideHigh.remove(player);
        GlideHack.goUpBefore.remove(player);
      }
    }
    , 100L);
  }

  /**
   * Clears every per-player entry so the maps keyed by Player objects don't keep players who have
   * left; removeAll drops all duplicate ignore entries.
   */
  @EventHandler
  public void onQuit(PlayerQuitEvent event)
  {
    Player player = event.getPlayer();
    ignore.removeAll(Collections.singleton(player));
    saveLoc.remove(player);
    PlayersY.remove(player);
    PlayersYcount.remove(player);
    PlayerLastLoc.remove(player);
    highLoc.remove(player);
    goUpBefore.remove(player);
    glideHigh.remove(player);
    glideAmount.remove(player);
    wasdamaged.remove(player);
    damageTicks.remove(player);
    isonfire.remove(player);
  }

  /**
   * Follows a climb until its peak. While goUpBefore is unset or false, it stores the current
   * location on each move, and once the Y stops increasing it sets goUpBefore from
   * intConstants[1], so later moves go to GlideImpulse. Example: highLoc.y 70.0 and current 70.4
   * give compareDoublesReversed 1, so nothing switches; a next move still at 70.4 gives 0 and the
   * switch is set.
   */
  public static void flyImpulse(Player player, PlayerMoveEvent event) {
    if (isNonZero(goUpBefore.containsKey(player) ? 1 : 0) && isNonZero(goUpBefore.get(player).booleanValue() ? 1 : 0))
    {
      GlideImpulse(player, event);
    }
    else {
      if (isZero(highLoc.containsKey(player) ? 1 : 0))
      {
        // Seeding one block lower makes the first comparison see the player as rising, not at a
        // peak.
        highLoc.put(player, player.getLocation().add(0.0D, -1.0D, 0.0D));
      }

      if (isZero(goUpBefore.containsKey(player) ? 1 : 0))
      {
        goUpBefore.put(player, intConstants[0] != 0);
      }

      // True when the current Y is at or below the previous one, meaning the climb has stopped.
      if (isNotPositive(compareDoublesReversed(player.getLocation().getY(), highLoc.get(player).getY())))
      {
        goUpBefore.put(player, intConstants[1] != 0);
      }

      highLoc.put(player, player.getLocation());
    }
  }

  /**
   * Moves the player back to the reference location in saveLoc; does nothing when none is stored,
   * for example after onJoin's delayed task or a teleport cleared it.
   */
  public static void teleportBack(Player player)
  {
    if (isNonZero(saveLoc.containsKey(player) ? 1 : 0))
    {
      player.teleport(saveLoc.get(player));
    }
  }

  /**
   * On fall damage taken while checkFly still sees open air around the player, schedules removal
   * of one ignore entry 20 ticks later; this handler adds nothing to the list itself.
   */
  @EventHandler
  public void onFakeDamage(EntityDamageEvent event)
  {
    if (isNonZero(event.getEntity() instanceof Player ? 1 : 0))
    {
    
      final Player player = (Player)event.getEntity();

      if (isSame(event.getCause(), EntityDamageEvent.DamageCause.FALL) && isNonZero(checkFly(player) ? 1 : 0))
      {
        Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
        {
          public void run()
          {
            ignore.remove(player);
          }
        }
        , 20L);
      }
    }
  }

  /**
   * Three-way comparison returning 1, 0 or -1; a NaN operand yields -1 because neither the greater
   * nor the equal test holds.
   */
  private static int compareDoubles(double first, double second)
  {
    return first > second ? 1 : first == second ? 0 : -1;
  }

  /**
   * Drops the climb and glide tracking so flyImpulse starts afresh; calcPlayer calls it when
   * checkFly says the player is supported.
   */
  public static void bodyImpulse(Player player)
  {
    highLoc.remove(player);
    goUpBefore.remove(player);
    glideAmount.remove(player);
    glideHigh.remove(player);
  }

  /**
   * Sends a move to calcGlide only when the player is rising or falling slower than 0.155232
   * blocks per move. Example: previous Y 70.0 and current 69.9 give 69.9 + 0.155232 = 70.055,
   * above 70.0, so calcGlide runs; at 69.8 the sum 69.955 falls short and it doesn't. The stored Y
   * is updated after the comparison, so each call compares with the move before.
   */
  public static void GlideImpulse(Player player, PlayerMoveEvent event)
  {
    if (isZero(glideHigh.containsKey(player) ? 1 : 0))
    {
      // Seeding 99 blocks above makes the first comparison fail, so nothing is judged until a
      // second height exists.
      glideHigh.put(player, Double.valueOf(player.getLocation().getY() + 99.0D));
    }

    if (isPositive(compareDoubles(player.getLocation().getY() + 0.155232D, glideHigh.get(player).doubleValue())))
    {
      calcGlide(player, event);
    }
    glideHigh.put(player, Double.valueOf(player.getLocation().getY()));
  }

  private static boolean isNotSame(Object first, Object second) {
    return first != second;
  }

  /**
   * Liquids, climbable blocks, webs, thin or partial blocks and pistons; a player in or beside one
   * of these is exempt from the height and glide checks. A new list is built on each call, and
   * every contains is a linear scan.
   */
  public static ArrayList<Material> ignoreBl()
  {
    ArrayList materials = new ArrayList();

    materials.add(Material.WATER);
    materials.add(Material.STATIONARY_WATER);
    materials.add(Material.STATIONARY_LAVA);
    materials.add(Material.LADDER);
    materials.add(Material.VINE);
    materials.add(Material.LAVA);
    materials.add(Material.WEB);

    materials.add(Material.SNOW);
    materials.add(Material.SNOW_BLOCK);
    materials.add(Material.SKULL);
    materials.add(Material.SOIL);
    materials.add(Material.IRON_FENCE);
    materials.add(Material.TRAP_DOOR);
    materials.add(Material.FLOWER_POT);
    materials.add(Material.STAINED_GLASS_PANE);
    materials.add(Material.THIN_GLASS);
    materials.add(Material.WOODEN_DOOR);
    materials.add(Material.WATER_LILY);
    materials.add(Material.CARPET);
    materials.add(Material.BOAT);

    materials.add(Material.PISTON_BASE);
    materials.add(Material.PISTON_EXTENSION);
    materials.add(Material.PISTON_MOVING_PIECE);
    materials.add(Material.PISTON_STICKY_BASE);
    return materials;
  }

  /**
   * Catches a player rising while standing on a cobweb. It needs a stored previous Y, not flying,
   * not creative or spectator, no permission flagMessages[intConstants[0]], a web 0.1 below the
   * feet, a Y above the previous move, no horse within 1×2×1 and no vehicle. It then pulls the
   * player to 0.09 below the previous Y, flags, and two ticks later sets them back to PlayersY.
   */
  public static void checkCobWebFly(final Player player, PlayerMoveEvent event)
  {
    if ((isNonZero(PlayersY.containsKey(player) ? 1 : 0)) && (isZero(player.isFlying() ? 1 : 0)) && (isZero(player.getGameMode().equals(GameMode.CREATIVE) ? 1 : 0)) && (isZero(player.getGameMode().equals(GameMode.SPECTATOR) ? 1 : 0)) && (isZero(player.hasPermission(flagMessages[intConstants[0]]) ? 1 : 0)) && (isSame(player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType(), Material.WEB)) && (isPositive(compareDoublesRatio(player.getLocation().getY(), PlayersY.get(player).doubleValue()))) && (isZero(player.getNearbyEntities(1.0D, 2.0D, 1.0D).stream().anyMatch(entity -> entity instanceof Horse) ? 1 : 0)) && (isNull(player.getVehicle())))
    {
    
      // The teleport runs before the flag; flagArgs has intConstants[1] slots and the message goes
      // at index intConstants[0], the same pattern every flag in this class uses.
      player.teleport(new Location(player.getWorld(), player.getLocation().getX(), PlayersY.get(player).doubleValue() - 0.09D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch()));String[] flagArgs = new String[intConstants[1]];flagArgs[intConstants[0]] = flagMessages[intConstants[1]];MovementUtils.flag(player, flagArgs);
    
      Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
      {
        public void run()
        {
          // PlayersY is looked up when the task runs, two ticks later, so it holds whatever
          // calcPlayer stored by then, not the value used for the first teleport.
          player.teleport(new Location(player.getWorld(), player.getLocation().getX(), GlideHack.PlayersY.get(player).doubleValue(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch()));
        }
      }
      , 2L);
    }
  }

  /**
   * Base64-decodes the input as UTF-8 text, then XORs each character with the key's characters in
   * turn, wrapping round the key; keyIndex starts at intConstants[0].
   */
  private static String decryptXor(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decoded = new StringBuilder();
    char[] keyChars = key.toCharArray();

    int keyIndex = intConstants[0];

    char[] chars = encoded.toCharArray();int length = chars.length; for (int index = intConstants[0]; isLess(index, length); index++)
    {
      char character = chars[index];
      decoded.append((char)(character ^ keyChars[(keyIndex++ % keyChars.length)]));
    }

    return String.valueOf(decoded);
  }

  private static boolean isGreater(int first, int second)
  {
    return first > second;
  }

  /**
   * Main per-move check for players not in ignore. In order it clears glideAmount when the player
   * is over a non-passable block, scans nine points under the feet for chests, minecarts,
   * enchanting tables and iron doors, and runs checkCobWebFly. It then counts and flags hovering
   * at one Y and records PlayersY. After that it bails out for passengers and flying players,
   * measures height gained since saveLoc against the jump limit, and passes on to flyImpulse.
   */
  public static void calcPlayer(final Player player, PlayerMoveEvent event)
  {
    if (isZero(ignore.contains(player) ? 1 : 0))
    {
      // 0.49 below the feet lands in the block the player stands on or is falling towards; a
      // non-passable block there ends any glide count.
      Location below = player.getLocation().add(0.0D, -0.49D, 0.0D);

      if (isZero(air().contains(below.getBlock().getType()) ? 1 : 0))
      {
        glideAmount.remove(player);
      }
      // set when a chest, minecart, enchanting table or iron door is under the player
      int onExemptBlock = intConstants[0];
      // Offsets −0.3, 0.0 and 0.3 on both axes give a 3×3 grid of nine points across the player's
      // width; compareDoublesStrict ends the loop once 0.3 + 0.3 = 0.6 exceeds 0.3.
      for (double offsetX = -0.3D; !isPositive(compareDoublesStrict(offsetX, 0.3D)); offsetX += 0.3D)
      {
        double offsetZ = -0.3D;
        while (!isPositive(compareDoublesStrict(offsetZ, 0.3D)))
        {
          Location location = player.getLocation();

          // 1.0E-13 below the feet samples the block under a player standing exactly on its top
          // surface, not the air block the feet are in.
          Material material = location.clone().add(offsetX, -1.0E-13D, offsetZ).getBlock().getType();
          // Any other block moves on to the next Z offset; a chest type or minecart sets the flag
          // and breaks the inner loop, skipping the rest of that X column.
          if ((isNotSame(material, Material.ENDER_CHEST)) && (isNotSame(material, Material.TRAPPED_CHEST)) && (isNotSame(material, Material.CHEST)) && (!isSame(material, Material.MINECART)))
          {
            if (isSame(material, Material.ENCHANTMENT_TABLE))
            {
              onExemptBlock = intConstants[1];
            }
            // Matches either iron door material.
            if ((!isNotSame(material, Material.IRON_DOOR)) || (isSame(material, Material.IRON_DOOR_BLOCK)))
            {
              onExemptBlock = intConstants[1];
            }
            offsetZ += 0.3D;
            continue;
          }
          onExemptBlock = intConstants[1];
          break;
        }
      }

      // Runs before the hover check, while PlayersY still holds the previous move's Y.
      checkCobWebFly(player, event);
      if ((isNonZero(PlayersY.containsKey(player) ? 1 : 0)) && (isZero(ignore.contains(player) ? 1 : 0)) && (isZero(ignoreBl().contains(player.getLocation().getBlock().getType()) ? 1 : 0)))
      {
        // On the ground, or next to a web, the else branch records PlayerLastLoc instead.
        if ((isZero(player.isOnGround() ? 1 : 0)) && (isZero(isBlockNearby(player.getLocation(), Material.WEB) ? 1 : 0)))
        {
          // A location unchanged since saveLoc was set means the player has not moved, so no hover
          // is counted.
          if ((isNonZero(saveLoc.containsKey(player) ? 1 : 0)) && (isZero(saveLoc.get(player).equals(player.getLocation()) ? 1 : 0)))
          {
            // the player hovers at the same height as on the last move
            if (isZero(compareDoublesSigned(PlayersY.get(player).doubleValue(), player.getLocation().getY())))
            {
              // Starts at intConstants[1] on the first hovering move and adds intConstants[1] on
              // each later one.
              if (isNonZero(PlayersYcount.containsKey(player) ? 1 : 0))
              {
                PlayersYcount.put(player, PlayersYcount.get(player).intValue() + intConstants[1]);
              }
              else
              {
                PlayersYcount.put(player, intConstants[1]);
              }

              // After more than intConstants[2] hovering moves, a player with a known grounded
              // location is sent back to it, and the checks below only decide whether to stop
              // early. With no such location known, the exemptions are checked and the player is
              // flagged.
              if ((isGreater(PlayersYcount.get(player).intValue(), intConstants[2])) && (isZero(ignore.contains(player) ? 1 : 0)))
              {
                if (isNonZero(PlayerLastLoc.containsKey(player) ? 1 : 0))
                {
                  // The teleport happens before creative, spectator and allow-flight players are
                  // filtered out, so it applies to them too.
                  player.teleport(PlayerLastLoc.get(player));

                  if (isNonZero(player.getGameMode().equals(GameMode.CREATIVE) ? 1 : 0))
                  {
                    return;
                  }

                  // FlyHackG's static teleport flags are shared with that check: a pending
                  // teleport is turned into wasteleporting, and that stops this move.
                  if (isNonZero(FlyHackG.isteleporting ? 1 : 0))
                  {
                    FlyHackG.wasteleporting = intConstants[1] != 0;
                    FlyHackG.isteleporting = intConstants[0] != 0;
                  }

                  if (isNonZero(FlyHackG.wasteleporting ? 1 : 0))
                  {
                    return;
                  }

                  if ((isNonZero(FlyHackG.wasteleporting ? 1 : 0)) && (isNonZero(FlyHackG.timer.delay(3000.0D) ? 1 : 0)))
                  {
                    FlyHackG.wasteleporting = intConstants[0] != 0;
                  }

                  if (isNonZero(player.getGameMode().equals(GameMode.SPECTATOR) ? 1 : 0))
                  {
                    return;
                  }

                  if (isNonZero(player.getAllowFlight() ? 1 : 0))
                  {
                    return;
                  }
                }
                else
                {
                  if (isSame(player.getLocation().getBlock().getType(), Material.TRAPPED_CHEST))
                  {
                    return;
                  }

                  if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
                  {
                    return;
                  }

                  if (isNonZero(player.isOp() ? 1 : 0))
                  {
                    return;
                  }

                  if (isNonZero(player.hasPermission(flagMessages[intConstants[3]]) ? 1 : 0))
                  {
                    return;
                  }

                  if (isSame(player.getLocation().getBlock().getType(), Material.CHEST))
                  {
                    return;
                  }

                  if (isNonZero(onExemptBlock))
                  {
                    return;
                  }

                  // Flags only when the block right under the feet is air and no teleport is
                  // pending.
                  if (((!isNonZero(player.isDead() ? 1 : 0)) || (!isSame(player.getLocation().getBlock().getType(), Material.CHEST)) || (isNotSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))) && (isSame(player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) && (isZero(FlyHackG.wasteleporting ? 1 : 0)))
                  {
                    String[] flagArgs = new String[intConstants[1]];
                    flagArgs[intConstants[0]] = flagMessages[intConstants[4]];
                    MovementUtils.flag(player, flagArgs);
                  }
                }
              }

              // A second, separate threshold: more than intConstants[5] hovering moves flags with
              // another message after its own exemption list, whether or not PlayerLastLoc is
              // known.
              if (isGreater(PlayersYcount.get(player).intValue(), intConstants[5]))
              {
                if (isSame(player.getLocation().getBlock().getType(), Material.TRAPPED_CHEST))
                {
                  return;
                }

                if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
                {
                  return;
                }

                if (isSame(player.getLocation().getBlock().getType(), Material.CHEST))
                {
                  return;
                }

                if (isNonZero(player.isOp() ? 1 : 0))
                {
                  return;
                }

                if (isNonZero(onExemptBlock))
                {
                  return;
                }

                if (isNonZero(player.hasPermission(flagMessages[intConstants[6]]) ? 1 : 0))
                {
                  return;
                }

                if (isNonZero(FlyHackG.isteleporting ? 1 : 0))
                {
                  FlyHackG.wasteleporting = intConstants[1] != 0;
                  FlyHackG.isteleporting = intConstants[0] != 0;
                }

                if (isNonZero(FlyHackG.wasteleporting ? 1 : 0))
                {
                  return;
                }

                if ((isNonZero(FlyHackG.wasteleporting ? 1 : 0)) && (isNonZero(FlyHackG.timer.delay(3000.0D) ? 1 : 0)))
                {
                  FlyHackG.wasteleporting = intConstants[0] != 0;
                }

                if ((isZero(player.isDead() ? 1 : 0)) && (isZero(FlyHackG.wasteleporting ? 1 : 0)))
                {
                  String[] flagArgs = new String[intConstants[1]];
                  flagArgs[intConstants[0]] = flagMessages[intConstants[7]];
                  MovementUtils.flag(player, flagArgs);
                }

                Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
                {
                  public void run()
                  {
                  }
                }
                , 2L);
              }
            }
            else
            {
              // Any change in Y resets the hover count.
              PlayersYcount.put(player, intConstants[0]);
            }
          }
        }
        else
        {
          PlayerLastLoc.put(player, player.getLocation());
        }
      }
      PlayersY.put(player, Double.valueOf(player.getLocation().getY()));

      try
      {
        // Scans every entity in every world for one carrying this player as passenger; a mounted
        // player has their reference points cleared and is not height-checked. Any exception
        // during the scan is swallowed and checking carries on.
        Iterator<World> worlds = Bukkit.getWorlds().iterator();
        while (!isZero(worlds.hasNext() ? 1 : 0))
        {
          World world = worlds.next();
          Iterator<Entity> entities = world.getEntities().iterator();
          while (!isZero(entities.hasNext() ? 1 : 0))
          {
            Entity entity = entities.next();
            if ((isNotNull(entity.getPassenger())) && (isNonZero(entity.getPassenger().equals(player) ? 1 : 0)))
            {
              saveLoc.remove(player);
              highLoc.remove(player);
              glideHigh.remove(player);
              goUpBefore.remove(player);
              return;
            }
          }
        }
      }
      catch (Exception exception)
      {
      }
      // A flying player loses saveLoc, glideHigh and highLoc, so the next non-flying move sets
      // fresh references.
      if (isNonZero(player.isFlying() ? 1 : 0))
      {
        saveLoc.remove(player);
        glideHigh.remove(player);
        highLoc.remove(player);
        return;
      }

      if (isZero(player.isDead() ? 1 : 0))
      {
        // Feet, head and the block above the head are sampled; an ignoreBl block in any of them
        // resets the references instead of checking.
        Material feetType = player.getLocation().getBlock().getType();

        Material headType = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 1.0D, player.getLocation().getZ()).getBlock().getType();

        Material aboveHeadType = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 2.0D, player.getLocation().getZ()).getBlock().getType();

        if ((isZero(ignoreBl().contains(feetType) ? 1 : 0)) && (isZero(ignoreBl().contains(headType) ? 1 : 0)) && (isZero(ignoreBl().contains(aboveHeadType) ? 1 : 0)))
        {
          // The first airborne sight of the player sets the reference point used for heightGain.
          if (isZero(saveLoc.containsKey(player) ? 1 : 0))
          {
            saveLoc.put(player, player.getLocation());
          }

          if (isNonZero(checkFly(player) ? 1 : 0))
          {
            // Gain since the reference point; saveLoc only moves while checkFly reports support,
            // so this is the height gained during the current airborne stretch.
            double heightGain = player.getLocation().getY() - saveLoc.get(player).getY();

            // Base limit for an ordinary jump; each Jump Boost effect adds 0.7 × (amplifier +
            // intConstants[1]). Example without effects: reference Y 64.0 and current 65.5 give a
            // gain of 1.5, which is at least 1.354, so the exemptions below are checked.
            double maxHeight = 1.354D;
            Iterator<PotionEffect> effects = player.getActivePotionEffects().iterator();
            while (!isZero(effects.hasNext() ? 1 : 0))
            {
              PotionEffect effect = effects.next();

              if (isNonZero(effect.getType().equals(PotionEffectType.JUMP) ? 1 : 0))
              {
                maxHeight += 0.7D * (effect.getAmplifier() + intConstants[1]);
              }
            }

            if (isNotNegative(compareDoublesSigned(heightGain, maxHeight)))
            {
              if (isNonZero(player.getGameMode().equals(GameMode.CREATIVE) ? 1 : 0))
              {
                return;
              }

              if (isNonZero(onExemptBlock))
              {
                return;
              }

              // A fire or hit mark becomes wasdamaged here, and each further over-limit move while
              // damaged adds one damage tick; at intConstants[8] ticks both reset. Until then both
              // flags below are skipped.
              if (isNonZero(isonfire.contains(player) ? 1 : 0))
              {
                wasdamaged.add(player);
              }

              if (isNonZero(wasdamaged.contains(player) ? 1 : 0))
              {
                isonfire.remove(player);
                damageTicks.put(player, damageTicks.getOrDefault(player, intConstants[0]) + intConstants[1]);
              }

              if (isAtLeast(damageTicks.getOrDefault(player, intConstants[0]), intConstants[8]))
              {
                damageTicks.put(player, intConstants[0]);
                wasdamaged.remove(player);
              }

              if (isNonZero(player.isOp() ? 1 : 0))
              {
                return;
              }

              if (isNonZero(player.hasPermission(flagMessages[intConstants[9]]) ? 1 : 0))
              {
                return;
              }

              if (isNonZero(player.getGameMode().equals(GameMode.SPECTATOR) ? 1 : 0))
              {
                return;
              }

              if (isSame(player.getLocation().getBlock().getType(), Material.TRAPPED_CHEST))
              {
                return;
              }

              if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
              {
                return;
              }

              if (isSame(player.getLocation().getBlock().getType(), Material.CHEST))
              {
                return;
              }

              if (isSame(player.getLocation().getBlock().getType(), Material.BOAT))
              {
                return;
              }

              // A gain of exactly this value is let through; the five exact values in the flag
              // conditions below are likewise never flagged.
              if (isZero(compareDoublesSigned(heightGain, 1.4199999868869781D)))
              {
                return;
              }

              if ((isZero(player.isDead() ? 1 : 0)) && (isZero(onExemptBlock)))
              {
                // The two branches share their conditions, except that the first also needs air
                // directly under the feet; they differ only in message text. FlyHackB.typeBelow,
                // keyed by UUID, rules out the door types recorded below the player, and players
                // in FlyHackH.wasbuilding are skipped.
                if ((isSame(player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) && (isZero(wasdamaged.contains(player) ? 1 : 0)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.SPRUCE_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.ACACIA_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.DARK_OAK_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.JUNGLE_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.WOODEN_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.IRON_DOOR)) && (isZero(isonfire.contains(player) ? 1 : 0)) && (isZero(FlyHackH.wasbuilding.contains(player) ? 1 : 0)) && (isZero(PlayerUtils.isBlockNearby(Material.DAYLIGHT_DETECTOR, player) ? 1 : 0)) && (isNonZero(compareDoublesSigned(heightGain, 1.3763359791121488D))) && (isNonZero(compareDoublesSigned(heightGain, 1.5411092609382138D))) && (isNonZero(compareDoublesSigned(heightGain, 1.6241870787446828D))) && (isNonZero(compareDoublesSigned(heightGain, 1.5457870772188045D))) && (isNonZero(compareDoublesSigned(heightGain, 1.390555072702206D))))
                {
                  String[] flagArgs = new String[intConstants[1]];
                  // The message is a prefix, heightGain, a separator and maxHeight; for example, a
                  // gain of 1.5 and a limit of 1.354 append "1.5" and "1.354".
                  flagArgs[intConstants[0]] = new StringBuilder(flagMessages[intConstants[10]]).append(heightGain).append(flagMessages[intConstants[2]]).append(maxHeight).toString();
                  MovementUtils.flag(player, flagArgs);
                }
                else if ((isZero(wasdamaged.contains(player) ? 1 : 0)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.SPRUCE_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.ACACIA_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.DARK_OAK_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.JUNGLE_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.WOODEN_DOOR)) && (isNotSame(FlyHackB.typeBelow.get(player.getUniqueId()), Material.IRON_DOOR)) && (isZero(isonfire.contains(player) ? 1 : 0)) && (isZero(FlyHackH.wasbuilding.contains(player) ? 1 : 0)) && (isZero(PlayerUtils.isBlockNearby(Material.DAYLIGHT_DETECTOR, player) ? 1 : 0)) && (isNonZero(compareDoublesSigned(heightGain, 1.3763359791121488D))) && (isNonZero(compareDoublesSigned(heightGain, 1.5411092609382138D))) && (isNonZero(compareDoublesSigned(heightGain, 1.6241870787446828D))) && (isNonZero(compareDoublesSigned(heightGain, 1.5457870772188045D))) && (isNonZero(compareDoublesSigned(heightGain, 1.390555072702206D))))
                {
                  String[] flagArgs = new String[intConstants[1]];
                  flagArgs[intConstants[0]] = new StringBuilder(flagMessages[intConstants[11]]).append(heightGain).append(flagMessages[intConstants[12]]).append(maxHeight).toString();
                  MovementUtils.flag(player, flagArgs);
                }
              }
            }

            // Runs after the height check on every airborne move, flagged or not, unless an
            // exemption above returned first.
            flyImpulse(player, event);
          }
          else {
            // checkFly says the player is supported, so the reference point follows them and the
            // climb and glide tracking restarts.
            saveLoc.put(player, player.getLocation());
            bodyImpulse(player);
          }
        }
        else
        {
          // In liquid, on a ladder or in another ignoreBl block, the references reset to here and
          // glide tracking is dropped.
          saveLoc.put(player, player.getLocation());
          highLoc.put(player, player.getLocation());
          glideHigh.remove(player);
          goUpBefore.remove(player);
        }
      }
    }
  }

  public static void impulse()
  {
    checkPlayers();
  }

  private static boolean isNotPositive(int value) {
    return value <= 0;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  private static boolean isSame(Object first, Object second) {
    return first == second;
  }

  /**
   * Counts slow-falling moves in open air and flags once the count passes intConstants[12], then
   * again with another message past intConstants[20]. The four sample points sit 0.5 block out
   * diagonally and half a block up; if any is in an ignoreBl block nothing is counted. deltaY
   * comes from the event's from and to positions.
   */
  public static void calcGlide(final Player player, PlayerMoveEvent event)
  {
    final Location location = player.getLocation();

    double offset = 0.5D;

    Location plusXPlusZ = new Location(player.getWorld(), location.getX() + offset, location.getY() + 0.5D, location.getZ() + offset);

    Location plusXMinusZ = new Location(player.getWorld(), location.getX() + offset, location.getY() + 0.5D, location.getZ() - offset);

    Location minusXPlusZ = new Location(player.getWorld(), location.getX() - offset, location.getY() + 0.5D, location.getZ() + offset);

    Location minusXMinusZ = new Location(player.getWorld(), location.getX() - offset, location.getY() + 0.5D, location.getZ() - offset);

    if ((isZero(ignoreBl().contains(plusXPlusZ.getBlock().getType()) ? 1 : 0)) && (isZero(ignoreBl().contains(plusXMinusZ.getBlock().getType()) ? 1 : 0)) && (isZero(ignoreBl().contains(minusXPlusZ.getBlock().getType()) ? 1 : 0)) && (isZero(ignoreBl().contains(minusXMinusZ.getBlock().getType()) ? 1 : 0)))
    {
      // A missing count starts at intConstants[0] and is raised before any comparison, so the
      // first counted move already has one step added.
      if (isZero(glideAmount.containsKey(player) ? 1 : 0))
      {
        glideAmount.put(player, Byte.valueOf((byte)intConstants[0]));
      }

      glideAmount.put(player, Byte.valueOf((byte)(glideAmount.get(player).byteValue() + intConstants[1])));

      int glideLimit = intConstants[12];
      try {
        // Stops here while the player is in a boat block or the count is still at or below the
        // limit.
        if ((!isNotSame(player.getLocation().getBlock().getType(), Material.BOAT)) || (!isGreater(glideAmount.get(player).byteValue(), glideLimit)))
        {
          return;
        }

        if (isNonZero(UtilForPlayer.isInWater(player) ? 1 : 0))
        {
          return;
        }

        // To minus from gives this move's vertical change, negative while falling.
        double deltaY = event.getTo().getY() - event.getFrom().getY();

        if (isSame(player.getLocation().getBlock().getType(), Material.WATER))
        {
          return;
        }

        if (isSame(player.getLocation().getBlock().getType(), Material.TRAPPED_CHEST))
        {
          return;
        }

        if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
        {
          return;
        }

        if (isSame(player.getLocation().getBlock().getType(), Material.CHEST))
        {
          return;
        }

        if (isNonZero(player.isOp() ? 1 : 0))
        {
          return;
        }

        if (isNonZero(breakChest ? 1 : 0))
        {
          return;
        }

        if (isNonZero(player.hasPermission(flagMessages[intConstants[18]]) ? 1 : 0))
        {
          return;
        }

        // A step of exactly this value and a level move, deltaY 0, are not treated as gliding.
        if (isZero(compareDoublesAlt(deltaY, 1.4199999868869781D)))
        {
          return;
        }

        if (isZero(compareDoublesAlt(deltaY, 0.0D)))
        {
          return;
        }

        // Also skips players near or on top of chests and trapped chests.
        if ((isZero(player.isDead() ? 1 : 0)) && (isZero(PlayerUtils.isBlockNearby(Material.CHEST, player) ? 1 : 0)) && (isZero(isonfire.contains(player) ? 1 : 0)) && (isZero(PlayerUtils.IsUnderPlayer(player, Material.CHEST) ? 1 : 0)) && (isZero(PlayerUtils.IsUnderPlayer(player, Material.TRAPPED_CHEST) ? 1 : 0)) && (isZero(FlyHackH.wasbuilding.contains(player) ? 1 : 0)))
        {
          String[] flagArgs = new String[intConstants[1]];
          flagArgs[intConstants[0]] = new StringBuilder(flagMessages[intConstants[19]]).append(deltaY).toString();
          MovementUtils.flag(player, flagArgs);
        }

        // The second tier repeats most exemptions and adds a trap-door test through a DataPlayer
        // built for this player.
        if (isGreater(glideAmount.get(player).byteValue(), intConstants[20])) {
          DataPlayer dataPlayer = new DataPlayer(player);

          if (isNonZero(UtilForPlayer.isInWater(player) ? 1 : 0))
          {
            return;
          }

          if (isSame(player.getLocation().getBlock().getType(), Material.WATER))
          {
            return;
          }

          if (isSame(player.getLocation().getBlock().getType(), Material.TRAPPED_CHEST))
          {
            return;
          }

          if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
          {
            return;
          }

          if (isNonZero(breakChest ? 1 : 0))
          {
            return;
          }

          if (isSame(player.getLocation().getBlock().getType(), Material.CHEST))
          {
            return;
          }

          if (isNonZero(player.isOp() ? 1 : 0))
          {
            return;
          }

          if (isNonZero(player.hasPermission(flagMessages[intConstants[21]]) ? 1 : 0))
          {
            return;
          }

          if (isNonZero(dataPlayer.isOnTrapDoor() ? 1 : 0))
          {
            return;
          }

          if (isZero(compareDoublesAlt(deltaY, 1.4199999858859782D)))
          {
            return;
          }

          if (isZero(compareDoublesAlt(deltaY, 0.0D)))
          {
            return;
          }

          if (isZero(compareDoublesAlt(deltaY, 1.4199999868869781D)))
          {
            return;
          }

          if ((isZero(player.isDead() ? 1 : 0)) && (isZero(PlayerUtils.isBlockNearby(Material.CHEST, player) ? 1 : 0)) && (isZero(isonfire.contains(player) ? 1 : 0)) && (isZero(FlyHackH.wasbuilding.contains(player) ? 1 : 0)))
          {
            String[] flagArgs = new String[intConstants[1]];
            flagArgs[intConstants[0]] = new StringBuilder(flagMessages[intConstants[20]]).append(deltaY).toString();
            MovementUtils.flag(player, flagArgs);
          }
        }

        if (isNonZero(player.isOp() ? 1 : 0))
        {
          // Scaling the direction by zero leaves no horizontal part, so the velocity becomes
          // straight down at 2.2 blocks per tick.
          Vector velocity = player.getLocation().getDirection().multiply(0.0D).setY(-2.2D);
          player.setVelocity(velocity);
        }

      }
      catch (Exception exception)
      {
        // Any failure in the checks broadcasts a message with the player's name to the server and
        // prints the stack trace; that move is not flagged.
        Bukkit.broadcastMessage(new StringBuilder(flagMessages[intConstants[22]]).append(player.getName()).toString());
        exception.printStackTrace();
      }
    }
  }

  private static boolean isNull(Object object)
  {
    return object == null;
  }

  /**
   * Teleports clear all tracking for a player who is not ignored and not standing in a web, so
   * height gains are measured from the destination.
   */
  @EventHandler
  public void onTeleport(PlayerTeleportEvent event)
  {
    Player player = event.getPlayer();

    if ((isZero(ignore.contains(player) ? 1 : 0)) && (isNotSame(player.getLocation().getBlock().getType(), Material.WEB)))
    {
      saveLoc.remove(player);
      ignore.remove(player);
      glideHigh.remove(player);
      highLoc.remove(player);
      glideHigh.remove(player);
      goUpBefore.remove(player);

      PlayerLastLoc.remove(player);
      PlayersY.remove(player);
    }
  }

  /**
   * Same three-way result as compareDoubles; calcPlayer reads 0 as an exact match for the hover
   * and fixed-gain tests.
   */
  private static int compareDoublesSigned(double first, double second)
  {
    return first > second ? 1 : first == second ? 0 : -1;
  }

  private static boolean isNotNegative(int value)
  {
    return value >= 0;
  }


  /**
   * Registers this listener with the plugin manager and stores the plugin that later owns the
   * delayed tasks.
   */
  public GlideHack(Main plugin) {
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    instance = plugin;
  }

  /**
   * Unlike compareDoubles, a NaN operand here yields 1, because only the less-than and equal tests
   * are checked before the fallthrough.
   */
  private static int compareDoublesStrict(double first, double second)
  {
    return first < second ? -1 : first == second ? 0 : 1;
  }

  public static void checkPlayers() {
  }

  /**
   * Fences, fence gates and cobblestone walls; checkFly and checkSlapFly count them as passable,
   * and checkSlapFly treats standing on one as supported.
   */
  public static ArrayList<Material> fences()
  {
    ArrayList materials = new ArrayList();
    materials.add(Material.COBBLE_WALL);
    materials.add(Material.FENCE);
    materials.add(Material.FENCE_GATE);
    materials.add(Material.ACACIA_FENCE);
    materials.add(Material.ACACIA_FENCE_GATE);
    materials.add(Material.BIRCH_FENCE);
    materials.add(Material.BIRCH_FENCE_GATE);
    materials.add(Material.DARK_OAK_FENCE);
    materials.add(Material.DARK_OAK_FENCE_GATE);
    materials.add(Material.JUNGLE_FENCE);
    materials.add(Material.JUNGLE_FENCE_GATE);
    materials.add(Material.NETHER_FENCE);
    materials.add(Material.SPRUCE_FENCE);
    materials.add(Material.SPRUCE_FENCE_GATE);
    return materials;
  }

  /**
   * Same three-way result as compareDoubles; checkCobWebFly reads a positive result as the player
   * being higher than on the last move.
   */
  private static int compareDoublesRatio(double first, double second) {
    return first > second ? 1 : first == second ? 0 : -1;
  }

  /**
   * Looks at the block containing the location and its eight horizontal neighbours on the same
   * level, nine in all, and stops at the first whose type matches; blocks above or below are not
   * examined.
   */
  public static boolean isBlockNearby(Location location,
                                      Material material)
  {
    Location blockLocation = location.getBlock().getLocation();
    ArrayList locations = new ArrayList();
    locations.add(blockLocation.clone());
    locations.add(blockLocation.clone().add(1.0D, 0.0D, 0.0D));
    locations.add(blockLocation.clone().add(-1.0D, 0.0D, 0.0D));
    locations.add(blockLocation.clone().add(0.0D, 0.0D, -1.0D));
    locations.add(blockLocation.clone().add(0.0D, 0.0D, 1.0D));
    locations.add(blockLocation.clone().add(1.0D, 0.0D, 1.0D));
    locations.add(blockLocation.clone().add(-1.0D, 0.0D, 1.0D));
    locations.add(blockLocation.clone().add(1.0D, 0.0D, -1.0D));
    locations.add(blockLocation.clone().add(-1.0D, 0.0D, -1.0D));
    Iterator iterator = locations.iterator();
    Location candidate;
    // The do-while returns the intConstants[0] result once the list runs out and the
    // intConstants[1] result on a match.
    do {
      if (isZero(iterator.hasNext() ? 1 : 0))
        return intConstants[0] != 0;
      candidate = (Location)iterator.next();
    } while (!isSame(candidate.getBlock().getType(), material));
    return intConstants[1] != 0;
  }

  /**
   * Derives a DES key by hashing the key string and keeping the first intConstants[2] bytes, then
   * decrypts the Base64 input; intConstants[3] is 2, the value of Cipher.DECRYPT_MODE. On any
   * failure it prints the stack trace and returns null.
   */
  private static String decryptDesWithDigestKey(String encrypted, String key) {
    try {
      SecretKeySpec secretKey = 
        new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");

      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[3], secretKey);

      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace(); }
    return null;
  }

  /**
   * Decides whether the player is unsupported. Soul sand at or half a block under the feet moves
   * saveLoc to 0.2 above the player and returns the intConstants[0] result. A web block also
   * returns that result, and an ender chest returns the intConstants[1] result. Otherwise it
   * samples four points 0.5 out diagonally at foot height, and hands the decision to checkSlapFly
   * only when none is in an ignoreBl block and all four are passable 0.1 lower.
   */
  public static boolean checkFly(Player player)
  {
    if ((isNotSame(player.getLocation().getBlock().getType(), Material.SOUL_SAND)) && (isNotSame(player.getLocation().add(0.0D, -0.5D, 0.0D).getBlock().getType(), Material.SOUL_SAND)))
    {
      if (isSame(player.getLocation().getBlock().getType(), Material.WEB))
      {
        return intConstants[0] != 0;
      }

      if (isSame(player.getLocation().getBlock().getType(), Material.ENDER_CHEST))
      {
        return intConstants[1] != 0;
      }

      Location location = player.getLocation();

      double offset = 0.5D;

      Location plusXPlusZ = new Location(player.getWorld(), location.getX() + offset, location.getY(), location.getZ() + offset);

      Location plusXMinusZ = new Location(player.getWorld(), location.getX() + offset, location.getY(), location.getZ() - offset);

      Location minusXPlusZ = new Location(player.getWorld(), location.getX() - offset, location.getY(), location.getZ() + offset);

      Location minusXMinusZ = new Location(player.getWorld(), location.getX() - offset, location.getY(), location.getZ() - offset);

      // Passable means air() plus every fence type.
      ArrayList passable = air();
      Iterator<Material> fenceIterator = fences().iterator();
      while (!isZero(fenceIterator.hasNext() ? 1 : 0))
      {
        Material fence = fenceIterator.next();
        passable.add(fence);
      }

      // corners whose block is not passable are moved out of the world
      if (isZero(passable.contains(plusXPlusZ.getBlock().getType()) ? 1 : 0))
      {
        // Location.add changes and returns the same object, so the corner itself moves down by
        // 2147483647 blocks, and the later tests look at that far position instead of the solid
        // block.
        plusXPlusZ = plusXPlusZ.add(0.0D, -2.147483647E9D, 0.0D);
      }

      if (isZero(passable.contains(plusXMinusZ.getBlock().getType()) ? 1 : 0))
      {
        plusXMinusZ = plusXMinusZ.add(0.0D, -2.147483647E9D, 0.0D);
      }

      if (isZero(passable.contains(minusXPlusZ.getBlock().getType()) ? 1 : 0))
      {
        minusXPlusZ = minusXPlusZ.add(0.0D, -2.147483647E9D, 0.0D);
      }

      if (isZero(passable.contains(minusXMinusZ.getBlock().getType()) ? 1 : 0))
      {
        minusXMinusZ = minusXMinusZ.add(0.0D, -2.147483647E9D, 0.0D);
      }

      int result;
      if (isNonZero(ignoreBl().contains(plusXPlusZ.getBlock().getType()) ? 1 : 0))
      {
        result = intConstants[0];
      }
      else if (isNonZero(ignoreBl().contains(plusXMinusZ.getBlock().getType()) ? 1 : 0))
      {
        result = intConstants[0];
      }
      else if (isNonZero(ignoreBl().contains(minusXPlusZ.getBlock().getType()) ? 1 : 0))
      {
        result = intConstants[0];
      }
      else if (isNonZero(ignoreBl().contains(minusXMinusZ.getBlock().getType()) ? 1 : 0))
      {
        result = intConstants[0];
      }
      else if ((isNonZero(passable.contains(plusXPlusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(plusXMinusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(minusXPlusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(minusXMinusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)))
      {
        // Only here, with all four corners passable a tenth of a block lower, does checkSlapFly
        // make the decision.
        result = checkSlapFly(player) ? 1 : 0;
      }
      else
      {
        result = intConstants[0];
      }
      // result holds only 0 or 1, so masking the low bit turns it back into the boolean.
      return (result & 0x1) != 0;
    }

    // Moves the reference point to 0.2 above the player, so the next gain is measured from here.
    saveLoc.put(player, player.getLocation().add(0.0D, 0.2D, 0.0D));
    return intConstants[0] != 0;
  }

  /**
   * Materials a player can stand in or pass through, such as air, plants, signs, torches, rails,
   * pressure plates, liquids and webs, plus five materials looked up by numeric id from
   * intConstants[13] to [17]. A new list is built on each call.
   */
  public static ArrayList<Material> air()
  {
    ArrayList materials = new ArrayList();
    materials.add(Material.AIR);
    materials.add(Material.SAPLING);
    materials.add(Material.WATER_LILY);
    materials.add(Material.SIGN);
    materials.add(Material.SIGN_POST);
    materials.add(Material.WALL_SIGN);
    materials.add(Material.getMaterial(intConstants[13]));
    materials.add(Material.getMaterial(intConstants[14]));
    materials.add(Material.getMaterial(intConstants[15]));
    materials.add(Material.getMaterial(intConstants[16]));
    materials.add(Material.SNOW);
    materials.add(Material.getMaterial(intConstants[17]));
    materials.add(Material.LONG_GRASS);
    materials.add(Material.DOUBLE_PLANT);
    materials.add(Material.WATER);
    materials.add(Material.STATIONARY_WATER);
    materials.add(Material.SKULL);
    materials.add(Material.RED_MUSHROOM);
    materials.add(Material.BROWN_MUSHROOM);
    materials.add(Material.TORCH);
    materials.add(Material.REDSTONE_TORCH_OFF);
    materials.add(Material.REDSTONE_TORCH_ON);
    materials.add(Material.WHEAT);
    materials.add(Material.FLOWER_POT);
    materials.add(Material.LEVER);
    materials.add(Material.STONE_BUTTON);
    materials.add(Material.WOOD_BUTTON);
    materials.add(Material.WEB);
    materials.add(Material.REDSTONE_WIRE);
    materials.add(Material.CARPET);
    materials.add(Material.RAILS);
    materials.add(Material.ACTIVATOR_RAIL);
    materials.add(Material.DETECTOR_RAIL);
    materials.add(Material.POWERED_RAIL);
    materials.add(Material.GOLD_PLATE);
    materials.add(Material.IRON_PLATE);
    materials.add(Material.WOOD_PLATE);
    materials.add(Material.STONE_PLATE);
    return materials;
  }

  private static boolean isLess(int first, int second)
  {
    return first < second;
  }

  /**
   * Second pass over the same four diagonal corners, half a block higher: returns the
   * intConstants[1] result, read as airborne, only when all four are passable at 0.4 above the
   * feet. A fence below with none above, farmland below and carpet below each count as supported
   * first.
   */
  public static boolean checkSlapFly(Player player)
  {
    Location location = player.getLocation();

    double offset = 0.5D;

    Location plusXPlusZ = new Location(player.getWorld(), location.getX() + offset, location.getY() + 0.5D, location.getZ() + offset);

    Location plusXMinusZ = new Location(player.getWorld(), location.getX() + offset, location.getY() + 0.5D, location.getZ() - offset);

    Location minusXPlusZ = new Location(player.getWorld(), location.getX() - offset, location.getY() + 0.5D, location.getZ() + offset);

    Location minusXMinusZ = new Location(player.getWorld(), location.getX() - offset, location.getY() + 0.5D, location.getZ() - offset);

    ArrayList passable = air();
    Iterator<Material> fenceIterator = fences().iterator();
    while (!isZero(fenceIterator.hasNext() ? 1 : 0))
    {
      Material fence = fenceIterator.next();
      passable.add(fence);
    }


    // A fence below but not above means the player is standing on top of a fence.
    if ((isNonZero(fences().contains(player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isZero(fences().contains(player.getLocation().add(0.0D, 1.0D, 0.0D).getBlock().getType()) ? 1 : 0))) {
      return intConstants[0] != 0;
    }

    if (isSame(player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType(), Material.SOIL))
    {
      return intConstants[0] != 0;
    }

    if (isSame(player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType(), Material.CARPET))
    {
      return intConstants[0] != 0;
    }

    if (isZero(passable.contains(plusXPlusZ.getBlock().getType()) ? 1 : 0))
    {
      plusXPlusZ = plusXPlusZ.add(0.0D, -2.147483647E9D, 0.0D);
    }

    if (isZero(passable.contains(plusXMinusZ.getBlock().getType()) ? 1 : 0))
    {
      plusXMinusZ = plusXMinusZ.add(0.0D, -2.147483647E9D, 0.0D);
    }

    if (isZero(passable.contains(minusXPlusZ.getBlock().getType()) ? 1 : 0))
    {
      minusXPlusZ = minusXPlusZ.add(0.0D, -2.147483647E9D, 0.0D);
    }

    if (isZero(passable.contains(minusXMinusZ.getBlock().getType()) ? 1 : 0))
    {
      minusXMinusZ = minusXMinusZ.add(0.0D, -2.147483647E9D, 0.0D);
    }

    if ((isNonZero(passable.contains(plusXPlusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(plusXMinusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(minusXPlusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)) && (isNonZero(passable.contains(minusXMinusZ.add(0.0D, -0.1D, 0.0D).getBlock().getType()) ? 1 : 0)))
    {
      return intConstants[1] != 0;
    }

    return intConstants[0] != 0;
  }

  private static boolean isNotNull(Object object)
  {
    return object != null;
  }

  /**
   * Soul sand within 0.5 below puts the player in ignore for 40 ticks, and since calcPlayer skips
   * ignored players this move goes unchecked too. Slime directly below ignores the player for 40
   * ticks and then drops saveLoc, so the bounce is measured from a fresh reference.
   */
  @EventHandler
  public void onMove(PlayerMoveEvent event)
  {
    final Player player = event.getPlayer();

    if (isNonZero(MovementUtils.isBlockAffecting(player.getLocation().add(0.0D, -0.5D, 0.0D), Material.SOUL_SAND) ? 1 : 0))
    {
      ignore.add(player);
      Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
      {
        public void run()
        {
          GlideHack.ignore.remove(player);
        }

      }, 40L);
    }

    // Slime and calcPlayer are exclusive branches; the soul-sand test above runs independently of
    // them.
    if (isSame(player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType(), Material.SLIME_BLOCK))
    {
      ignore.add(player);
      Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
      {
        public void run()
        {
          GlideHack.saveLoc.remove(player);
          GlideHack.ignore.remove(player);
        }

      }, 40L);
    }
    else
    {
      calcPlayer(player, event);
    }
  }

  /**
   * A velocity change ignores the player for a time scaled by the upward speed, (long)(y × 20) + 5
   * ticks. Example: y 0.42 gives 8.4, truncated to 8, plus 5 makes 13 ticks; saveLoc is then
   * dropped so the next reference is set after the push.
   */
  @EventHandler
  public void onVelocity(PlayerVelocityEvent event)
  {
    final Player player = event.getPlayer();
    ignore.add(player);
    Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable()
    {
      public void run()
      {
        GlideHack.ignore.remove(player);
        GlideHack.saveLoc.remove(player);
      }
    }
    , (long)(event.getVelocity().getY() * 20.0D) + 5L);
  }

  /**
   * Fills the message table once during class initialisation, at indexes taken from intConstants.
   * Entries from the DES helpers are null when their decryption fails. Some entries are read as
   * permission names, others as flag-message prefixes.
   */
  private static void initFlagMessages()
  {
    flagMessages = new String[intConstants[23]];

    flagMessages[intConstants[0]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[1]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[3]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[4]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[6]] = decryptXor("", "");
    flagMessages[intConstants[7]] = decryptXor("", "");
    flagMessages[intConstants[9]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[10]] = decryptXor("", "");
    flagMessages[intConstants[2]] = decryptXor("", "");
    flagMessages[intConstants[11]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[12]] = decryptDesWithDigestKey("", "");
    flagMessages[intConstants[18]] = decryptDesWithDigestKey("", "");
    flagMessages[intConstants[19]] = decryptXor("", "");
    flagMessages[intConstants[21]] = decryptDesWithEmptyKey("", "");
    flagMessages[intConstants[20]] = decryptXor("", "");
    flagMessages[intConstants[22]] = decryptXor("", "");
  }

  /**
   * Same ordering as compareDoublesStrict, including 1 for NaN; flyImpulse treats a non-positive
   * result as the end of a climb.
   */
  private static int compareDoublesReversed(double first, double second)
  {
    return first < second ? -1 : first == second ? 0 : 1;
  }

  private static boolean isPositive(int value)
  {
    return value > 0;
  }

  /**
   * Builds the 24-entry table from constant arithmetic; entries serve as thresholds, array sizes
   * and indexes into flagMessages, and some fill more than one of these roles.
   */
  private static void initIntConstants()
  {
    intConstants = new int[24];

    intConstants[0] = (0xE ^ 0x4 ^ 0x77 ^ 0x5C) & (81 + 36 - 85 + 98 ^ 0 + 93 - 36 + 110 ^ -1);

    intConstants[1] = ((0xB2 ^ 0x84 ^ 0x8C) & (93 + 16 - 39 + 55 ^ 0 + 32 + 11 + 24 ^ -1)) >= 0 ? 1 : 0;

    intConstants[2] = (0x77 ^ 0x13 ^ 0x3C ^ 0x50);

    intConstants[3] = 2;

    intConstants[4] = 3;

    intConstants[5] = (0x1 ^ 0x15);

    intConstants[6] = (0x75 ^ 0x71);

    intConstants[7] = (0x32 ^ 0x37);

    intConstants[8] = (0x55 ^ 0xF);

    intConstants[9] = (0x85 ^ 0xBD ^ (0x3A ^ 0x4));

    intConstants[10] = (0xB0 ^ 0xB7);

    intConstants[11] = (0x57 ^ 0x5E);

    intConstants[12] = (0x10 ^ 0x1 ^ (0x37 ^ 0x2C));

    intConstants[13] = 80 + 132 - 141 + 77 ^ 34 + 98 - 0 + 7;

    intConstants[14] = (0x1D ^ 0x3D);

    intConstants[15] = 147 + 148 - 265 + 141 ^ 84 + 41 - 95 + 112;

    intConstants[16] = (0x8B ^ 0xAD);

    intConstants[17] = 72 + 26 - -54 + 23;

    intConstants[18] = (0xBA ^ 0xB1);

    intConstants[19] = (0x25 ^ 0x1D ^ (0x8A ^ 0xBE));

    intConstants[20] = (0x50 ^ 0x5E);

    intConstants[21] = (0x21 ^ 0x2C);

    intConstants[22] = 94 + 53 - 44 + 30 ^ 18 + 50 - -55 + 15;

    intConstants[23] = (0x13 ^ 0x3);
  }

  private static boolean isZero(int value)
  {
    return value == 0;
  }

  /**
   * Marks a player for the damage exemption on fire, burning, melee and contact damage; calcPlayer
   * clears the mark on the next over-limit climb and moves the player into wasdamaged.
   */
  @EventHandler
  public void checkDamage(EntityDamageEvent event)
  {
    if (isNonZero(event.getEntity() instanceof Player ? 1 : 0))
    {
      if ((isSame(event.getCause(), EntityDamageEvent.DamageCause.FIRE)) || (isSame(event.getCause(), EntityDamageEvent.DamageCause.FIRE_TICK)) || (isSame(event.getCause(), EntityDamageEvent.DamageCause.ENTITY_ATTACK)) || (isSame(event.getCause(), EntityDamageEvent.DamageCause.CONTACT)))
      {
        isonfire.add((Player)event.getEntity());
      }
    }
  }

  /**
   * Same shape as decryptDesWithDigestKey, but it uses the whole digest as key material and takes
   * the digest and cipher names from its own literals; on failure it prints the stack trace and
   * returns null.
   */
  private static String decryptDesWithEmptyKey(String encrypted, String key) { try { SecretKeySpec secretKey = 
        new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

      Cipher cipher = Cipher.getInstance("");
      cipher.init(intConstants[3], secretKey);

      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace(); }
    return null;
  }

  /**
   * Three-way comparison used by calcGlide, where 0 marks an exact match with the fixed step value
   * or a level move.
   */
  private static int compareDoublesAlt(double first, double second)
  {
    return first > second ? 1 : first == second ? 0 : -1;
  }
 
}
