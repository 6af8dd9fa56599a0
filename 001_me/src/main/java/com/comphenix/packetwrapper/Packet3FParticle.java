/*
 * Builds or wraps the particle packet and fills its fields from a Bukkit location and offset
 * vector, with the effect chosen from ParticleEffect by the name the packet carries. The
 * no-argument constructor creates an empty container and gives every field its default value. The
 * full constructor chains to it, then writes the name, count, position and spread. Speed is
 * written separately by setParticleSpeed, and fromName maps a typed name back to an effect.
 */
package com.comphenix.packetwrapper;

import org.bukkit.Location;
import org.bukkit.util.Vector;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Particles at a point: the effect's name (string 0), the position (floats 0-2), the random spread (floats 3-5),
 * the speed (float 6) and the count (integer 0).
 */
public class Packet3FParticle extends AbstractPacket {

    public static final int ID = 0x3F;

    public Packet3FParticle() {
        super(new PacketContainer(ID), ID);
        // Sets every field to a default, so fields that are never written later, such as the
        // speed, still hold a value when the packet is sent.
        handle.getModifier().writeDefaults();
    }

    public Packet3FParticle(PacketContainer packet) {
        super(packet, ID);
    }

    public Packet3FParticle(ParticleEffect effect, int count, Location location, Vector offset) {
        // Chaining to this() gives a fresh container with defaults, so float 6, the speed, keeps
        // its default until setParticleSpeed is called.
        this();
        handle.getStrings().write(0, effect.getParticleName());
        handle.getIntegers().write(0, count);
        // Each coordinate is narrowed from double to float, so a large x such as 30000000.25 is
        // rounded to 30000000, the nearest float.
        handle.getFloat().write(0, (float) location.getX());
        handle.getFloat().write(1, (float) location.getY());
        handle.getFloat().write(2, (float) location.getZ());
        handle.getFloat().write(3, (float) offset.getX());
        handle.getFloat().write(4, (float) offset.getY());
        handle.getFloat().write(5, (float) offset.getZ());
    }

    public void setParticleSpeed(float value) {
        handle.getFloat().write(6, value);
    }

    /**
     * The particles a client knows, by the name the packet carries.
     */
    public enum ParticleEffect {
        HUGE_EXPLOSION("hugeexplosion"), LARGE_EXPLODE("largeexplode"), FIREWORKS_SPARK("fireworksSpark"),
        BUBBLE("bubble"), SUSPEND("suspend"), DEPTH_SUSPEND("depthSuspend"), TOWN_AURA("townaura"), CRIT("crit"),
        MAGIC_CRIT("magicCrit"), SMOKE("smoke"), MOB_SPELL("mobSpell"), MOB_SPELL_AMBIENT("mobSpellAmbient"),
        SPELL("spell"), INSTANT_SPELL("instantSpell"), WITCH_MAGIC("witchMagic"), NOTE("note"), PORTAL("portal"),
        ENCHANTMENT_TABLE("enchantmenttable"), EXPLODE("explode"), FLAME("flame"), LAVA("lava"), FOOTSTEP("footstep"),
        SPLASH("splash"), LARGE_SMOKE("largesmoke"), CLOUD("cloud"), RED_DUST("reddust"), SNOWBALL_POOF("snowballpoof"),
        DRIP_WATER("dripWater"), DRIP_LAVA("dripLava"), SNOW_SHOVEL("snowshovel"), SLIME("slime"), HEART("heart"),
        ANGRY_VILLAGER("angryVillager"), HAPPY_VILLAGER("happyVillager");

        private final String particleName;

        ParticleEffect(String particleName) {
            this.particleName = particleName;
        }

        public String getParticleName() {
            return particleName;
        }

        /**
         * The effect of that particle name, in any case and with surrounding blanks ignored, or null.
         */
        public static ParticleEffect fromName(String name) {
            // The argument is trimmed and compared without regard to case for each effect in turn,
            // so " FLAME " matches flame. A name matching no effect falls through to null, which
            // the caller must check.
            for (ParticleEffect effect : values()) {
                if (effect.particleName.equalsIgnoreCase(name.trim())) {
                    return effect;
                }
            }
            return null;
        }
    }

}
