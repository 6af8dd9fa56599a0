// Stand-in for CraftBukkit 1.8: CraftPlayer, a connected player. What the server sends it (messages, block changes,
// packets, a kick) is kept here and echoed by the console; what its client does (moves, clicks) arrives as packets
// that pass the ProtocolLib listeners before the server handles them, in the real server's order.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

public class CraftPlayer extends CraftLivingEntity implements Player {
    /** A block the client was told about. */
    public static final class BlockChange {
        public final Location location;
        public final Material material;
        public final byte data;

        BlockChange(Location location, Material material, byte data) {
            this.location = location;
            this.material = material;
            this.data = data;
        }

        @Override
        public String toString() {
            return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " " + material + ":" + data;
        }
    }

    private final CraftServer server;
    private final String name;
    private String displayName;
    private boolean op;
    private final Set<String> permissions = new HashSet<String>();
    private final List<String> messages = new ArrayList<String>();
    private final List<BlockChange> blockChanges = new ArrayList<BlockChange>();
    private final List<Object> packets = new ArrayList<Object>();
    private String kickMessage;
    private final PlayerInventory inventory = new PlayerInventory();
    /** The player's own inventory with its crafting grid: the open view (the stand-in opens no other). */
    private final InventoryView craftingView = new CraftInventoryView(this, new CraftInventory(InventoryType.CRAFTING));
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private boolean sprinting;
    private boolean flying;
    private boolean allowFlight;
    private int foodLevel = 20;
    private int teleports;
    private int foodTicks;

    public CraftPlayer(CraftServer server, CraftWorld world, String name, Location location) {
        super(world, EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.displayName = name;
    }

    @Override
    protected net.minecraft.server.v1_8_R3.Entity createHandle() {
        return new EntityPlayer(this);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) handle;
    }

