// Stand-in for ProtocolLib: ProtocolLibrary and its manager. Every packet that the stand-in server sends to a player,
// or receives from one, passes through the listeners added here, by priority; a cancelled packet goes no further.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

public final class ProtocolLibrary {
    private static Manager manager = new Manager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return manager;
    }

    /** A new server starts with no packet listeners. */
    public static void reset() {
        manager = new Manager();
    }

    private static final class Manager implements ProtocolManager {
        private final List<PacketListener> listeners = new CopyOnWriteArrayList<PacketListener>();

        @Override
        public void addPacketListener(PacketListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removePacketListener(PacketListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void removePacketListeners(Plugin plugin) {
            listeners.removeIf(l -> l.getPlugin() == plugin);
        }

        @Override
        public List<PacketListener> getPacketListeners() {
            return new ArrayList<PacketListener>(listeners);
        }

        /** Runs the packet through the listeners that hear its type; false when one cancelled it. */
        private boolean filter(PacketEvent event) {
            List<PacketAdapter> hearing = new ArrayList<PacketAdapter>();
            for (PacketListener l : listeners) {
                // Only PacketAdapter instances hear packets here, chosen by listensTo; ProtocolLib
                // serves any PacketListener through its sending and receiving whitelists.
                if (l instanceof PacketAdapter && ((PacketAdapter) l).listensTo(event.getPacketType())) {
                    hearing.add((PacketAdapter) l);
                }
            }
            hearing.sort(Comparator.comparing(PacketAdapter::getPriority));
            for (PacketAdapter l : hearing) {
                if (event.isCancelled() && l.getPriority() != ListenerPriority.MONITOR) {
                    continue;
                }
                try {
                    if (event.isServerPacket()) {
                        l.onPacketSending(event);
                    } else {
                        l.onPacketReceiving(event);
                    }
                } catch (RuntimeException ex) {
                    Bukkit.getLogger().log(Level.SEVERE, "[ProtocolLib] Unhandled exception occured in "
                            + (event.isServerPacket() ? "onPacketSending" : "onPacketReceiving") + " for "
                            + l.getPlugin().getName(), ex);
                }
            }
            return !event.isCancelled();
        }

        @Override
        public void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException {
            sendServerPacket(receiver, packet, true);
        }

        @Override
        public void sendServerPacket(Player receiver, PacketContainer packet, boolean filters) throws InvocationTargetException {
            PacketEvent event = new PacketEvent(packet, receiver, true);
            if (!filters || filter(event)) {
                ((CraftPlayer) receiver).receivePacket(event.getPacket().getHandle());
            }
        }

        @Override
        public void broadcastServerPacket(PacketContainer packet) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                try {
                    sendServerPacket(player, packet);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void recieveClientPacket(Player sender, PacketContainer packet) {
            PacketEvent event = new PacketEvent(packet, sender, false);
            if (filter(event)) {
                ((CraftPlayer) sender).handlePacket(event.getPacket().getHandle());
            }
        }

        @Override
        public PacketContainer createPacket(PacketType type) {
            return new PacketContainer(type);
        }

        @Override
        public com.comphenix.protocol.injector.PacketConstructor createPacketConstructor(int id, Object... arguments) {
            // The arguments are ignored here, and a constructor is picked only when createPacket
            // is called, where ProtocolLib chooses it from these argument types at once.
            return new com.comphenix.protocol.injector.PacketConstructor(PacketType.findLegacy(id));
        }
    }
}
