/*
 * Hooks ProtocolLib into outgoing entity metadata packets and, for each one that describes another
 * living entity with health above zero, drops one watchable object, selected by index, before the
 * packet is sent. The constructor registers the class with Bukkit and then calls register, which
 * builds the adapter and adds it to the ProtocolManager. An OperationNotSupportedException from
 * register is printed, not rethrown. The outer class and the anonymous adapter each keep their own
 * ints table.
 */
package me.BriteVex.checks.render;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.packetwrapper.WrapperPlayServerEntityMetadata;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.util.List;
import java.util.stream.Collectors;

import javax.naming.OperationNotSupportedException;

import me.BriteVex.Main;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Listener;

public class PlayerESP implements Listener {
   private static int[] ints;
   
   static {
      initInts();
   }
   
   public void register(Main plugin) throws OperationNotSupportedException {
      ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
      ListenerPriority listenerPriority = ListenerPriority.NORMAL;
      // PacketAdapter receives this array as the list of packet types it intercepts, with the
      // metadata type placed at index ints[1].
      PacketType[] types = new PacketType[ints[0]];
      types[ints[1]] = PacketType.Play.Server.ENTITY_METADATA;
      PacketAdapter adapter = new PacketAdapter(plugin, listenerPriority, types) {
         // This static field shadows the outer ints, so inside the adapter every ints reference
         // reads this table, filled by the adapter's own static block.
         private static int[] ints;
   
         public void onPacketReceiving(PacketEvent e) {

         }

         private static int compareDoubles(double d, double d2) {
            return d < d2 ? -1 : (d == d2 ? 0 : 1);
         }
   
         private static boolean isNull(Object object) {
            return object == null;
         }
   
         private static boolean isNonPositive(int n) {
            return n <= 0;
         }
   
         private static boolean notEqual(int n, int n2) {
            return n != n2;
         }

         private static void initInts() {
            ints = new int[3];
            ints[0] = 36 ^ 44;
            ints[1] = " ".length();
            ints[2] = (147 + 18 - 158 + 179 ^ 46 + 72 - 59 + 122) & (2 + 110 - 8 + 48 ^ 118 + 133 - 249 + 149 ^ -" ".length());
         }
   
         private static boolean isZero(int n) {
            return n == 0;
         }

         static {
            initInts();
         }
   
         private static boolean isNonZero(int n) {
            return n != 0;
         }

         public void onPacketSending(PacketEvent event) {
            WrapperPlayServerEntityMetadata wrapper = new WrapperPlayServerEntityMetadata(event.getPacket());
            // The entity ID is resolved in the receiving player's world; when no entity is found
            // the packet is sent unchanged.
            Entity entity = wrapper.getEntity(event.getPlayer().getWorld());
            if (isNull(entity)) {
               return;
            }

            if (isZero(entity instanceof LivingEntity ? 1 : 0)) {
               return;
            }

            // Metadata about the receiving player themselves is left intact.
            if (isNonZero(entity.equals(event.getPlayer()) ? 1 : 0)) {
               return;
            }

            // Entities at 0 health or below keep their full metadata; a living entity at 20.0
            // compares as 1 and continues to the filter.
            if (isNonPositive(compareDoubles(((LivingEntity)entity).getHealth(), 0.0))) {
               return;
            }

            // Strip the watchable object at index 8 from metadata about other living entities
            List<WrappedWatchableObject> metadata = wrapper.getMetadata();
            // The filtered list is collected into a new list and written back with setMetadata.
            metadata = metadata.stream().filter(watchable -> keepWatchable(watchable)).collect(Collectors.toList());
            wrapper.setMetadata(metadata);
         }

         private static boolean keepWatchable(WrappedWatchableObject watchable) {
            // An entry whose index differs from ints[0] returns ints[1] != 0; an entry whose index
            // matches returns the low bit of ints[2].
            return (notEqual(watchable.getIndex(), ints[0]) ? ints[1] : ints[2] & 1) != 0;
         }
      };
      protocolManager.addPacketListener(adapter);
   }

   public PlayerESP(Main plugin) {
      plugin.getServer().getPluginManager().registerEvents(this, plugin);

      try {
         this.register(plugin);
      } catch (OperationNotSupportedException exception) {
         // On failure the adapter is never added, but the Bukkit registration made above stays in
         // place.
         exception.printStackTrace();
      }
   }

   private static void initInts() {
      ints = new int[2];
      ints[0] = "  ".length() & "  ".length() ^ "   ".length();
      ints[1] = (0xf4 ^ 0xb1 ^ (0xd6 ^ 0x94)) & (0x4c ^ 0x2b ^ (0xdd ^ 0xbd) ^ -" ".length());
   }
}
