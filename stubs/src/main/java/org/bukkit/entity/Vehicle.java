// Stand-in for the Bukkit 1.8 API: Vehicle, an entity that can be ridden.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
