// Stand-in for the Bukkit 1.8 API: Horse, a living vehicle (Animals, Tameable and InventoryHolder are left out).
package org.bukkit.entity;

public interface Horse extends LivingEntity, Vehicle {
}
