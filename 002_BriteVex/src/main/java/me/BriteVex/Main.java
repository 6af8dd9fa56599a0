/*
 * Runs the plugin's lifecycle and its shared violation reporting. The static initializer fills an
 * integer index table and then a string table built through it, and nearly every message,
 * permission, config key and small number below is looked up through those two arrays. onEnable
 * saves the config, creates the TPS tracker, publishes the instance and constructs the check
 * objects, each given this plugin. Checks report through onViolation, which stores per-player
 * timestamps, alerts staff by permission and may animate and kick. onCommand flips the static
 * debugm and alerts flags that the rest of the plugin reads.
 */
package me.BriteVex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.checks.BedFucker;
import me.BriteVex.checks.BowNoSlow;
import me.BriteVex.checks.ChestStealer;
import me.BriteVex.checks.FastBow;
import me.BriteVex.checks.FastEat;
import me.BriteVex.checks.FlightNotDown;
import me.BriteVex.checks.FlyHackB;
import me.BriteVex.checks.FlyHackC;
import me.BriteVex.checks.FlyHackD;
import me.BriteVex.checks.FlyHackF;
import me.BriteVex.checks.FlyHackG;
import me.BriteVex.checks.FlyHackH;
import me.BriteVex.checks.GlideB;
import me.BriteVex.checks.GlideC;
import me.BriteVex.checks.GlideHack;
import me.BriteVex.checks.Jesus;
import me.BriteVex.checks.Jesus5;
import me.BriteVex.checks.JesusB;
import me.BriteVex.checks.NoFall;
import me.BriteVex.checks.NoFall2;
import me.BriteVex.checks.NoFall3;
import me.BriteVex.checks.NoSlowDown;
import me.BriteVex.checks.O;
import me.BriteVex.checks.OnGroundSpeed2;
import me.BriteVex.checks.Spam;
import me.BriteVex.checks.SpeedG;
import me.BriteVex.checks.SpeedHackB;
import me.BriteVex.checks.SpeedHackC;
import me.BriteVex.checks.SpeedHackD;
import me.BriteVex.checks.SpeedHackE;
import me.BriteVex.checks.SpeedM;
import me.BriteVex.checks.SpeedOnGround;
import me.BriteVex.checks.SpeedP;
import me.BriteVex.checks.SpiderB;
import me.BriteVex.checks.Sprint;
import me.BriteVex.checks.Step;
import me.BriteVex.checks.Timer;
import me.BriteVex.checks.TimerC;
import me.BriteVex.checks.combat.AimBot;
import me.BriteVex.checks.combat.AimbotB;
import me.BriteVex.checks.combat.AutoArmor;
import me.BriteVex.checks.combat.AutoClicker;
import me.BriteVex.checks.combat.Critza;
import me.BriteVex.checks.combat.KillAura;
import me.BriteVex.checks.combat.KillAuraB;
import me.BriteVex.checks.combat.KillAuraC;
import me.BriteVex.checks.combat.KillAuraD;
import me.BriteVex.checks.combat.KillAuraE;
import me.BriteVex.checks.combat.KillAuraF;
import me.BriteVex.checks.combat.Regan;
import me.BriteVex.checks.combat.VelocityA;
import me.BriteVex.checks.combat.VelocityA1;
import me.BriteVex.checks.combat.VelocityB;
import me.BriteVex.checks.exploits.FlightX;
import me.BriteVex.checks.exploits.FlightZ;
import me.BriteVex.checks.exploits.JesusD;
import me.BriteVex.checks.exploits.JesusZ;
import me.BriteVex.checks.exploits.PhaseTypeB;
import me.BriteVex.checks.exploits.SafeWalk;
import me.BriteVex.checks.exploits.ScaffoldC;
import me.BriteVex.checks.exploits.ScaffoldD;
import me.BriteVex.checks.exploits.SpeedZ;
import me.BriteVex.checks.packet.BadPackets;
import me.BriteVex.checks.packet.BadPacketsB;
import me.BriteVex.checks.packet.Blink;
import me.BriteVex.checks.packet.BlockPackets;
import me.BriteVex.checks.packet.CrasherA;
import me.BriteVex.checks.render.PlayerESP;
import me.BriteVex.checks.teleport.SpeedTeleport;
import me.BriteVex.checks.teleport.TeleportHack;
import me.BriteVex.checks.xray.XRay;
import me.BriteVex.events.DataManager;
import me.BriteVex.events.ExemptHandler;
import me.BriteVex.events.PlayerStats;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerHandler;
import me.BriteVex.utils.ServerUtil;
import me.BriteVex.utils.TPSUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
   // Decoded message/permission/config strings, looked up through intConstants
   private static String[] stringConstants;
   /**
    * Index table read by the static initializer, the constructor and the string helpers. Entries 1
    * and 2 hold 0 and 1 and serve as false/true and loop start values; most other entries pick a
    * slot in stringConstants, for example intConstants[9] is 6, so
    * stringConstants[intConstants[9]] is slot 6.
    */
   private static int[] intConstants;

   /**
    * Set to intConstants[0], which is 10, in the static initializer and copied into threshold.
    */
   protected static int max;
   /**
    * Per-player timestamps in epoch milliseconds, appended newest last by onViolation and counted
    * against a time window there.
    */
   private static final Map<UUID, Deque<Long>> violations;
   public static String Prefix;
   public static boolean debug;
   public DataManager dataManager;
   public ExemptHandler exemptHandler = null;
   public static Object language;
   public static Object modules;
   public static String name;
   public static String name3;
   public static Main instance;
   public static boolean debugm;
   public static boolean alerts;
   public static boolean useConsole;
   public static boolean usePerms;
   public static boolean useOps;
   public static TPSUtil tpsUtil;
   /**
    * Filled lazily by getPlayerStats; an entry exists only once some caller has asked for that
    * UUID.
    */
   public Map<UUID, PlayerStats> playerStats = new HashMap<>();
   int vio;
   /**
    * Set to intConstants[3], which is 20, by the constructor.
    */
   public int defaultCpsLimit;
   /**
    * Equals max (10) after static initialization and is exposed through getThreshold.
    */
   public static int threshold;

   /**
    * Used negated as the loop condition in onCommand, so each loop runs while index < count.
    */
   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   /**
    * Three-way comparison returning -1, 0 or 1; onViolation pairs it with isPositive so that only
    * a strictly later end of the window counts.
    */
   private static int compareLongs(long a, long b) {
      return a < b ? -1 : (a == b ? 0 : 1);
   }

   /**
    * Depends on the static initializer having already filled intConstants; it sets defaultCpsLimit
    * to 20 and vio to 0.
    */
   public Main() {
      this.defaultCpsLimit = intConstants[3];
      this.vio = intConstants[1];
   }

   public static int getThreshold() {
      return threshold;
   }

   private static boolean isLess(int a, int b) {
      return a < b;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   static {
      // Must run first: initStringConstants sizes its array from intConstants[47], indexes every
      // slot through the table, and the string helpers it calls read intConstants[1], [4] and
      // [11].
      initIntConstants();
      initStringConstants();
      max = intConstants[0];
      threshold = max;
      violations = new HashMap<>();
      // debugm starts false (entry 1 is 0) and alerts starts true (entry 2 is 1).
      debugm = isNonZero(intConstants[1]);
      alerts = isNonZero(intConstants[2]);
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   public static Plugin getCore() {
      return null;
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   public DataManager getDataManager() {
      return this.dataManager;
   }

   /**
    * Get-or-create lookup: the first call for a UUID stores a new PlayerStats, and later calls
    * with the same UUID return that same object.
    */
   public PlayerStats getPlayerStats(UUID player) {
      if (isNonZero(this.playerStats.containsKey(player) ? 1 : 0)) {
         return this.playerStats.get(player);
      } else {
         PlayerStats p = new PlayerStats(player);
         this.playerStats.put(player, p);
         return p;
      }
   }

   /**
    * Delegates by UUID so that Player and UUID callers share one entry.
    */
   public PlayerStats getPlayerStats(Player player) {
      return this.getPlayerStats(player.getUniqueId());
   }

   /**
    * Holds null until onEnable assigns it; onViolation reads the config through it.
    */
   public static Main getInstance() {
      return instance;
   }

   /**
    * time is the counting window in milliseconds and vl the number of recent violations that may
    * pass before punishment. Worked example: time = 1000, stored stamps 0, 500 and 1200, current
    * 1200; 0 + 1000 is not above 1200, while 500 + 1000 and 1200 + 1000 are, so recentViolations
    * is 2. A stamp whose window ends exactly at currentTime is not counted, because compareLongs
    * returns 0 there.
    */
   public static void onViolation(Player p, String cheatName, long time, int vl) {
      long currentTime = System.currentTimeMillis();
      // The deque is created on a player's first violation; the new stamp is appended before
      // counting, so with a positive window the current report is always among the counted ones.
      Deque<Long> playerViolations = violations.computeIfAbsent(p.getUniqueId(), id -> new LinkedList<>());
      playerViolations.addLast(currentTime);
      // This player's violations recorded within the last "time" milliseconds
      int recentViolations = Math.toIntExact(playerViolations.stream()
         .filter(violationTime -> isPositive(compareLongs(violationTime + time, currentTime)))
         .count());
      Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers()
         .iterator();

      while(!isZero(iterator.hasNext() ? 1 : 0)) {
         Player onlinePlayer = iterator.next();
         // By operator precedence this reads A || (B && alerts): holders of the first permission
         // are messaged whatever alerts is, and holders of the second only while alerts is true.
         if (!isZero(onlinePlayer.hasPermission(stringConstants[intConstants[6]]) ? 1 : 0)
            || isNonZero(onlinePlayer.hasPermission(stringConstants[intConstants[7]]) ? 1 : 0)
               && isNonZero(alerts ? 1 : 0)) {
            // The line is assembled from string-table fragments around the offender's name, the
            // check name, recentViolations and the offender's ping; the char taken from
            // intConstants[8] is the colour-code marker passed to translateAlternateColorCodes.
            onlinePlayer.sendMessage(
               ChatColor.translateAlternateColorCodes(
                  (char) intConstants[8],
                  String.valueOf(
                     new StringBuilder(stringConstants[intConstants[9]])
                        .append(p.getName())
                        .append(stringConstants[intConstants[10]])
                        .append(cheatName)
                        .append(stringConstants[intConstants[11]])
                        .append(stringConstants[intConstants[12]])
                        .append(recentViolations)
                        .append(stringConstants[intConstants[0]])
                        .append(ServerUtil.getPing(p))
                        .append(stringConstants[intConstants[13]])
                  )
               )
            );
         }
      }

      // The comparison is strict: with vl = 5, punishment starts at the sixth violation counted
      // inside the window.
      if (isGreater(recentViolations, vl)) {
         // The ban animation is controlled by one config boolean and the kick by another, and each
         // is tested on its own, so either, both or neither can happen.
         if (isNonZero(getInstance().getConfig().getBoolean(stringConstants[intConstants[14]]) ? 1 : 0)) {
            MovementUtils.banAnimation(p);
         }

         // The kick runs when this config boolean is false, since isZero tests the negated value.
         if (isZero(getInstance().getConfig().getBoolean(stringConstants[intConstants[15]]) ? 1 : 0)) {
            String kickMessage = ChatColor.translateAlternateColorCodes((char) intConstants[8], stringConstants[intConstants[16]]);
            p.kickPlayer(kickMessage);
         }
      }
   }

   /**
    * copyDefaults(true) followed by saveConfig writes the default values into the saved config;
    * onEnable calls this before any check is constructed.
    */
   private void registerConfig() {
      this.getConfig().options().copyDefaults(isNonZero(intConstants[2]));
      this.saveConfig();
   }

   public void onEnable() {
      // Only logs an info line when a given plugin is absent; enabling continues either way.
      if (isNull(Bukkit.getPluginManager().getPlugin(stringConstants[intConstants[1]]))) {
         this.getLogger().info(stringConstants[intConstants[2]]);
      }

      this.registerConfig();
      this.getLogger().info(stringConstants[intConstants[4]]);
      // onDisable calls disable on this object.
      tpsUtil = new TPSUtil(this);
      // Assigned before any check is constructed, so getInstance returns this plugin from here on,
      // including inside onViolation.
      instance = this;
      // The player and movement helpers are initialized before the checks are built.
      PlayerHandler.init();
      MovementUtils.init();
      // Each check receives this plugin in its constructor; the created objects are not stored in
      // any field here.
      new BadPackets(this);
      new GlideHack(this);
      new Jesus(this);
      new JesusB(this);
      new FastEat(this);
      new FastBow(this);
      new Sprint(this);
      new NoSlowDown(this);
      new BowNoSlow(this);
      new BedFucker(this);
      new SpeedHackB(this);
      new FlyHackB(this);
      new NoFall(this);
      new Spam(this);
      new BadPacketsB(this);
      new Step(this);
      new SpeedTeleport(this);
      new FlyHackC(this);
      new FlyHackD(this);
      new ChestStealer(this);
      new GlideB(this);
      new SpeedHackD(this);
      new SpeedHackE(this);
      new Critza(this);
      new OnGroundSpeed2(this);
      new TimerC(this);
      new NoFall2(this);
      new Jesus5(this);
      new KillAuraB(this);
      new KillAuraC(this);
      new VelocityB(this);
      new VelocityA(this);
      new SpiderB(this);
      new GlideC(this);
      new KillAura(this);
      new AimBot(this);
      new AimbotB(this);
      new FlyHackH(this);
      new TeleportHack(this);
      new BlockPackets(this);
      new Timer(this);
      new Regan(this);
      new SpeedHackC(this);
      new SpeedM(this);
      new NoFall3(this);
      new FlyHackF(this);
      new FlyHackG(this);
      new SpeedOnGround(this);
      new KillAuraE(this);
      new KillAuraD(this);
      new SpeedG(this);
      new FlightNotDown(this);
      new O(this);
      new SpeedP(this);
      new JesusD(this);
      new FlightX(this);
      new VelocityA1(this);
      new Blink(this);
      new PhaseTypeB(this);
      new XRay(this);
      new AutoArmor(this);
      new AutoClicker(this);
      new ScaffoldC(this);
      new CrasherA(this);
      new PlayerESP(this);
      new FlightZ(this);
      new SpeedZ(this);
      new SafeWalk(this);
      new KillAuraF(this);
      new ScaffoldD(this);
      new JesusZ(this);
      // Logged only after every constructor above has returned without throwing.
      this.getLogger().info(stringConstants[intConstants[5]]);
   }

   /**
    * Stops the TPS tracker that onEnable created.
    */
   public void onDisable() {
      tpsUtil.disable();
      this.getLogger().info(stringConstants[intConstants[17]]);
   }

   private static boolean isGreater(int a, int b) {
      return a > b;
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   /**
    * For the one matching command name, the arguments are joined into strings and compared with
    * fixed option lists to toggle the debugm and alerts flags, and the method returns true. Any
    * other command only logs warnings about certain installed plugins and returns false.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (isNonZero(cmd.getName().equalsIgnoreCase(stringConstants[intConstants[18]]) ? 1 : 0)) {
         StringBuilder debugLine = new StringBuilder();
         StringBuilder nameLine = new StringBuilder();
         StringBuilder alertLine = new StringBuilder();
         StringBuilder alertNameLine = new StringBuilder();
         int first = intConstants[1];
         String[] debugArgs = args;
         int debugArgCount = args.length;
         int debugIndex = intConstants[1];

         String debugArg;
         // The separator after the first argument differs from the one after later arguments,
         // since first changes from 0 to 1 after the first pass; a separator is appended after the
         // last argument too.
         for(; !isAtLeast(debugIndex, debugArgCount); ++debugIndex) {
            debugArg = debugArgs[debugIndex];
            debugLine.append(debugArg).append(isZero(first) ? stringConstants[intConstants[19]] : stringConstants[intConstants[20]]);
            first = intConstants[2];
         }

         int first2 = intConstants[1];
         String[] alertArgs = args;
         int alertArgCount = args.length;
         int alertIndex = intConstants[1];

         String alertArg;
         // Builds the same join as the loop above, with its own pair of separators taken from
         // slots 19 and 20.
         for(; !isAtLeast(alertIndex, alertArgCount); ++alertIndex) {
            alertArg = alertArgs[alertIndex];
            alertLine.append(alertArg).append(isZero(first2) ? stringConstants[intConstants[21]] : stringConstants[intConstants[3]]);
            first2 = intConstants[2];
         }

         String[] names = new String[]{stringConstants[intConstants[22]], stringConstants[intConstants[23]]};
         String[] alertNames = new String[]{stringConstants[intConstants[24]], stringConstants[intConstants[25]]};
         int firstName = intConstants[1];
         first2 = intConstants[1];
         String[] nameList = names;
         int nameCount = names.length;
         int nameIndex = intConstants[1];

         String e;
         while(!isAtLeast(nameIndex, nameCount)) {
            e = nameList[nameIndex];
            nameLine.append(e).append(isZero(firstName) ? stringConstants[intConstants[26]] : stringConstants[intConstants[27]]);
            firstName = intConstants[2];
            ++nameIndex;
         }

         String[] nameList2 = names;
         int nameCount2 = names.length;

         for(int nameIndex2 = intConstants[1]; !isAtLeast(nameIndex2, nameCount2); ++nameIndex2) {
            e = nameList2[nameIndex2];
            alertNameLine.append(e).append(isZero(first2) ? stringConstants[intConstants[28]] : stringConstants[intConstants[29]]);
            first2 = intConstants[2];
         }

         String debugOption = String.valueOf(debugLine);
         String alertOption = String.valueOf(alertLine);
         // With no arguments both joined strings are empty, and this branch sends a red-then-gold
         // message.
         if (isNonZero(debugOption.isEmpty() ? 1 : 0)) {
            sender.sendMessage(
               String.valueOf(
                  new StringBuilder()
                     .append(ChatColor.RED)
                     .append(stringConstants[intConstants[30]])
                     .append(ChatColor.GOLD)
                     .append(stringConstants[intConstants[31]])
               )
            );
         } else if (isNonZero(Arrays.asList(names).contains(debugOption.toLowerCase()) ? 1 : 0)
            && isNonZero(sender.hasPermission(stringConstants[intConstants[32]]) ? 1 : 0)) {
            // The suffix test only chooses which of two strings fills the reply template.
            boolean debugSuffix = debugOption.endsWith(stringConstants[intConstants[33]]);
            sender.sendMessage(
               String.format(
                  stringConstants[intConstants[34]],
                  new Object[]{isNonZero(debugSuffix ? 1 : 0) ? stringConstants[intConstants[35]] : stringConstants[intConstants[36]]}
               )
            );
            // debugm becomes true, then false only when the option ends with the suffix from slot
            // 36.
            debugm = isNonZero(intConstants[2]);
            if (isNonZero(debugOption.endsWith(stringConstants[intConstants[37]]) ? 1 : 0)) {
               debugm = isNonZero(intConstants[1]);
            }
         }

         // Not chained to the debug branch, so a single command can change both flags when it
         // matches both lists and both permissions.
         if (isNonZero(Arrays.asList(alertNames).contains(alertOption.toLowerCase()) ? 1 : 0)
            && isNonZero(sender.hasPermission(stringConstants[intConstants[38]]) ? 1 : 0)) {
            // Picks the word for the reply; alerts below becomes true unless the option ends with
            // the suffix from slot 42.
            boolean alertSuffix = alertOption.endsWith(stringConstants[intConstants[8]]);
            sender.sendMessage(
               String.format(
                  stringConstants[intConstants[39]],
                  new Object[]{isNonZero(alertSuffix ? 1 : 0) ? stringConstants[intConstants[40]] : stringConstants[intConstants[41]]}
               )
            );
            alerts = isNonZero(intConstants[2]);
            if (isNonZero(alertOption.endsWith(stringConstants[intConstants[42]]) ? 1 : 0)) {
               alerts = isNonZero(intConstants[1]);
            }
         }

         // true tells Bukkit the command was handled, so no usage text is shown.
         return isNonZero(intConstants[2]);
      } else {
         if (isNotNull(this.getServer().getPluginManager().getPlugin(stringConstants[intConstants[43]]))) {
            this.getLogger().warning(stringConstants[intConstants[44]]);
         }

         if (isNotNull(this.getServer().getPluginManager().getPlugin(stringConstants[intConstants[45]]))) {
            this.getLogger().warning(stringConstants[intConstants[46]]);
         }

         // false makes Bukkit reply with the command's usage text.
         return isNonZero(intConstants[1]);
      }
   }

   /**
    * Base64-decodes the input as UTF-8 text and XORs each char with the key's chars in a cycle.
    * With a 3-char key, char index 4 uses key char 4 % 3 = 1. The output has the same number of
    * chars as the decoded text.
    */
   private static String decodeXorString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int j = intConstants[1];
      char[] encodedChars = encoded.toCharArray();
      int length = encodedChars.length;

      for(int i = intConstants[1]; isLess(i, length); ++i) {
         char c = encodedChars[i];
         sb.append((char)(c ^ keyChars[j++ % keyChars.length]));
      }

      return String.valueOf(sb);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Hashes the key string, keeps the first intConstants[11] = 8 bytes of the digest as the DES
    * key, and initializes the cipher with mode intConstants[4] = 2, which is Cipher.DECRYPT_MODE.
    * The ciphertext is Base64 text; any exception prints its stack trace and yields an empty
    * string.
    */
   private static String decryptDes(String ciphertext, String ekey) {
      try {
         SecretKeySpec key = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(ekey.getBytes(StandardCharsets.UTF_8)), intConstants[11]),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[4], key);
         byte[] plaintext = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
         return new String(plaintext, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return "";
      }
   }

   /**
    * Like decryptDes, but the whole digest is the key, with no truncation; it uses the same
    * decrypt mode, Base64 input and failure result.
    */
   private static String decryptWithDigestKey(String ciphertext, String ekey) {
      try {
         MessageDigest sha = MessageDigest.getInstance("");
         byte[] key = sha.digest(ekey.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKey = new SecretKeySpec(key, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[4], secretKey);
         byte[] plaintext = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
         return new String(plaintext, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return "";
      }
   }

   /**
    * The array has 48 entries, and entry 47 sizes the string table. Entries 1 and 2 are 0 and 1,
    * and entry 8 is 38, which serves both as a slot index and as the colour-code char; the
    * remaining entries are slot indexes.
    */
   private static void initIntConstants() {
      intConstants = new int[48];
      intConstants[0] = 10;
      intConstants[1] = 0;
      intConstants[2] = 1;
      intConstants[3] = 20;
      intConstants[4] = 2;
      intConstants[5] = 3;
      intConstants[6] = 4;
      intConstants[7] = 5;
      intConstants[8] = 38;
      intConstants[9] = 6;
      intConstants[10] = 7;
      intConstants[11] = 8;
      intConstants[12] = 9;
      intConstants[13] = 11;
      intConstants[14] = 12;
      intConstants[15] = 13;
      intConstants[16] = 14;
      intConstants[17] = 15;
      intConstants[18] = 16;
      intConstants[19] = 17;
      intConstants[20] = 18;
      intConstants[21] = 19;
      intConstants[22] = 21;
      intConstants[23] = 22;
      intConstants[24] = 23;
      intConstants[25] = 24;
      intConstants[26] = 25;
      intConstants[27] = 26;
      intConstants[28] = 27;
      intConstants[29] = 28;
      intConstants[30] = 29;
      intConstants[31] = 30;
      intConstants[32] = 31;
      intConstants[33] = 32;
      intConstants[34] = 33;
      intConstants[35] = 34;
      intConstants[36] = 35;
      intConstants[37] = 36;
      intConstants[38] = 37;
      intConstants[39] = 39;
      intConstants[40] = 40;
      intConstants[41] = 41;
      intConstants[42] = 42;
      intConstants[43] = 43;
      intConstants[44] = 44;
      intConstants[45] = 45;
      intConstants[46] = 46;
      intConstants[47] = 47;
   }

   /**
    * Creates 47 slots and assigns each of slots 0 to 46 exactly once, each value coming from one
    * of the three helpers. Slot 0 is reached through intConstants[1] and slot 38 through
    * intConstants[8], so the statement order does not follow slot order.
    */
   private static void initStringConstants() {
      stringConstants = new String[intConstants[47]];
      stringConstants[intConstants[1]] = decodeXorString("", "");
      stringConstants[intConstants[2]] = decodeXorString("", "");
      stringConstants[intConstants[4]] = decryptDes("", "");
      stringConstants[intConstants[5]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[6]] = decryptDes("", "");
      stringConstants[intConstants[7]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[9]] = decodeXorString("", "");
      stringConstants[intConstants[10]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[11]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[12]] = decodeXorString("", "");
      stringConstants[intConstants[0]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[13]] = decryptDes("", "");
      stringConstants[intConstants[14]] = decodeXorString("", "");
      stringConstants[intConstants[15]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[16]] = decryptDes("", "");
      stringConstants[intConstants[17]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[18]] = decodeXorString("", "");
      stringConstants[intConstants[19]] = decryptDes("", "");
      stringConstants[intConstants[20]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[21]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[3]] = decryptDes("", "");
      stringConstants[intConstants[22]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[23]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[24]] = decryptDes("", "");
      stringConstants[intConstants[25]] = decryptDes("", "");
      stringConstants[intConstants[26]] = decryptDes("", "");
      stringConstants[intConstants[27]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[28]] = decryptDes("", "");
      stringConstants[intConstants[29]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[30]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[31]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[32]] = decryptDes("", "");
      stringConstants[intConstants[33]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[34]] = decodeXorString("", "");
      stringConstants[intConstants[35]] = decodeXorString("", "");
      stringConstants[intConstants[36]] = decodeXorString("", "");
      stringConstants[intConstants[37]] = decodeXorString("", "");
      stringConstants[intConstants[38]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[39]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[40]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[41]] = decodeXorString("", "");
      stringConstants[intConstants[42]] = decryptDes("", "");
      stringConstants[intConstants[43]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[44]] = decodeXorString("", "");
      stringConstants[intConstants[45]] = decryptDes("", "");
      stringConstants[intConstants[46]] = decryptDes("", "");
   }
}
