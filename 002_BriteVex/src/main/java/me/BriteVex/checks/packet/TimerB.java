/*
 * Records the time between consecutive flying packets passed to PacketCheck and, once the batch
 * reaches the size held in ints[1], averages it and may assign the shared static flag. Each
 * instance keeps its own batch and timestamp, but flag is static, so every instance writes the
 * same field. The static initializer must fill ints before flag is read from it.
 */
package me.BriteVex.checks.packet;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

import me.BriteVex.Main;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.event.Listener;

public class TimerB implements Listener {
   private final Deque<Long> delays = new LinkedList<>();
   private long lastPacketTime;
   private static int[] ints;
   public static boolean flag;
   
   private static boolean isZero(int n) {
      return n == 0;
   }
   
   public void PacketCheck(Packet packet) {
      if (isNonZero(packet instanceof PacketPlayInFlying ? 1 : 0)) {
         this.delays.add(System.currentTimeMillis() - this.lastPacketTime);
         // The size is tested with ==, and the deque is cleared after every evaluation, so a batch
         // is scored exactly once when it reaches ints[1] entries and never grows past that.
         if (intsEqual(this.delays.size(), ints[1])) {
            double sum = 0.0;

            // The loop body is empty: the update clause adds each gap to sum, so after the loop
            // sum holds the total of every gap in the batch.
            for(Iterator iterator = this.delays.iterator(); !isZero(iterator.hasNext() ? 1 : 0); sum += (double)(Long)iterator.next()) {
            }

            double average = sum / this.delays.size();
            // An average gap of 49 ms or less between flying packets sets the flag
            if (isNonPositive(compareDoubles(average, 49.0))) {
               flag = ints[2] != 0;
            }

            this.delays.clear();
         }

         // The timestamp is refreshed after the gap is stored, so the next packet measures from
         // this one.
         this.lastPacketTime = System.currentTimeMillis();
      }
   }
   
   private static boolean isNonPositive(int n) {
      return n <= 0;
   }
   
   private static boolean isNonZero(int n) {
      return n != 0;
   }
   
   /**
    * Returns -1, 0 or 1 using < and ==, so a NaN argument gives 1; for example an average of 48.5
    * against 49.0 gives -1.
    */
   private static int compareDoubles(double d, double d2) {
      return d < d2 ? -1 : (d == d2 ? 0 : 1);
   }

   private static void initConstants() {
      ints = new int[3];
      ints[0] = (0x28 ^ 0x70) & ~(0x11 ^ 0x49);
      ints[1] = 0x13 ^ 0x3b;
      ints[2] = "   ".length() ^ "  ".length();
   }

   private static boolean intsEqual(int n, int n2) {
      return n == n2;
   }

   public TimerB(Main plugin) {}
   
   static {
      // initConstants must run first because the flag assignment reads ints[0].
      initConstants();
      flag = ints[0] != 0;
   }
}
