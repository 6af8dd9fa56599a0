// Stand-in for CraftBukkit 1.8: CraftLivingEntity, with health, potion effects and the game's damage path: a hit
// within the invulnerable ticks is ignored, then the damage event runs, then health falls, the hurt status is sent,
// and at zero health the death event runs and the entity is removed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;
    private double maxHealth = 20;
    protected int noDamageTicks;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

    public CraftLivingEntity(CraftWorld world, EntityType type, Location location) {
        super(world, type, location);
    }

    @Override
    protected net.minecraft.server.v1_8_R3.Entity createHandle() {
        return new EntityLiving(this);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) handle;
    }

    @Override
    public double getEyeHeight() {
        // A sneaking player still gets 1.62 here; CraftBukkit 1.8 gives 1.54.
        return getType() == EntityType.PLAYER ? 1.62D : 0.85D * getHandle().length;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    /**
     * The blocks the eyes look through, nearest first, up to maxDistance (at most 120): it stops at the first block
     * not in transparent (null: not air) and keeps the last maxLength blocks where maxLength is not 0.
     */
    private List<Block> getLineOfSight(Set<Material> transparent, int maxDistance, int maxLength) {
        List<Block> blocks = new ArrayList<Block>();
        for (Block block : blocksAlong(getEyeLocation(), getEyeLocation().getDirection(), Math.min(maxDistance, 120))) {
            blocks.add(block);
            if (maxLength != 0 && blocks.size() > maxLength) {
                blocks.remove(0);
            }
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) {
                break;
            }
        }
        return blocks;
    }

    /** The blocks a ray from start along direction passes through within distance, in order. */
    protected List<Block> blocksAlong(Location start, Vector direction, double distance) {
        List<Block> blocks = new ArrayList<Block>();
        Vector dir = direction.clone().normalize();
        double[] pos = {start.getX(), start.getY(), start.getZ()};
        double[] d = {dir.getX(), dir.getY(), dir.getZ()};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(pos[i]);
            step[i] = d[i] > 0 ? 1 : -1;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY
                    : (d[i] > 0 ? cell[i] + 1 - pos[i] : pos[i] - cell[i]) * delta[i];
        }
        double travelled = 0;
        while (travelled <= distance) {
            blocks.add(world.getBlockAt(cell[0], cell[1], cell[2]));
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            travelled = next[axis];
            next[axis] += delta[axis];
            cell[axis] += step[axis];
        }
        return blocks;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return getLineOfSight(transparent, maxDistance, 1).get(0);
    }

    @Override
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        return getLineOfSight(transparent, maxDistance, 2);
    }

    /** Whether no solid block stands between this entity's eyes and the other's. */
    @Override
    public boolean hasLineOfSight(org.bukkit.entity.Entity other) {
        Location eye = getEyeLocation();
        Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
        Vector between = to.toVector().subtract(eye.toVector());
        if (between.length() == 0) {
            return true;
        }
        for (Block block : blocksAlong(eye, between, between.length())) {
            if (block.getType().isSolid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Takes any value; CraftBukkit 1.8 throws IllegalArgumentException outside 0 to the
        // maximum health.
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void damage(double amount) {
        damageEntity(DamageCause.CUSTOM, amount, null);
    }

    @Override
    public void damage(double amount, Entity source) {
        damageEntity(DamageCause.ENTITY_ATTACK, amount, source);
    }

    /** The game's damage path; true where the damage was dealt. */
    public boolean damageEntity(DamageCause cause, double amount, Entity damager) {
        // A hit while over 10 ticks is dropped here; the game still deals how much a stronger hit
        // exceeds the last one.
        if (dead || noDamageTicks > 10) {
            return false;
        }
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(damager, this, cause, amount);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        setLastDamageCause(event);
        noDamageTicks = 20;
        health = Math.max(0, health - event.getFinalDamage());
        world.sendToPlayers(new PacketPlayOutEntityStatus(getHandle(), (byte) 2));
        // the changed health (watched value 6), which the entity tracker sends on
        sendMetadata(new DataWatcher.WatchableObject(3, 6, (float) health));
        if (health <= 0) {
            die();
        }
        return true;
    }

    protected void die() {
        world.sendToPlayers(new PacketPlayOutEntityStatus(getHandle(), (byte) 3));
        getServer().getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<ItemStack>(), 0));
        remove();
    }

    @Override
    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    /** A tick also takes suffocation damage where the head is inside a solid block. */
    @Override
    public void tick() {
        super.tick();
        if (noDamageTicks > 0) {
            noDamageTicks--;
        }
        if (!dead && getEyeLocation().getBlock().getType().isSolid()) {
            damageEntity(DamageCause.SUFFOCATION, 1, null);
        }
    }

    /** Watched values that changed, as the entity tracker sends them on: a packet of its own to each player. */
    private void sendMetadata(DataWatcher.WatchableObject... values) {
        for (org.bukkit.entity.Player p : world.getPlayers()) {
            ((CraftPlayer) p).receivePacketFiltered(new PacketPlayOutEntityMetadata(getEntityId(), Arrays.asList(values)));
        }
    }

    /**
     * As EntityLiving does when its effects change: watched values 7 (the effects' colour, which the stand-in does not
     * mix: 0) and 8 (1 where every effect is ambient, else 0) are sent.
     */
    private void effectsChanged() {
        boolean ambient = !effects.isEmpty();
        for (PotionEffect effect : effects.values()) {
            ambient &= effect.isAmbient();
        }
        sendMetadata(new DataWatcher.WatchableObject(2, 7, 0), new DataWatcher.WatchableObject(0, 8, (byte) (ambient ? 1 : 0)));
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Replaces an effect of the same type and returns true; CraftBukkit 1.8 keeps the old one
        // and returns false.
        effects.put(effect.getType(), effect);
        effectsChanged();
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            effectsChanged();
        }
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }
}
