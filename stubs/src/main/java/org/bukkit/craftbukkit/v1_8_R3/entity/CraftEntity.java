// Stand-in for CraftBukkit 1.8: CraftEntity, an entity of the in-memory world with its location, velocity, rider and
// metadata.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;

public class CraftEntity implements Entity {
    private static int nextId = 1;

    protected CraftWorld world;
    protected final net.minecraft.server.v1_8_R3.Entity handle;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    protected Location location;
    private Vector velocity = new Vector();
    protected boolean onGround = true;
    protected float fallDistance;
    private CraftEntity passenger;
    private CraftEntity vehicle;
    protected boolean dead;
    protected int ticksLived;
    private EntityDamageEvent lastDamageCause;
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<String, List<MetadataValue>>();

    public CraftEntity(CraftWorld world, EntityType type, Location location) {
        this.world = world;
        this.type = type;
        this.location = location.clone();
        this.location.setWorld(world);
        this.handle = createHandle();
    }

    protected net.minecraft.server.v1_8_R3.Entity createHandle() {
        return new net.minecraft.server.v1_8_R3.Entity(this);
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return handle;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Server getServer() {
        return world.getServer();
    }

    /**
     * Unlike CraftBukkit 1.8, which returns false for an entity that is dead or carries a
     * passenger and dismounts it from any vehicle first, this stub always takes the new location
     * and returns true.
     */
    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    /**
     * This stub compares only locations along each axis, while CraftBukkit tests other entities
     * against this entity's bounding box grown by x, y and z, so an entity's size counts there but
     * not here.
     */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    @Override
    public boolean setPassenger(Entity rider) {
        if (rider == this) {
            return false;
        }
        eject();
        CraftEntity r = (CraftEntity) rider;
        r.leaveVehicle();
        passenger = r;
        r.vehicle = this;
        return true;
    }

    @Override
    public boolean isEmpty() {
        return passenger == null;
    }

    @Override
    public boolean eject() {
        if (passenger == null) {
            return false;
        }
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public boolean leaveVehicle() {
        return vehicle != null && vehicle.eject();
    }

    /** Takes the entity out of the world; players that saw it are sent its destroy packet. */
    @Override
    public void remove() {
        if (dead) {
            return;
        }
        dead = true;
        eject();
        leaveVehicle();
        world.removeEntity(this);
        world.sendToPlayers(new PacketPlayOutEntityDestroy(getEntityId()));
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean isValid() {
        return !dead;
    }

    @Override
    public int getTicksLived() {
        return ticksLived;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    /** One server tick for this entity. */
    public void tick() {
        ticksLived++;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<MetadataValue>());
        for (Iterator<MetadataValue> it = values.iterator(); it.hasNext();) {
            if (it.next().getOwningPlugin() == value.getOwningPlugin()) {
                it.remove();
            }
        }
        values.add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> values = metadata.get(key);
        return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key) && !metadata.get(key).isEmpty();
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> values = metadata.get(key);
        if (values != null) {
            values.removeIf(v -> v.getOwningPlugin() == owningPlugin);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ",type=" + type + "}";
    }
}
