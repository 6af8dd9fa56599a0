/*
 * Flags players who keep a steady height while every sampled point under their feet is water,
 * using Bukkit move events and a count of such moves in a row. A move is judged only when
 * isOnGround2 finds no supporting block 0.2 below the feet. Two ViolationLevelManagement counters
 * are shared by the handlers: canceltimer is set to 6 by death, non-plugin teleports and non-fall
 * damage, then counted down once per airborne move, and the check is skipped while it is positive;
 * vl counts steady-height water moves and is reset to 0 by any other vertical change. The static
 * initializer must fill intConstants before the strings and material list, since both index
 * through it.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.ViolationLevelManagement;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class JesusB implements Listener {
   /**
    * Grace counter: set to 6 by the death, teleport and damage handlers and lowered by 1 on each
    * airborne move before the water test may run.
    */
   public ViolationLevelManagement canceltimer = new ViolationLevelManagement();
   /**
    * Counts steady-height moves over water in a row; onMove resets it to 0 and passes it 12
    * through shouldPunish.
    */
   public ViolationLevelManagement vl = new ViolationLevelManagement();
   /**
    * Depth below the feet that isOnBlock2 samples, so the block under a player standing exactly on
    * a block boundary is the one read.
    */
   private static final double GROUND_THRESHOLD = 0.001D;
   public WeakHashMap<Player, Location> tempLoc = new WeakHashMap<>();
   /**
    * Filled by initIntConstants; entries 1 to 10 hold 0 to 9, entry 0 holds 10, entry 11 holds 12
    * and entry 12 holds -2, and these serve as array sizes, indices and loop bounds.
    */
   private static int[] intConstants;
   /**
    * Six entries: slot 0 prefixes the flag message, slot 1 is the name filter for onGroundLoc and
    * slots 2 to 5 are the name tests in isOnGround2; a slot holds null if its decryption threw.
    */
   private static String[] decryptedStrings;
   private static List<Material> unsolidMaterialsGlide;

   private static void initStrings() {
      // The array has intConstants[7] = 6 slots, filled at indices 0 to 5, so intConstants must
      // already be set.
      decryptedStrings = new String[intConstants[7]];
      decryptedStrings[intConstants[1]] = xorDecode("", "");
      decryptedStrings[intConstants[2]] = xorDecode("", "");
      decryptedStrings[intConstants[3]] = xorDecode("", "");
      decryptedStrings[intConstants[4]] = decryptDesNoKey("", "");
      decryptedStrings[intConstants[5]] = decryptDes("", "");
      decryptedStrings[intConstants[6]] = decryptDes("", "");
   }

   private static void initIntConstants() {
      intConstants = new int[13];
      intConstants[0] = 120 ^ 114;
      // Worked: 192^212 = 20 and 54^102 = 80, so the inner term is ~84, its complement is 84, and
      // 1 & 84 = 0; the next line likewise gives 1.
      intConstants[1] = 1 & ~(-1 & ~(192 ^ 212) & ~(54 ^ 102));
      intConstants[2] = 1 & ~(0 & ~(44 ^ 22) & ~(164 ^ 206));
      intConstants[3] = 2;
      intConstants[4] = 3;
      intConstants[5] = 12 ^ 8;
      intConstants[6] = 5;
      intConstants[7] = 6;
      intConstants[8] = 7;
      intConstants[9] = 24 ^ 16;
      intConstants[10] = 9;
      intConstants[11] = 12;
      intConstants[12] = -2;
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static boolean isSame(Object a, Object b) {
      return a == b;
   }

   private static boolean isNotSame(Object a, Object b) {
      return a != b;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   /**
    * Registers with the plugin manager here, so each constructed instance receives its own stream
    * of events.
    */
   public JesusB(Main plugin) {
      plugin.getServer().getPluginManager().registerEvents(this, plugin);
   }

   @EventHandler
   public void onDeath(PlayerDeathEvent event) {
      Player player = event.getEntity();
      // Six airborne moves after a death go unchecked while canceltimer counts down.
      this.canceltimer.setVL(player, intConstants[7]);
   }

   @EventHandler
   public void onTeleport(PlayerTeleportEvent event) {
      Player player = event.getPlayer();
      // Only teleports caused by plugins leave the grace counter alone; all other causes reset it
      // to 6.
      if (!isSame(event.getCause(), PlayerTeleportEvent.TeleportCause.PLUGIN)) {
         this.canceltimer.setVL(player, intConstants[7]);
      }
   }

   @EventHandler
   public void onDamage(EntityDamageEvent event) {
      // Any damage to a player except falling resets the grace counter, so knockback into water is
      // not judged at once.
      if (!isZero(event.getEntity() instanceof Player ? 1 : 0) && isNotSame(event.getCause(), EntityDamageEvent.DamageCause.FALL)) {
         Player player = (Player)event.getEntity();
         this.canceltimer.setVL(player, intConstants[7]);
      }

   }

   @EventHandler
   public void onMove(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if (!isNull(player)) {
         // The water test runs only when isOnGround2 is false, that is, nothing supporting lies
         // 0.2 below the feet.
         if (!isNonZero(isOnGround2(player) ? 1 : 0)) {
            // While the grace counter is positive the move only lowers it by one and is not
            // judged.
            if (isPositive(this.canceltimer.getVL(player))) {
               this.canceltimer.removeVL(player, 1);
            } else {
               // Positive when the player moved down; for example from 62.0 to 61.9 gives 0.1.
               double y = event.getFrom().getY() - event.getTo().getY();
               DataPlayer dataPlayer = new DataPlayer(player);
               // Either test suffices; isOnBlock2 needs the block at the feet to be exactly the
               // given type, so still and flowing water each need their own call.
               if (!isZero(isOnBlock2(player, Material.STATIONARY_WATER) ? 1 : 0) || isNonZero(isOnBlock2(player, Material.WATER) ? 1 : 0)) {
                  // Any change other than exactly 0 or plus or minus 0.000001 counts as normal
                  // swimming and clears vl; for example y = 0.1 resets it, while y = 0 goes on to
                  // the steady-height branch.
                  if (isNonZero(compareDoubles(y, 0.0D)) && isNonZero(compareDoubles(y, 1.000000000139778E-6D)) && !isZero(compareDoubles(y, -1.000000000139778E-6D))) {
                     this.vl.setVL(player, intConstants[1]);
                  } else {
                     // A flag needs shouldPunish(player, 12) to be true, no solid block in the 4
                     // by 4 isOnEdge grid, a non-spectator and DataPlayer.isUnderBlock() false.
                     if (isNonZero(this.vl.shouldPunish(player, intConstants[11]) ? 1 : 0) && isZero(isOnEdge(player) ? 1 : 0) && isNotSame(player.getGameMode(), GameMode.SPECTATOR) && isZero(dataPlayer.isUnderBlock() ? 1 : 0)) {
                        // Operators and creative players return here, so their vl is not raised on
                        // this move.
                        if (isNonZero(player.isOp() ? 1 : 0)) {
                           return;
                        }

                        if (isSame(player.getGameMode(), GameMode.CREATIVE)) {
                           return;
                        }

                        // One-element array holding the prefix from decryptedStrings[0] with the
                        // measured y appended.
                        String[] messages = new String[intConstants[2]];
                        messages[intConstants[1]] = String.valueOf(new StringBuilder(decryptedStrings[intConstants[1]]).append(y));
                        MovementUtils.flag(player, messages);
                     }

                     // Raised on every steady water move that reaches here, flagged or not.
                     this.vl.addVL(player, intConstants[2]);
                  }
               }
            }
         }
      }
   }

   public static List<Material> getUnsolidMaterialsGlide() {
      return unsolidMaterialsGlide;
   }

   public static boolean isUnsolidGlide(Material material) {
      // Matches by exact Material against the fixed ten-entry list built in the static
      // initializer.
      return getUnsolidMaterialsGlide().contains(material);
   }

   public static boolean isUnsolidGlide(Block block) {
      return isUnsolidGlide(block.getType());
   }

   public boolean isSafeToTeleport(Player player, Location to) {
      // False when the target is in another world, true otherwise; no block at the target is
      // inspected.
      return isNotSame(player.getLocation().getWorld(), to.getWorld()) ? intConstants[1] != 0 : intConstants[2] != 0;
   }

   public static boolean isOnGround2(Player player) {
      // Sampling 0.2 below the feet catches the block being stood on even while the feet sit
      // slightly above it.
      Location loc = player.getLocation().subtract(0.0D, 0.2D, 0.0D);
      Block block = onGroundLoc(loc, decryptedStrings[intConstants[2]]).getBlock();
      // True if the chosen block is solid, if its name passes any of the string tests in slots 2
      // to 5, if it is in the glide list or if it is a skull; only blocks meeting none of these
      // count as no ground.
      return (isNonZero(block.getType().isSolid() ? 1 : 0) && !isZero(block.getType().name().contains(decryptedStrings[intConstants[3]]) ? 1 : 0)) || !isZero(block.getType().name().contains(decryptedStrings[intConstants[4]]) ? 1 : 0) || !isZero(block.getType().name().contains(decryptedStrings[intConstants[5]]) ? 1 : 0) || !isZero(block.getType().name().equalsIgnoreCase(decryptedStrings[intConstants[6]]) ? 1 : 0) || isNonZero(isUnsolidGlide(block) ? 1 : 0) ? intConstants[2] != 0 : (isSame(block.getType(), Material.SKULL) ? intConstants[2] != 0 : (isZero(block.getType().isSolid() ? 1 : 0) ? intConstants[1] != 0 : intConstants[2] != 0));
   }

   // Returns the first offset (0.3 blocks around) whose block name does not contain the given text, else the original location
   public static Location onGroundLoc(Location locOriginal, String type) {
      // Probes in a fixed order: +z, +x, -z, -x, then the diagonals +x+z, -x-z, -x+z and +x-z,
      // each 0.3 blocks out, so the first probe that passes decides the result.
      if (isZero(locOriginal.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.0D, 0.0D, 0.3D);
      } else if (isZero(locOriginal.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.3D, 0.0D, 0.0D);
      } else if (isZero(locOriginal.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.0D, 0.0D, -0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, 0.0D);
      } else if (isZero(locOriginal.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.3D, 0.0D, 0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, -0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, 0.3D);
      } else {
         // If all eight probes contain the text, the unshifted location is returned.
         return isZero(locOriginal.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0) ? locOriginal.clone().add(0.3D, 0.0D, -0.3D) : locOriginal;
      }
   }

   public static boolean isOnBlock2(Player player, Material m) {
      // Samples just 0.001 below the feet, the block the player is standing in or on.
      Location loc = player.getLocation().subtract(0.0D, GROUND_THRESHOLD, 0.0D);
      // True only if all eight probes of onBlockLoc2 have names containing m's name and the block
      // at the feet is exactly m; for example, over open still water, m = STATIONARY_WATER gives
      // true, while m = WATER gives false because the feet block is STATIONARY_WATER.
      return isSame(onBlockLoc2(loc, m.name()).getBlock().getType(), m) ? intConstants[2] != 0 : intConstants[1] != 0;
   }

   /**
    * Same probe order as onGroundLoc, with the type argument used as the name filter.
    */
   public static Location onBlockLoc2(Location locOriginal, String type) {
      if (isZero(locOriginal.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.0D, 0.0D, 0.3D);
      } else if (isZero(locOriginal.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.3D, 0.0D, 0.0D);
      } else if (isZero(locOriginal.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.0D, 0.0D, -0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, 0.0D);
      } else if (isZero(locOriginal.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(0.3D, 0.0D, 0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, -0.3D);
      } else if (isZero(locOriginal.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(type) ? 1 : 0)) {
         return locOriginal.clone().add(-0.3D, 0.0D, 0.3D);
      } else {
         return isZero(locOriginal.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(type) ? 1 : 0) ? locOriginal.clone().add(0.3D, 0.0D, -0.3D) : locOriginal;
      }
   }

   // True if any block in the surrounding grid just below the feet is neither empty nor liquid
   public static boolean isOnEdge(Player player) {
      // Starts false (intConstants[1] is 0) and only ever flips to true.
      boolean onEdge = intConstants[1] != 0;

      // xChange and zChange each run -2, -1, 0, 1, giving 16 blocks; since the offset is
      // subtracted, a player at x = 10.5 is tested at x = 12.5, 11.5, 10.5 and 9.5, two blocks one
      // way and one the other.
      for(int xChange = intConstants[12]; !isAtLeast(xChange, intConstants[3]); ++xChange) {
         for(int zChange = intConstants[12]; !isAtLeast(zChange, intConstants[3]); ++zChange) {
            Block block = (new Location(player.getWorld(), player.getLocation().getX() - xChange, player.getLocation().getY() - 0.10000000149011612D, player.getLocation().getZ() - zChange)).getBlock();
            // Air and water or lava are ignored; any other block, even a flower, sets the result.
            if (isZero(block.isEmpty() ? 1 : 0) && isZero(block.isLiquid() ? 1 : 0)) {
               onEdge = intConstants[2] != 0;
            }
         }
      }

      return onEdge;
   }

   private static String decryptDesNoKey(String strToDecrypt, String secret) {
      try {
         // Mode 2 in the init call below is Cipher.DECRYPT_MODE; any exception is printed and null
         // is returned.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String msg, String keyString) {
      // The Base64 text is decoded first, then each character is XORed with the key character at
      // the same position, the key repeating from its start.
      msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = keyString.toCharArray();
      int x = intConstants[1];
      char[] msgChars = msg.toCharArray();
      int length = msgChars.length;

      for(int i = intConstants[1]; isLessThan(i, length); ++i) {
         char c = msgChars[i];
         builder.append((char)(c ^ keyChars[x % keyChars.length]));
         ++x;
      }

      return String.valueOf(builder);
   }

   private static String decryptDes(String strToDecrypt, String secret) {
      try {
         // The key is the first 8 bytes (intConstants[9]) of the digest of the secret, the size
         // DES expects; failures print a stack trace and return null.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static int compareDoubles(double a, double b) {
      // Returns 1, 0 or -1 like Double.compare, except that a NaN on either side yields -1 rather
      // than its own ordering.
      return a > b ? 1 : (a == b ? 0 : -1);
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   static {
      // Order matters: initStrings and the material array both read intConstants.
      initIntConstants();
      initStrings();
      // Ten slots, filled at indices 0 to 9 through intConstants[1] to intConstants[10].
      Material[] materials = new Material[intConstants[0]];
      materials[intConstants[1]] = Material.SIGN;
      materials[intConstants[2]] = Material.SIGN_POST;
      materials[intConstants[3]] = Material.TRIPWIRE;
      materials[intConstants[4]] = Material.TRIPWIRE_HOOK;
      materials[intConstants[5]] = Material.SUGAR_CANE_BLOCK;
      materials[intConstants[6]] = Material.LONG_GRASS;
      materials[intConstants[7]] = Material.FLOWER_POT;
      materials[intConstants[8]] = Material.WALL_SIGN;
      materials[intConstants[9]] = Material.YELLOW_FLOWER;
      materials[intConstants[10]] = Material.DEAD_BUSH;
      // Arrays.asList gives a fixed-size list backed by the array, so elements can be replaced but
      // not added or removed.
      unsolidMaterialsGlide = Arrays.asList(materials);
   }
}
