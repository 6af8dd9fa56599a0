// Stand-in for the Bukkit 1.8 API: Minecart.
package org.bukkit.entity;

public interface Minecart extends Vehicle {
}
