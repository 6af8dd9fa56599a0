// Stand-in for the Bukkit 1.8 API: PluginDescriptionFile, what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
        // A missing key becomes the text "null" here; Bukkit throws InvalidDescriptionException,
        // and also turns spaces in the name into underscores.
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        version = String.valueOf(map.get("version"));
        Map<String, Map<String, Object>> cmds = new LinkedHashMap<String, Map<String, Object>>();
        Object declared = map.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) declared).entrySet()) {
                cmds.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue()
                        : Collections.<String, Object>emptyMap());
            }
        }
        commands = cmds;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
