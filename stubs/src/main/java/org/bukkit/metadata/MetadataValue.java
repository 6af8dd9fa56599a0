// Stand-in for the Bukkit 1.8 API: MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    boolean asBoolean();

    String asString();

    Plugin getOwningPlugin();
}
