// Stand-in for the Bukkit 1.8 API: YamlConfiguration, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) {
            out.put(e.getKey(), e.getValue() instanceof ConfigurationSection
                    ? toMap((ConfigurationSection) e.getValue()) : e.getValue());
        }
        return out;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> values = toMap(this);
        return values.isEmpty() ? "" : new Yaml(options).dump(values);
    }

    @Override
    public void loadFromString(String contents) {
        Object loaded = new Yaml().load(contents);
        map.clear();
        // Bukkit throws InvalidConfigurationException when the top level is not a map; this stub
        // just leaves the configuration empty.
        if (loaded instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                set(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (java.io.FileNotFoundException ex) {
            // a missing file gives an empty configuration
        } catch (IOException | RuntimeException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | RuntimeException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
