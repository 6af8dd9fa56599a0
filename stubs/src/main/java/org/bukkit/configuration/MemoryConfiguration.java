// Stand-in for the Bukkit 1.8 API: MemoryConfiguration, the root section with its defaults and options.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {
    private MemoryConfiguration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    public MemoryConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(MemoryConfiguration defaults) {
        // Null is accepted here; Bukkit throws.
        this.defaults = defaults;
    }

    public ConfigurationOptions options() {
        return options;
    }
}
