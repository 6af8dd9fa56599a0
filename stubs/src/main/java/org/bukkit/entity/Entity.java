// Stand-in for the Bukkit 1.8 API: Entity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    Server getServer();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    float getFallDistance();

    void setFallDistance(float distance);

    List<Entity> getNearbyEntities(double x, double y, double z);

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    boolean isEmpty();

    boolean eject();

    Entity getVehicle();

    boolean isInsideVehicle();

    boolean leaveVehicle();

    void remove();

    boolean isDead();

    boolean isValid();

    int getTicksLived();

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);
}
