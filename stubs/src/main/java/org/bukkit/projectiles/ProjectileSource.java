// Stand-in for the Bukkit 1.8 API: ProjectileSource, what can shoot a projectile.
package org.bukkit.projectiles;

/**
 * Declares no launchProjectile methods, unlike Bukkit's ProjectileSource.
 */
public interface ProjectileSource {
}
