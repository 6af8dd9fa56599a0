// Stand-in for the Bukkit 1.8 API: Slime.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
    int getSize();

    void setSize(int sz);
}
