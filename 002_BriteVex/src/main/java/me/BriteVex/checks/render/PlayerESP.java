package me.BriteVex.checks.render;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;

import javax.naming.OperationNotSupportedException;

import me.BriteVex.Main;

import org.bukkit.event.Listener;

public class PlayerESP implements Listener {
   private static int[] ints;
   
   static {
      initInts();
   }
   
   public void register(Main plugin) throws OperationNotSupportedException {
      ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
      ListenerPriority listenerPriority = ListenerPriority.NORMAL;
      PacketType[] types = new PacketType[ints[0]];
      types[ints[1]] = PacketType.Play.Server.ENTITY_METADATA;
      PacketAdapter adapter = new PlayerESP$1(this, plugin, listenerPriority, types);
      protocolManager.addPacketListener(adapter);
   }

   public PlayerESP(Main plugin) {
      plugin.getServer().getPluginManager().registerEvents(this, plugin);

      try {
         this.register(plugin);
      } catch (OperationNotSupportedException exception) {
         exception.printStackTrace();
      }
   }

   private static void initInts() {
      ints = new int[2];
      ints[0] = "  ".length() & "  ".length() ^ "   ".length();
      ints[1] = (0xf4 ^ 0xb1 ^ (0xd6 ^ 0x94)) & (0x4c ^ 0x2b ^ (0xdd ^ 0xbd) ^ -" ".length());
   }
}
