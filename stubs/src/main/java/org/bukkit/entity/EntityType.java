// Stand-in for the Bukkit 1.8 API class org.bukkit.entity.EntityType, written for this project.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum EntityType {
    DROPPED_ITEM("Item", 1, false),
    EXPERIENCE_ORB("XPOrb", 2, false),
    LEASH_HITCH("LeashKnot", 8, false),
    PAINTING("Painting", 9, false),
    ARROW("Arrow", 10, false),
    SNOWBALL("Snowball", 11, false),
    FIREBALL("Fireball", 12, false),
    SMALL_FIREBALL("SmallFireball", 13, false),
    ENDER_PEARL("ThrownEnderpearl", 14, false),
    ENDER_SIGNAL("EyeOfEnderSignal", 15, false),
    THROWN_EXP_BOTTLE("ThrownExpBottle", 17, false),
    ITEM_FRAME("ItemFrame", 18, false),
    WITHER_SKULL("WitherSkull", 19, false),
    PRIMED_TNT("PrimedTnt", 20, false),
    FALLING_BLOCK("FallingSand", 21, false),
    FIREWORK("FireworksRocketEntity", 22, false),
    ARMOR_STAND("ArmorStand", 30, true),
    MINECART_COMMAND("MinecartCommandBlock", 40, false),
    BOAT("Boat", 41, false),
    MINECART("MinecartRideable", 42, false),
    MINECART_CHEST("MinecartChest", 43, false),
    MINECART_FURNACE("MinecartFurnace", 44, false),
    MINECART_TNT("MinecartTNT", 45, false),
    MINECART_HOPPER("MinecartHopper", 46, false),
    MINECART_MOB_SPAWNER("MinecartMobSpawner", 47, false),
    CREEPER("Creeper", 50, true),
    SKELETON("Skeleton", 51, true),
    SPIDER("Spider", 52, true),
    GIANT("Giant", 53, true),
    ZOMBIE("Zombie", 54, true),
    SLIME("Slime", 55, true),
    GHAST("Ghast", 56, true),
    PIG_ZOMBIE("PigZombie", 57, true),
    ENDERMAN("Enderman", 58, true),
    CAVE_SPIDER("CaveSpider", 59, true),
    SILVERFISH("Silverfish", 60, true),
    BLAZE("Blaze", 61, true),
    MAGMA_CUBE("LavaSlime", 62, true),
    ENDER_DRAGON("EnderDragon", 63, true),
    WITHER("WitherBoss", 64, true),
    BAT("Bat", 65, true),
    WITCH("Witch", 66, true),
    ENDERMITE("Endermite", 67, true),
    GUARDIAN("Guardian", 68, true),
    PIG("Pig", 90, true),
    SHEEP("Sheep", 91, true),
    COW("Cow", 92, true),
    CHICKEN("Chicken", 93, true),
    SQUID("Squid", 94, true),
    WOLF("Wolf", 95, true),
    MUSHROOM_COW("MushroomCow", 96, true),
    SNOWMAN("SnowMan", 97, true),
    OCELOT("Ozelot", 98, true),
    IRON_GOLEM("VillagerGolem", 99, true),
    HORSE("EntityHorse", 100, true),
    RABBIT("Rabbit", 101, true),
    VILLAGER("Villager", 120, true),
    ENDER_CRYSTAL("EnderCrystal", 200, false),
    SPLASH_POTION(null, -1, false),
    EGG(null, -1, false),
    FISHING_HOOK(null, -1, false),
    LIGHTNING(null, -1, false),
    WEATHER(null, -1, false),
    PLAYER(null, -1, true),
    COMPLEX_PART(null, -1, false),
    UNKNOWN(null, -1, false);

    private static final Map<String, EntityType> NAME_MAP = new HashMap<>();
    private static final Map<Short, EntityType> ID_MAP = new HashMap<>();

    static {
        for (EntityType type : values()) {
            if (type.name != null) {
                NAME_MAP.put(type.name.toLowerCase(Locale.ROOT), type);
            }
            if (type.typeId > 0) {
                ID_MAP.put(type.typeId, type);
            }
        }
    }

    private final String name;
    private final short typeId;
    private final boolean living;

    EntityType(String name, int typeId, boolean living) {
        this.name = name;
        this.typeId = (short) typeId;
        this.living = living;
    }

    @Deprecated
    public String getName() {
        return name;
    }

    @Deprecated
    public short getTypeId() {
        return typeId;
    }

    public boolean isAlive() {
        return living;
    }

    @Deprecated
    public static EntityType fromName(String name) {
        if (name == null) {
            return null;
        }
        return NAME_MAP.get(name.toLowerCase(Locale.ROOT));
    }

    @Deprecated
    public static EntityType fromId(int id) {
        if (id > Short.MAX_VALUE) {
            return null;
        }
        return ID_MAP.get((short) id);
    }
}
