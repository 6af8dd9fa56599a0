// Stand-in for the Bukkit 1.8 API: Boat.
package org.bukkit.entity;

public interface Boat extends Vehicle {
}
