// Stand-in for CraftBukkit 1.8: CraftServer, a plain in-memory server with one world. It loads every plugin.yml on the
// class path (and the stand-in plugins WorldEdit, Vault and Essentials), enables the plugins, joins players, runs
// commands and ticks; what players are sent is echoed to the console's stream where one is given.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

public class CraftServer implements Server, JavaPluginLoader.CommandOwner {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PrintStream echo;
    private final File pluginsFolder;
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CraftWorld world = new CraftWorld(this, "world");
    private final List<CraftPlayer> online = new ArrayList<CraftPlayer>();
    private final Map<String, CraftPlayer> known = new LinkedHashMap<String, CraftPlayer>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final Console console = new Console();

    private CraftServer(File workDir, PrintStream echo) {
        this.pluginsFolder = new File(workDir, "plugins");
        this.echo = echo;
    }

    /**
     * Starts a server in workDir: loads the stand-in plugins and every plugin.yml on the class path, then enables
     * them. echo, where not null, receives what players are sent.
     */
    public static CraftServer start(File workDir, PrintStream echo) {
        CraftServer server = new CraftServer(workDir, echo);
        Bukkit.setServer(server);
        ProtocolLibrary.reset();
        List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
        plugins.add(server.standIn(new com.sk89q.worldedit.bukkit.WorldEditPlugin(), "WorldEdit"));
        plugins.add(server.standIn(new net.milkbowl.vault.Vault(), "Vault"));
        plugins.add(server.standIn(new com.earth2me.essentials.Essentials(), "Essentials"));
        plugins.addAll(JavaPluginLoader.loadPlugins(server, server.pluginsFolder));
        for (JavaPlugin plugin : plugins) {
            server.pluginManager.addPlugin(plugin);
            for (Map.Entry<String, Map<String, Object>> cmd : plugin.getDescription().getCommands().entrySet()) {
                PluginCommand command = new PluginCommand(cmd.getKey(), plugin);
                Object aliases = cmd.getValue().get("aliases");
                if (aliases instanceof List) {
                    List<String> names = new ArrayList<String>();
                    for (Object a : (List<?>) aliases) {
                        names.add(String.valueOf(a));
                    }
                    command.setAliases(names);
                }
                server.commands.put(cmd.getKey().toLowerCase(), command);
            }
        }
        for (JavaPlugin plugin : plugins) {
            server.pluginManager.enablePlugin(plugin);
        }
        return server;
    }

    private JavaPlugin standIn(JavaPlugin plugin, String name) {
        JavaPluginLoader.init(this, plugin, new PluginDescriptionFile(name, "stand-in", plugin.getClass().getName()),
                pluginsFolder, null);
        return plugin;
    }

    /** Disables every plugin, last loaded first, as a stop does. */
    public void shutdown() {
        pluginManager.disablePlugins();
    }

    public void echo(String line) {
        if (echo != null) {
            echo.println(line);
        }
    }

    public CraftWorld getWorld() {
        return world;
    }

    // ---- clients ----

    /** A client connects: the player stands at the spawn, is shown the mobs, and PlayerJoinEvent runs. */
    public CraftPlayer join(String name) {
        CraftPlayer old = known.get(name.toLowerCase());
        CraftPlayer player = new CraftPlayer(this, world, name, world.getSpawnLocation());
        if (old != null) {
            player.setOp(old.isOp());
        }
        known.put(name.toLowerCase(), player);
        online.add(player);
        world.addEntity(player);
        for (org.bukkit.entity.LivingEntity e : world.getLivingEntities()) {
            if (!(e instanceof Player)) {
                try {
                    ProtocolLibrary.getProtocolManager().sendServerPacket(player, PacketContainer.fromPacket(
                            new PacketPlayOutSpawnEntityLiving(((CraftLivingEntity) e).getHandle())));
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    /** A client leaves: PlayerQuitEvent runs and the player is taken out of the world. */
    public void quit(CraftPlayer player) {
        if (!online.contains(player)) {
            return;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player);
        world.removeEntity(player);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** A chat line: a command where it starts with '/', else AsyncPlayerChatEvent, then it is shown to its recipients. */
    public void chat(CraftPlayer player, String message) {
        if (message.startsWith("/")) {
            dispatchCommand(player, message.substring(1));
            return;
        }
        // The chat event is fired on the calling thread with async set to false. In CraftBukkit, a
        // client's chat line normally fires it asynchronously, off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, message, new LinkedHashSet<Player>(online));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
        console.sendMessage(line);
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(line);
        }
    }

    /** Advances the server by ticks: scheduled tasks and entities. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            world.tick();
        }
    }

    // ---- Server ----

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.8.8)";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * This returns a snapshot copy, so players who join or quit later are not reflected in it.
     * CraftBukkit instead returns a live unmodifiable view of its player list.
     */
    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<CraftPlayer>(online));
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return known.values().toArray(new OfflinePlayer[0]);
    }

    /** The online player of that name, else the one whose name starts with it most closely, as Bukkit does. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (CraftPlayer p : online) {
            if (p.getName().toLowerCase().startsWith(lower) && p.getName().length() - lower.length() < delta) {
                found = p;
                delta = p.getName().length() - lower.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (CraftPlayer p : online) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer p : online) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        // The name is matched case-sensitively here. CraftBukkit looks worlds up by lowercased
        // name, so "World" would find this world there but gives null in this stub.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        return Arrays.<World>asList(world);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Console getConsole() {
        return console;
    }

    /**
     * Every online player and the console get the message, and the count is the number of online
     * players only. CraftBukkit sends it only to holders of the user broadcast permission, and its
     * count includes the console.
     */
    @Override
    public int broadcastMessage(String message) {
        for (CraftPlayer p : online) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    /** Runs a command line for a sender; an unknown command gets Bukkit's reply. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" ");
        String label = parts[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            for (PluginCommand c : commands.values()) {
                // Aliases are compared as written against the lowercased label, so a mixed-case
                // alias never matches. A "plugin:command" fallback label is never registered
                // either, and CraftBukkit's command map does both.
                if (c.getAliases().contains(label)) {
                    command = c;
                }
            }
        }
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin "
                    + command.getPlugin().getDescription().getFullName(), ex);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public PluginCommand getPluginCommand(String name, Plugin plugin) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == plugin ? command : null;
    }

    /** The console: every permission, and what it is sent is kept and printed. */
    public final class Console implements ConsoleCommandSender {
        private final List<String> messages = new ArrayList<String>();

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            echo("[console] " + message);
        }

        @Override
        public void sendMessage(String[] lines) {
            for (String line : lines) {
                sendMessage(line);
            }
        }

        public List<String> getMessages() {
            return messages;
        }

        @Override
        public Server getServer() {
            return CraftServer.this;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            if (name == null) {
                throw new IllegalArgumentException("Permission name cannot be null");
            }
            // This stub grants every permission. CraftBukkit's console is an operator, so it still
            // gets false for a permission whose default is false.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean value) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }
    }
}
