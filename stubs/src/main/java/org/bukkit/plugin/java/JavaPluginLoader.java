// Stand-in for the Bukkit 1.8 API: JavaPluginLoader. One class path holds every plugin: each plugin.yml found on it
// names a main class, which is created and given its name, logger, data folder and resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    /** What the server offers plugins for their commands. */
    public interface CommandOwner {
        PluginCommand getPluginCommand(String name, Plugin plugin);
    }

    private JavaPluginLoader() {
    }

    public static List<JavaPlugin> loadPlugins(Server server, File pluginsFolder) {
        List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
        ClassLoader loader = JavaPluginLoader.class.getClassLoader();
        Enumeration<URL> ymls;
        try {
            ymls = loader.getResources("plugin.yml");
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        // Plugins load in class-path order; Bukkit orders them by depend, softdepend and
        // loadbefore.
        for (URL yml : Collections.list(ymls)) {
            try (InputStream in = yml.openStream()) {
                PluginDescriptionFile description = new PluginDescriptionFile(in);
                JavaPlugin plugin = Class.forName(description.getMain(), true, loader)
                        .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
                init(server, plugin, description, pluginsFolder, new URL(yml, "."));
                loaded.add(plugin);
            } catch (Exception ex) {
                server.getLogger().log(Level.SEVERE, "Could not load plugin from " + yml, ex);
            }
        }
        return loaded;
    }

    /** Gives a plugin what the loader gives it; stand-in plugins without a plugin.yml get a plain description. */
    public static void init(Server server, JavaPlugin plugin, PluginDescriptionFile description, File pluginsFolder, URL resources) {
        plugin.init(server, description, new File(pluginsFolder, description.getName()), resources);
    }
}
