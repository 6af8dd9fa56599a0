// Stand-in for the Bukkit 1.8 API: JavaPlugin. The server's loader gives it its name, logger, data folder
// plugins/<name>/ and the place of its own plugin.yml, beside which its config.yml and other resources lie.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled = false;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private URL resourceBase;
    private FileConfiguration newConfig;
    private Logger logger;

    /**
     * Does nothing here; Bukkit's constructor throws IllegalStateException unless the class came
     * from a PluginClassLoader, and the fields are filled by init instead.
     */
    public JavaPlugin() {
    }

    final void init(Server server, PluginDescriptionFile description, File dataFolder, URL resourceBase) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.resourceBase = resourceBase;
        // A plain named logger; Bukkit gives each plugin a PluginLogger, which puts the plugin's
        // name in brackets before each message.
        this.logger = Logger.getLogger(description.getName());
        this.logger.setParent(server.getLogger());
        this.logger.setUseParentHandlers(true);
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    /** Runs onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    /** Reads plugins/<name>/config.yml, with the plugin's own config.yml as its defaults. */
    @Override
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File outFile = new File(dataFolder, resourcePath);
        // An existing file is kept silently here; Bukkit logs a warning that the file already
        // exists.
        if (outFile.exists() && !replace) {
            return;
        }
        outFile.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            input.transferTo(out);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        // A null filename is not rejected here; Bukkit throws IllegalArgumentException for it.
        if (resourceBase == null) {
            return null;
        }
        try {
            return new URL(resourceBase, filename).openStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public PluginCommand getCommand(String name) {
        return ((JavaPluginLoader.CommandOwner) server).getPluginCommand(name, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Matches by exact class among the plugin manager's plugins; Bukkit finds the plugin
        // through the class's plugin class loader instead.
        for (Plugin p : org.bukkit.Bukkit.getPluginManager().getPlugins()) {
            if (p.getClass() == clazz) {
                return clazz.cast(p);
            }
        }
        throw new IllegalArgumentException(clazz + " is not initialized by this server");
    }

    /**
     * The plugin whose classes provide the class. Bukkit asks the class's plugin class loader; on the stand-in's one
     * class path it is the plugin whose main class comes from the same class-path entry.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        java.security.CodeSource source = clazz.getProtectionDomain().getCodeSource();
        for (Plugin p : org.bukkit.Bukkit.getPluginManager().getPlugins()) {
            java.security.CodeSource own = p.getClass().getProtectionDomain().getCodeSource();
            if (p instanceof JavaPlugin && source != null && own != null && source.getLocation().equals(own.getLocation())) {
                return (JavaPlugin) p;
            }
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plugin");
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
