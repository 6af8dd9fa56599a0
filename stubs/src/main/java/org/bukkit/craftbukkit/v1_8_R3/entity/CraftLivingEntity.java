// Stand-in for CraftBukkit 1.8: CraftLivingEntity, with health, potion effects and the game's damage path: a hit
// within the invulnerable ticks is ignored, then the damage event runs, then health falls, the hurt status is sent,
// and at zero health the death event runs and the entity is removed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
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

import net.minecraft.server.v1_8_R3.EntityLiving;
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
        return getType() == EntityType.PLAYER ? 1.62D : 0.85D * getHandle().length;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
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
        if (dead || noDamageTicks > 10) {
            return false;
        }
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(damager, this, cause, amount);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        noDamageTicks = 20;
        health = Math.max(0, health - event.getFinalDamage());
        world.sendToPlayers(new PacketPlayOutEntityStatus(getHandle(), (byte) 2));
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

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }
}
