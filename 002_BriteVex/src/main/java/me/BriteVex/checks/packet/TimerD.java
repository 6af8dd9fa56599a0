/*
 * Two PlayerMoveEvent handlers time each player's moves, keyed by UUID, with separate clocks.
 * onMove turns each gap into a ratio of 50 ms to the gap, collects ints[0] of them, prints the
 * average and flags the player through MovementUtils when it is below 0.3. onMove2 keeps a
 * per-player counter that rises for close moves and falls for widely spaced ones, and flags when
 * it passes ints[4] while DataPlayer reports no lag. onPacketSend and onPacketSend2 react to
 * outgoing position packets by dropping the newest sample and resetting the counter to ints[6].
 */
package me.BriteVex.checks.packet;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class TimerD implements Listener {
   /**
    * Per-player sample batches for onMove; each entry is 50 divided by a move gap in milliseconds.
    */
   private final HashMap<UUID, Deque<Double>> timerSpeedDeque = new HashMap<>();
   /**
    * Per-player counter for onMove2; a player with no entry starts at 0.
    */
   private final HashMap<UUID, Integer> threshold = new HashMap<>();
   /**
    * lastFlying is read and written only by onMove and lastFlying2 only by onMove2, so the two
    * handlers never disturb each other's timing.
    */
   private final HashMap<UUID, Long> lastFlying = new HashMap<>();
   private final HashMap<UUID, Long> lastFlying2 = new HashMap<>();
   private static String[] strings;
   private static int[] ints;
   
   private static int compareTimestamps(long l, long l2) {
      return l < l2 ? -1 : (l == l2 ? 0 : 1);
   }

   @EventHandler
   public void onMove(PlayerMoveEvent playerMoveEvent) {
      Player player = playerMoveEvent.getPlayer();
      PacketPlayInFlying packetPlayInFlying = new PacketPlayInFlying();
      if (isNonZero(packetPlayInFlying instanceof PacketPlayInFlying ? 1 : 0)) {
         long l = System.currentTimeMillis();
         long lastFlying = this.lastFlying.getOrDefault(player.getUniqueId(), 0L);
         // computeIfAbsent stores the new deque on the first move, so later moves and onPacketSend
         // work on the same instance.
         Deque<Double> timerSpeedDeque = this.timerSpeedDeque.computeIfAbsent(player.getUniqueId(), k -> new LinkedList<>());
         // A move less than 50 ms after the last accepted one returns early without updating
         // lastFlying, so the next gap is still measured from the older accepted move.
         if (isPositive(compareTimestampsShifted(lastFlying + 50L, System.currentTimeMillis()))) {
            return;
         }
         // Example: a gap of 100 ms gives 0.5 and a gap of 200 ms gives 0.25; the early return
         // keeps the gap from being zero.
         double d = 50.0 / (l - lastFlying);
         timerSpeedDeque.addLast(d);
         if (intsEqual(timerSpeedDeque.size(), ints[0])) {
            double d2 = timerSpeedDeque.stream().mapToDouble(Double::doubleValue).average().orElse(0.0);
            System.out.println(String.valueOf(new StringBuilder().append(player.getName()).append(strings[ints[1]]).append(d2)));
            // An average ratio below 0.3 means the accepted gaps averaged more than about 167 ms
            // (50 / 0.3).
            if (isNegative(compareDoubles(d2, 0.3))) {
               MovementUtils.flag(player, String.valueOf(new StringBuilder().append(strings[ints[2]]).append(d2).append(strings[ints[3]])));
            }

            timerSpeedDeque.clear();
         }

         this.lastFlying.put(player.getUniqueId(), l);
      }
   }

   private static boolean isNegative(int n) {
      return n < 0;
   }

   /**
    * Registering with the plugin manager makes Bukkit deliver move events to both onMove and
    * onMove2.
    */
   public TimerD(Main plugin) {
      plugin.getServer().getPluginManager().registerEvents(this, plugin);
   }

   private static boolean sameReference(Object object, Object object2) {
      return object == object2;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }
   
   private static boolean lessThan(int n, int n2) {
      return n < n2;
   }

   private static int compareTimestampsShifted(long l, long l2) {
      return l < l2 ? -1 : (l == l2 ? 0 : 1);
   }
   

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static boolean isPositive(int n) {
      return n > 0;
   }
   
   private static boolean intsEqual(int n, int n2) {
      return n == n2;
   }
   
   private static int compareDoubles(double d, double d2) {
      return d < d2 ? -1 : (d == d2 ? 0 : 1);
   }
   
   private static boolean greaterThan(int n, int n2) {
      return n > n2;
   }

   @EventHandler
   public void onMove2(PlayerMoveEvent playerMoveEvent) {
      Player player = playerMoveEvent.getPlayer();
      PacketPlayInFlying packetPlayInFlying = new PacketPlayInFlying();
      DataPlayer dataPlayer = new DataPlayer(player);
      if (isNonZero(packetPlayInFlying instanceof PacketPlayInFlying ? 1 : 0)) {
         long l = System.currentTimeMillis();
         long lastFlying2 = this.lastFlying2.getOrDefault(player.getUniqueId(), 0L);
         int threshold = this.threshold.getOrDefault(player.getUniqueId(), 0);
         // Moves arriving faster than 47 ms raise the threshold, slow ones (over 70 ms) lower it
         if (isPositive(compareTimestamps(lastFlying2 + 47L, l))) {
            double d = 50.0 / (l - lastFlying2);
            threshold += ints[2];
            // Both conditions are required: the counter must exceed ints[4] and the DataPlayer
            // built for this event must report no lag.
            if (greaterThan(threshold, ints[4]) && isZero(dataPlayer.hasLag() ? 1 : 0)) {
               MovementUtils.flag(player, new String[]{strings[ints[5]]});
            }
         } else if (isNegative(compareTimestamps(lastFlying2 + 70L, l))) {
            threshold -= ints[5];
         } else if (isPositive(threshold)) {
            threshold -= ints[2];
         }

         // The counter and timestamp are saved on every event, so the next move continues from
         // these values.
         this.threshold.put(player.getUniqueId(), threshold);
         this.lastFlying2.put(player.getUniqueId(), l);
      }
   }

   public void onPacketSend(Player player, Class<? extends Packet> clazz, Packet packet) {
      // getOrDefault does not store the fallback list, so for a player who has not moved yet the
      // removal acts on a throwaway list.
      Deque<Double> timerSpeedDeque = this.timerSpeedDeque.getOrDefault(player.getUniqueId(), new LinkedList<>());
      if (sameReference(clazz, PacketPlayOutPosition.class)) {
         // removeLast throws on an empty deque, so the size check guards it.
         if (isPositive(timerSpeedDeque.size())) {
            timerSpeedDeque.removeLast();
         }
      }
   }
   
   static {
      // initInts must run before initStrings, which sizes and indexes its array from ints.
      initInts();
      initStrings();
   }
   
   private static void initStrings() {
      // The array length comes from ints[7], and only the four slots assigned below receive
      // values.
      strings = new String[ints[7]];
      strings[ints[1]] = xorDecode("", "");
      strings[ints[2]] = xorDecode("", "");
      strings[ints[3]] = xorDecode("", "");
      strings[ints[5]] = xorDecode("", "");
   }

   private static String xorDecode(String string, String string2) {
      // The first argument is Base64-decoded as UTF-8; each resulting char is then XORed with the
      // key char at position n modulo the key length, and n advances with index, so the key
      // repeats cyclically over the text.
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] key = string2.toCharArray();
      int n = ints[1];
      char[] chars = string.toCharArray();
      int length = chars.length;
      int index = ints[1];

      while (lessThan(index, length)) {
         char c = chars[index];
         stringBuilder.append((char)(c ^ key[n % key.length]));
         ++n;
         ++index;
      }

      return String.valueOf(stringBuilder);
   }

   private static void initInts() {
      ints = new int[8];
      ints[0] = 0xa9 ^ 0xbd;
      ints[1] = (5 ^ 24 ^ 14) & (29 ^ 251 - 200 + 92 - 41 ^ -" ".length());
      ints[2] = " ".length();
      ints[3] = "  ".length();
      ints[4] = 0x20 ^ 0x56 ^ (0x6b ^ 0x1a);
      ints[5] = "   ".length();
      ints[6] = -(0x42 ^ 9 ^ (0x39 ^ 0x78));
      ints[7] = 35 ^ 39;
   }

   public void onPacketSend2(Player player, Class<? extends Packet> clazz, Packet packet) {
      if (sameReference(clazz, PacketPlayOutPosition.class)) {
         // An outgoing position packet overwrites the player's onMove2 counter with ints[6].
         this.threshold.put(player.getUniqueId(), ints[6]);
      }
   }
}
