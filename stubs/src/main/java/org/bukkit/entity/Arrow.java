// Stand-in for the Bukkit 1.8 API: Arrow.
package org.bukkit.entity;

public interface Arrow extends Projectile {
    boolean isCritical();

    void setCritical(boolean critical);
}
