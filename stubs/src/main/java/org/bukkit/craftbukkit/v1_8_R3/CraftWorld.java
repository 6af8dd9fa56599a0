// Stand-in for CraftBukkit 1.8: CraftWorld, the in-memory world "world": blocks kept in a map (air where none was
// set, with data, sign lines and redstone power), and its entities with their ids.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFallingBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.WorldServer;

public class CraftWorld implements World {
    /** What one block position holds. */
    public static final class BlockData {
        public Material type = Material.AIR;
        public byte data;
        public final String[] lines = {"", "", "", ""};
        public int power;
        /** A chest's slots, made when it is first opened. */
        public org.bukkit.inventory.Inventory inventory;
    }

    private static final BlockData AIR = new BlockData();

    private final CraftServer server;
    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Map<Long, BlockData> blocks = new HashMap<Long, BlockData>();
    private final List<CraftEntity> entities = new ArrayList<CraftEntity>();
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    /** The block's contents, for reading. */
    public BlockData data(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), AIR);
    }

    /** The block's contents, for writing. */
    public BlockData edit(int x, int y, int z) {
        return blocks.computeIfAbsent(key(x, y, z), k -> new BlockData());
    }

    public void setBlock(int x, int y, int z, Material type, byte data) {
        BlockData d = edit(x, y, z);
        if (d.type != type) {
            java.util.Arrays.fill(d.lines, "");
        }
        d.type = type;
        d.data = data;
    }

    /** Powers or unpowers a block as a redstone current does, and runs BlockRedstoneEvent for it. */
    public void setPower(int x, int y, int z, int power) {
        BlockData d = edit(x, y, z);
        int old = d.power;
        d.power = power;
        BlockRedstoneEvent event = new BlockRedstoneEvent(getBlockAt(x, y, z), old, power);
        server.getPluginManager().callEvent(event);
        d.power = event.getNewCurrent();
    }

    public CraftServer getServer() {
        return server;
    }

    public WorldServer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The height above the highest block of the column that is not air (0 for an empty column). */
    @Override
    public int getHighestBlockYAt(int x, int z) {
        for (int y = getMaxHeight() - 1; y >= 0; y--) {
            if (data(x, y, z).type != Material.AIR) {
                return y + 1;
            }
        }
        return 0;
    }

    @Override
    public Block getHighestBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), getHighestBlockYAt(location.getBlockX(), location.getBlockZ()), location.getBlockZ());
    }

    @Override
    public int getMaxHeight() {
        return 256;
    }

    @Override
    public Location getSpawnLocation() {
        // The spawn is a fixed point. CraftBukkit returns the world's stored spawn, which
        // setSpawnLocation can change.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<Player>();
        for (CraftEntity e : entities) {
            if (e instanceof CraftPlayer) {
                players.add((Player) e);
            }
        }
        return players;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<LivingEntity>();
        for (CraftEntity e : entities) {
            if (e instanceof LivingEntity) {
                living.add((LivingEntity) e);
            }
        }
        return living;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        for (CraftEntity e : entities) {
            Location l = e.getLocation();
            // The test uses each entity's location point. CraftBukkit tests its bounding box
            // against the grown box.
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    public CraftEntity getEntityById(int id) {
        for (CraftEntity e : entities) {
            if (e.getEntityId() == id) {
                return e;
            }
        }
        return null;
    }

    /** Spawns a mob or object; players in the world are sent a living entity's spawn packet. */
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.PLAYER || type == EntityType.FALLING_BLOCK) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        CraftEntity entity = type == EntityType.SILVERFISH ? new org.bukkit.craftbukkit.v1_8_R3.entity.CraftSilverfish(this, location)
                : type.isAlive() ? new CraftLivingEntity(this, type, location) : new CraftEntity(this, type, location);
        entities.add(entity);
        if (entity instanceof CraftLivingEntity) {
            // The spawn packet goes to every player in the world, whatever the distance.
            // CraftBukkit's entity tracker sends it only to players within tracking range.
            sendToPlayers(new PacketPlayOutSpawnEntityLiving(((CraftLivingEntity) entity).getHandle()));
        }
        return entity;
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        CraftFallingBlock block = new CraftFallingBlock(this, location, material, data);
        entities.add(block);
        // as the entity tracker sends it: the spawn-object packet, type 70 with the block's combined id
        sendToPlayers(new PacketPlayOutSpawnEntity(block.getHandle(), 70, material.getId() | data << 12));
        return block;
    }

    @Override
    public void strikeLightningEffect(Location location) {
        // Nothing is spawned or sent to clients; a console line is only echoed. CraftBukkit sends
        // a lightning effect entity to players.
        server.echo("lightning effect at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    public void addEntity(CraftEntity entity) {
        entities.add(entity);
    }

    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    /** Sends a packet of the server to every player in the world, through the packet listeners. */
    public void sendToPlayers(Object packet) {
        for (Player p : getPlayers()) {
            try {
                ProtocolLibrary.getProtocolManager().sendServerPacket(p, PacketContainer.fromPacket(packet));
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One server tick for every entity. */
    public void tick() {
        for (CraftEntity e : new ArrayList<CraftEntity>(entities)) {
            if (!e.isDead()) {
                e.tick();
            }
        }
    }
}
