// Stand-in for the Bukkit 1.8 API: BukkitTask.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Has no isSync(), unlike Bukkit's BukkitTask.
 */
public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    void cancel();
}
