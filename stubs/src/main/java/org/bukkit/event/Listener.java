// Stand-in for the Bukkit 1.8 API: Listener.
package org.bukkit.event;

public interface Listener {
}
