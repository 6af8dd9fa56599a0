// Stand-in for the Bukkit 1.8 API: ConfigurationOptions (copyDefaults: a saved file also holds the defaults).
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults = false;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