    // ---- what the server sends this player ----

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.echo(name + " <- " + message);
    }

    @Override
    public void sendMessage(String[] lines) {
        for (String line : lines) {
            sendMessage(line);
        }
    }

    @Override
    public void sendBlockChange(Location location, Material material, byte data) {
        BlockChange change = new BlockChange(location.clone(), material, data);
        blockChanges.add(change);
        server.echo(name + " <- block " + change);
    }

    /** A packet that passed the listeners reaches the client. */
    public void receivePacket(Object packet) {
        packets.add(packet);
        server.echo(name + " <- packet " + describe(packet));
    }

    private static String describe(Object packet) {
        StringBuilder out = new StringBuilder(packet.getClass().getSimpleName()).append('{');
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = packet.getClass(); c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        String sep = "";
        for (Class<?> c : chain) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    Object v = f.get(packet);
                    out.append(sep).append(f.getName()).append('=')
                            .append(v instanceof int[] ? java.util.Arrays.toString((int[]) v) : v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                sep = ",";
            }
        }
        return out.append('}').toString();
    }

    @Override
    public void kickPlayer(String message) {
        if (!isOnline()) {
            return;
        }
        kickMessage = message;
        server.echo(name + " kicked: " + message);
        server.quit(this);
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<BlockChange> getBlockChanges() {
        return blockChanges;
    }

    public List<Object> getPackets() {
        return packets;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    // ---- what this player's client does ----

    /** The client's position packet. */
    public void move(double x, double y, double z, boolean onGround) {
        fromClient(new PacketPlayInFlying.PacketPlayInPosition(x, y, z, onGround));
    }

    /** The client's attack on an entity: as the 1.8 client does, it swings its arm, then USE_ENTITY with ATTACK. */
    public void attack(int entityId) {
        swing();
        fromClient(new PacketPlayInUseEntity(entityId, PacketPlayInUseEntity.EnumEntityUseAction.ATTACK));
    }

    /** The client's position and look packet. */
    public void move(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        fromClient(new PacketPlayInFlying.PacketPlayInPositionLook(x, y, z, yaw, pitch, onGround));
    }

    /** The client's look packet: it turns where it stands. */
    public void look(float yaw, float pitch) {
        fromClient(new PacketPlayInFlying.PacketPlayInLook(yaw, pitch, onGround));
    }

    /** The client's bare movement packet, sent each tick it neither moves nor turns. */
    public void flying(boolean onGround) {
        fromClient(new PacketPlayInFlying(onGround));
    }

    /** The client swings its arm (a left click). */
    public void swing() {
        fromClient(new PacketPlayInArmAnimation());
    }

    /** A client that is no longer connected sends nothing. */
    private void fromClient(Object packet) {
        if (!isOnline()) {
            return;
        }
        try {
            ProtocolLibrary.getProtocolManager().recieveClientPacket(this, PacketContainer.fromPacket(packet));
        } catch (IllegalAccessException | java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server handles a client packet that passed the listeners. */
    public void handlePacket(Object packet) {
        if (packet instanceof PacketPlayInFlying) {
            handleFlying((PacketPlayInFlying) packet);
        } else if (packet instanceof PacketPlayInUseEntity) {
            PacketPlayInUseEntity use = (PacketPlayInUseEntity) packet;
            CraftEntity target = world.getEntityById(use.getTargetId());
            if (target != null && target != this && use.a() == PacketPlayInUseEntity.EnumEntityUseAction.ATTACK
                    && target instanceof CraftLivingEntity) {
                if (((CraftLivingEntity) target).damageEntity(DamageCause.ENTITY_ATTACK, 1, this) && target instanceof CraftPlayer) {
                    ((CraftPlayer) target).knockBack(this);
                }
            }
        } else if (packet instanceof PacketPlayInArmAnimation) {
            handleSwing();
        }
    }

    /**
     * As CraftBukkit 1.8 does with an arm swing: where no block lies within reach (4.5, 5 in creative) along the
     * look, PlayerInteractEvent with LEFT_CLICK_AIR (the stand-in fires no PlayerAnimationEvent: no code reads it).
     */
    private void handleSwing() {
        Location eye = getEyeLocation();
        org.bukkit.util.Vector step = eye.getDirection().multiply(0.05);
        for (double d = 0; d <= (gameMode == GameMode.CREATIVE ? 5.0 : 4.5); d += 0.05) {
            Material type = eye.add(step).getBlock().getType();
            if (type != Material.AIR && !type.name().contains("WATER") && !type.name().contains("LAVA")) {
                return;
            }
        }
        ItemStack item = inventory.getItemInHand();
        server.getPluginManager().callEvent(new PlayerInteractEvent(this, Action.LEFT_CLICK_AIR,
                item == null || item.getType() == Material.AIR ? null : item, null, BlockFace.SOUTH));
    }

    /**
     * As EntityHuman.attack does when a hit on a player lands: the knockback away from the attacker, then (as
     * CraftBukkit 1.8 does) PlayerVelocityEvent with the motion the player had before the hit, then the velocity
     * packet with the knockback (or with the velocity a handler set); the motion before the hit is kept.
     */
    void knockBack(CraftEntity attacker) {
        org.bukkit.util.Vector before = getVelocity();
        double dx = attacker.getLocation().getX() - location.getX();
        double dz = attacker.getLocation().getZ() - location.getZ();
        while (dx * dx + dz * dz < 1.0E-4) {
            dx = (Math.random() - Math.random()) * 0.01;
            dz = (Math.random() - Math.random()) * 0.01;
        }
        double length = Math.sqrt(dx * dx + dz * dz);
        org.bukkit.util.Vector sent = new org.bukkit.util.Vector(before.getX() / 2 - dx / length * 0.4F,
                Math.min(0.4000000059604645, before.getY() / 2 + 0.4F), before.getZ() / 2 - dz / length * 0.4F);
        PlayerVelocityEvent event = new PlayerVelocityEvent(this, before.clone());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (!before.equals(event.getVelocity())) {
            sent = event.getVelocity();
        }
        receivePacketFiltered(new PacketPlayOutEntityVelocity(getEntityId(), sent.getX(), sent.getY(), sent.getZ()));
    }

    /**
     * As the 1.8 server does: a move of more than 1/16 block or a turn of more than 10 degrees runs PlayerMoveEvent;
     * a cancel puts the client back, a changed destination teleports it, and a teleport by a handler ends the move.
     */
    private void handleFlying(PacketPlayInFlying packet) {
        Location from = getLocation();
        Location to = from.clone();
        if (packet.g()) {
            to.setX(packet.a());
            to.setY(packet.b());
            to.setZ(packet.c());
        }
        if (packet.h()) {
            to.setYaw(packet.d());
            to.setPitch(packet.e());
        }
        double moved = from.distanceSquared(to);
        float turned = Math.abs(to.getYaw() - from.getYaw()) + Math.abs(to.getPitch() - from.getPitch());
        if (moved > 1.0 / 256 || turned > 10f) {
            int before = teleports;
            PlayerMoveEvent event = new PlayerMoveEvent(this, from.clone(), to.clone());
            server.getPluginManager().callEvent(event);
            if (teleports != before) {
                return;
            }
            if (event.isCancelled()) {
                setPosition(from);
                return;
            }
            if (!to.equals(event.getTo())) {
                teleport(event.getTo(), PlayerTeleportEvent.TeleportCause.UNKNOWN);
                return;
            }
        }
        double dy = to.getY() - location.getY();
        location = to;
        onGround = packet.f();
        getHandle().onGround = onGround;
        getHandle().aM = sprinting ? 0.026F : 0.02F;
        if (onGround) {
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= dy;
        }
        updateFood();
    }

    /**
     * The player's update, which the 1.8 server runs on each movement packet: with food at 18 or more and health
     * short of full, every 80th update heals 1 (EntityRegainHealthEvent, SATIATED); else the count restarts.
     */
    private void updateFood() {
        if (foodLevel < 18 || getHealth() <= 0 || getHealth() >= getMaxHealth()) {
            foodTicks = 0;
        } else if (++foodTicks >= 80) {
            foodTicks = 0;
            EntityRegainHealthEvent event = new EntityRegainHealthEvent(this, 1, EntityRegainHealthEvent.RegainReason.SATIATED);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                setHealth(Math.min(getMaxHealth(), getHealth() + event.getAmount()));
            }
        }
    }

    /** The server moves the client: its position packet is sent. */
    private void setPosition(Location to) {
        teleports++;
        location = to.clone();
        location.setWorld(world);
        receivePacketFiltered(new PacketPlayOutPosition(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch()));
    }

    private void receivePacketFiltered(Object packet) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(this, PacketContainer.fromPacket(packet));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean teleport(Location to) {
        return teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        setPosition(event.getTo());
        return true;
    }

    // ---- state ----

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? this.name : name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    /** Gives the player a permission node, as a permissions plugin would. */
    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    @Override
    public boolean hasPermission(String node) {
        if (node == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        return permissions.contains(node.toLowerCase()) || isOp();
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public CraftServer getServer() {
        return server;
    }

    @Override
    public void chat(String message) {
        server.chat(this, message);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItemInHand();
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public InventoryView getOpenInventory() {
        return craftingView;
    }

    /** As the server does: InventoryCloseEvent for the open view. */
    @Override
    public void closeInventory() {
        server.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public float getWalkSpeed() {
        return 0.2f;
    }

    @Override
    public float getFlySpeed() {
        return 0.1f;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
