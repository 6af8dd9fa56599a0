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
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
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
    /** Where the last PlayerMoveEvent or teleport left the player: the next move event is measured from there. */
    private Location lastMoved;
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
        // Kept as text and never sent as a chat packet, so packet listeners do not see it;
        // CraftBukkit sends one.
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
        // No block-change packet is sent, so listeners do not see it; CraftBukkit sends one.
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
        // No PlayerKickEvent runs; CraftBukkit fires it on a kick, and a cancel keeps the player
        // online.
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

    /** The client's look packet: it turns its head. */
    public void look(float yaw, float pitch, boolean onGround) {
        fromClient(new PacketPlayInFlying.PacketPlayInLook(yaw, pitch, onGround));
    }

    /** The client swings its arm (ARM_ANIMATION), as it does before each attack or dig. */
    public void swing() {
        fromClient(new PacketPlayInArmAnimation());
    }

    /** A plugin message from the client (CUSTOM_PAYLOAD) on a channel, with its data; no plugin registers a channel. */
    public void payload(String channel, byte[] data) {
        fromClient(new PacketPlayInCustomPayload(channel, io.netty.buffer.Unpooled.wrappedBuffer(data)));
    }

    /** The client's attack on an entity: as the 1.8 client does, it swings its arm, then USE_ENTITY with ATTACK. */
    public void attack(int entityId) {
        swing();
        fromClient(new PacketPlayInUseEntity(entityId, PacketPlayInUseEntity.EnumEntityUseAction.ATTACK));
    }

    // ---- items in use, digging and windows: the client's packets and how the server takes them ----

    /** The item being eaten or drawn and the ticks left until it is used up (EntityHuman's g and h). */
    private ItemStack itemInUse;
    private int itemInUseCount;
    /** The window the server opened over the player's own (a chest), or null, and its id. */
    private InventoryView openWindow;
    private int windowId;

    /** The client right-clicks the air with the item in hand: BLOCK_PLACE with face 255. */
    public void useItem() {
        fromClient(new PacketPlayInBlockPlace(new BlockPosition(-1, -1, -1), 255));
    }

    /** The client right-clicks the top face of a block: BLOCK_PLACE at it (a chest opens). */
    public void useBlock(int x, int y, int z) {
        fromClient(new PacketPlayInBlockPlace(new BlockPosition(x, y, z), 1));
    }

    /** The client lets go of the use key: BLOCK_DIG with RELEASE_USE_ITEM (a drawn bow shoots). */
    public void releaseUseItem() {
        fromClient(new PacketPlayInBlockDig(new BlockPosition(0, 0, 0), PacketPlayInBlockDig.EnumDirection.DOWN,
                PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM));
    }

    /** The client breaks a block: BLOCK_DIG START_DESTROY_BLOCK and, out of creative mode, STOP_DESTROY_BLOCK. */
    public void dig(int x, int y, int z) {
        BlockPosition at = new BlockPosition(x, y, z);
        fromClient(new PacketPlayInBlockDig(at, PacketPlayInBlockDig.EnumDirection.UP,
                PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK));
        if (gameMode != GameMode.CREATIVE) {
            fromClient(new PacketPlayInBlockDig(at, PacketPlayInBlockDig.EnumDirection.UP,
                    PacketPlayInBlockDig.EnumPlayerDigType.STOP_DESTROY_BLOCK));
        }
    }

    /** The client clicks a raw slot of its open window: WINDOW_CLICK (a LEFT, RIGHT, SHIFT_LEFT or SHIFT_RIGHT click). */
    public void click(int rawSlot, ClickType click) {
        if (click != ClickType.LEFT && click != ClickType.RIGHT && !click.isShiftClick()) {
            throw new IllegalArgumentException("the stand-in's client makes no " + click + " click");
        }
        fromClient(new PacketPlayInWindowClick(openWindow == null ? 0 : windowId, rawSlot,
                click == ClickType.LEFT || click == ClickType.SHIFT_LEFT ? 0 : 1, click.isShiftClick() ? 1 : 0));
    }

    private void handleUsePacket(Object packet) {
        if (packet instanceof PacketPlayInBlockPlace) {
            handleBlockPlace((PacketPlayInBlockPlace) packet);
        } else if (packet instanceof PacketPlayInBlockDig) {
            handleBlockDig((PacketPlayInBlockDig) packet);
        } else if (packet instanceof PacketPlayInWindowClick) {
            handleWindowClick((PacketPlayInWindowClick) packet);
        }
    }

    /**
     * As PlayerConnection does: in the air, PlayerInteractEvent (RIGHT_CLICK_AIR) and, unless it denies the item, the
     * item is used (food while hungry or a golden apple is eaten for 32 ticks, a bow with arrows is drawn); at a block
     * within 8 blocks, PlayerInteractEvent (RIGHT_CLICK_BLOCK) and, unless it denies the block, a chest opens.
     */
    private void handleBlockPlace(PacketPlayInBlockPlace packet) {
        ItemStack item = inventory.getItemInHand();
        if (packet.getFace() == 255) {
            if (item == null) {
                return;
            }
            PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, item, null, null);
            server.getPluginManager().callEvent(event);
            Material type = item.getType();
            if (event.useItemInHand() == Event.Result.DENY) {
                return;
            }
            if (type.isEdible() && (foodLevel < 20 || type == Material.GOLDEN_APPLE) && gameMode != GameMode.CREATIVE) {
                itemInUse = item;
                itemInUseCount = 32;
            } else if (type == Material.BOW && (gameMode == GameMode.CREATIVE || inventory.contains(Material.ARROW))) {
                itemInUse = item;
                itemInUseCount = 72000;
            }
            return;
        }
        BlockPosition at = packet.a();
        if (location.distanceSquared(new Location(world, at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5)) >= 64) {
            return;
        }
        Block block = world.getBlockAt(at.getX(), at.getY(), at.getZ());
        PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, item, block,
                BlockFace.valueOf(PacketPlayInBlockDig.EnumDirection.values()[packet.getFace()].name()));
        server.getPluginManager().callEvent(event);
        if (event.useInteractedBlock() != Event.Result.DENY && !(sneaking && item != null)
                && (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST)) {
            CraftWorld.BlockData data = world.edit(at.getX(), at.getY(), at.getZ());
            if (data.inventory == null) {
                data.inventory = new CraftInventory(InventoryType.CHEST);
            }
            if (openWindow != null) {
                closeInventory();
            }
            InventoryView view = new CraftInventoryView(this, data.inventory);
            InventoryOpenEvent open = new InventoryOpenEvent(view);
            server.getPluginManager().callEvent(open);
            if (!open.isCancelled()) {
                openWindow = view;
                windowId = windowId % 100 + 1;
            }
        } else if (item != null) {
            placeBlock(block, item, event);
        }
    }

    /**
     * As PlayerConnection does: RELEASE_USE_ITEM stops using the item (a bow shoots); START_DESTROY_BLOCK and
     * STOP_DESTROY_BLOCK within 6 blocks of the eyes run PlayerInteractEvent (LEFT_CLICK_BLOCK) at the start, and the
     * block breaks at the start in creative mode, else at the stop (the stand-in times no digging).
     */
    private void handleBlockDig(PacketPlayInBlockDig packet) {
        PacketPlayInBlockDig.EnumPlayerDigType type = packet.c();
        if (type == PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM) {
            if (itemInUse != null && itemInUse.getType() == Material.BOW) {
                shoot(itemInUse, itemInUseCount);
            }
            itemInUse = null;
            return;
        }
        if (type != PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK
                && type != PacketPlayInBlockDig.EnumPlayerDigType.STOP_DESTROY_BLOCK) {
            return;
        }
        BlockPosition at = packet.a();
        double dx = location.getX() - (at.getX() + 0.5);
        double dy = location.getY() - (at.getY() + 0.5) + 1.5;
        double dz = location.getZ() - (at.getZ() + 0.5);
        if (dx * dx + dy * dy + dz * dz > 36) {
            return;
        }
        Block block = world.getBlockAt(at.getX(), at.getY(), at.getZ());
        if (type == PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK) {
            PlayerInteractEvent event = new PlayerInteractEvent(this, Action.LEFT_CLICK_BLOCK, inventory.getItemInHand(),
                    block, BlockFace.valueOf(packet.b().name()));
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                sendBlockChange(block.getLocation(), block.getType(), block.getData());
                return;
            }
            if (gameMode != GameMode.CREATIVE) {
                return;
            }
        }
        if (block.getType() == Material.AIR) {
            return;
        }
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            sendBlockChange(block.getLocation(), block.getType(), block.getData());
            return;
        }
        block.setType(Material.AIR);
    }

    /**
     * As ItemBow does when let go after drawn ticks: the force, EntityShootBowEvent, an arrow taken out of creative
     * mode, then the arrow enters the world with ProjectileLaunchEvent.
     */
    private void shoot(ItemStack bow, int ticksLeft) {
        float force = (72000 - ticksLeft) / 20.0F;
        force = (force * force + force * 2.0F) / 3.0F;
        if (force < 0.1D) {
            return;
        }
        force = Math.min(force, 1.0F);
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw());
        CraftArrow arrow = new CraftArrow(world, eye.clone().add(-Math.cos(yaw) * 0.16, -0.1, -Math.sin(yaw) * 0.16), this);
        arrow.setVelocity(eye.getDirection().multiply(force * 3.0F));
        arrow.setCritical(force == 1.0F);
        EntityShootBowEvent event = new EntityShootBowEvent(this, bow, arrow, force);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (gameMode != GameMode.CREATIVE) {
            for (int i = 0; i < inventory.getSize(); i++) {
                ItemStack item = inventory.getItem(i);
                if (item != null && item.getType() == Material.ARROW) {
                    item.setAmount(item.getAmount() - 1);
                    inventory.setItem(i, item.getAmount() > 0 ? item : null);
                    break;
                }
            }
        }
        if (event.getProjectile() == arrow) {
            ProjectileLaunchEvent launch = new ProjectileLaunchEvent(arrow);
            server.getPluginManager().callEvent(launch);
            if (!launch.isCancelled()) {
                world.addEntity(arrow);
            }
        }
    }

    /** A tick of the item in use: once the eating time is over, PlayerItemConsumeEvent, then one is eaten. */
    @Override
    public void tick() {
        super.tick();
        if (itemInUse != null && itemInUse != inventory.getItemInHand()) {
            itemInUse = null;
        } else if (itemInUse != null && --itemInUseCount == 0) {
            ItemStack eaten = itemInUse;
            itemInUse = null;
            PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(this, eaten.clone());
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                eaten.setAmount(eaten.getAmount() - 1);
                if (eaten.getAmount() <= 0) {
                    setItemInHand(null);
                }
            }
        }
    }

    /**
     * As PlayerConnection does: a click in the open window runs InventoryClickEvent with the slot's type and what the
     * click would do (the stand-in keeps no cursor and moves no items).
     */
    private void handleWindowClick(PacketPlayInWindowClick packet) {
        if (packet.a() != (openWindow == null ? 0 : windowId)) {
            return;
        }
        InventoryView view = getOpenInventory();
        boolean own = view.getType() == InventoryType.CRAFTING;
        int raw = packet.b();
        int bottom = own ? 9 : view.getTopInventory().getSize();
        if (raw < 0 || raw >= bottom + 36) {
            return;
        }
        InventoryType.SlotType slotType;
        ItemStack item;
        if (raw >= bottom) {
            slotType = raw - bottom < 27 ? InventoryType.SlotType.CONTAINER : InventoryType.SlotType.QUICKBAR;
            item = inventory.getItem(raw - bottom < 27 ? raw - bottom + 9 : raw - bottom - 27);
        } else if (!own) {
            slotType = InventoryType.SlotType.CONTAINER;
            item = view.getTopInventory().getItem(raw);
        } else {
            slotType = raw == 0 ? InventoryType.SlotType.RESULT : raw < 5 ? InventoryType.SlotType.CRAFTING
                    : InventoryType.SlotType.ARMOR;
            item = raw < 5 ? view.getTopInventory().getItem(raw) : inventory.getArmorContents()[8 - raw];
        }
        ClickType click = packet.f() == 1 ? (packet.c() == 0 ? ClickType.SHIFT_LEFT : ClickType.SHIFT_RIGHT)
                : (packet.c() == 0 ? ClickType.LEFT : ClickType.RIGHT);
        InventoryAction action = item == null ? InventoryAction.NOTHING : click.isShiftClick()
                ? InventoryAction.MOVE_TO_OTHER_INVENTORY : click == ClickType.LEFT ? InventoryAction.PICKUP_ALL
                : InventoryAction.PICKUP_HALF;
        server.getPluginManager().callEvent(new InventoryClickEvent(view, slotType, raw, click, action));
    }

    /** The client holds another hotbar slot: HELD_ITEM_SLOT. */
    public void holdSlot(int slot) {
        fromClient(new PacketPlayInHeldItemSlot(slot));
    }

    /** The dead client asks to respawn: CLIENT_COMMAND with status 1. */
    public void respawn() {
        fromClient(new PacketPlayInClientCommand(1));
    }

    /** As the 1.8 server does for a player: the dead status is sent and PlayerDeathEvent runs; it stays online, dead. */
    @Override
    protected void die() {
        dead = true;
        world.sendToPlayers(new PacketPlayOutEntityStatus(getHandle(), (byte) 3));
        PlayerDeathEvent event = new PlayerDeathEvent(this, new ArrayList<ItemStack>(), 0, name + " died");
        server.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server.broadcastMessage(event.getDeathMessage());
        }
    }

    /**
     * As PlayerList.moveToWorld does on a respawn: PlayerRespawnEvent, then the player, as new (full health, no fall,
     * motion or damage ticks), stands where the event says.
     */
    private void handleRespawn() {
        PlayerRespawnEvent event = new PlayerRespawnEvent(this, world.getSpawnLocation(), false);
        server.getPluginManager().callEvent(event);
        dead = false;
        setHealth(getMaxHealth());
        fallDistance = 0;
        noDamageTicks = 0;
        setVelocity(new Vector());
        setPosition(event.getRespawnLocation());
    }

    /** As PlayerConnection does: a hotbar slot runs PlayerItemHeldEvent with the previous one; a cancel keeps that. */
    private void handleHeldItemSlot(int slot) {
        if (slot < 0 || slot >= 9) {
            return;
        }
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(this, inventory.getHeldItemSlot(), slot);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            inventory.setHeldItemSlot(slot);
        }
    }

    /** The client's entity action: it starts or stops sneaking or sprinting, and so on. */
    public void action(PacketPlayInEntityAction.EnumPlayerAction action) {
        fromClient(new PacketPlayInEntityAction(getEntityId(), action, 0));
    }

    /** The client right-clicks a face of a block with the item in hand: BLOCK_PLACE. */
    public void place(int x, int y, int z, BlockFace face) {
        fromClient(new PacketPlayInBlockPlace(new BlockPosition(x, y, z), java.util.Arrays.asList(FACES).indexOf(face)));
    }

    /** The 1.8 protocol's block faces by their number. */
    private static final BlockFace[] FACES = {BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST,
            BlockFace.EAST};

    /** The client's position and look packet. */
    public void move(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        fromClient(new PacketPlayInFlying.PacketPlayInPositionLook(x, y, z, yaw, pitch, onGround));
    }

    /** The client's bare movement packet, sent each tick it neither moves nor turns. */
    public void flying(boolean onGround) {
        fromClient(new PacketPlayInFlying(onGround));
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
        } else if (packet instanceof PacketPlayInEntityAction) {
            handleAction(((PacketPlayInEntityAction) packet).b());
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
            handleArmAnimation();
        } else if (packet instanceof PacketPlayInHeldItemSlot) {
            handleHeldItemSlot(((PacketPlayInHeldItemSlot) packet).a());
        } else if (packet instanceof PacketPlayInClientCommand && ((PacketPlayInClientCommand) packet).a() == 1 && dead) {
            handleRespawn();
        }
        handleUsePacket(packet);
    }

    /**
     * As CraftBukkit 1.8 takes a right click on a block that opened nothing: unless the interact event denies the item,
     * a block in hand goes into the free (air or liquid) block on the clicked face, then BlockPlaceEvent runs; a cancel
     * or no build puts the old block back, else one item is used up (none in creative).
     */
    private void placeBlock(Block clicked, ItemStack item, PlayerInteractEvent interact) {
        Block target = clicked.getRelative(interact.getBlockFace());
        if (clicked.getType() == Material.AIR || item.getType() == Material.AIR || !item.getType().isBlock()
                || item.getAmount() <= 0 || interact.useItemInHand() == Event.Result.DENY
                || interact.useInteractedBlock() == Event.Result.DENY && interact.useItemInHand() != Event.Result.ALLOW
                || !(target.isEmpty() || target.isLiquid())) {
            return;
        }
        BlockState replaced = target.getState();
        target.setTypeIdAndData(item.getType().getId(), (byte) item.getDurability(), true);
        BlockPlaceEvent place = new BlockPlaceEvent(target, replaced, clicked, item, this, true);
        server.getPluginManager().callEvent(place);
        if (place.isCancelled() || !place.canBuild()) {
            replaced.update(true);
        } else if (gameMode != GameMode.CREATIVE) {
            item.setAmount(item.getAmount() - 1);
            if (item.getAmount() == 0) {
                inventory.setItemInHand(null);
            }
        }
    }

    /** As the 1.8 server does: a sneak or sprint toggle runs its event first, and a cancel drops the action. */
    private void handleAction(PacketPlayInEntityAction.EnumPlayerAction action) {
        switch (action) {
            case START_SNEAKING:
            case STOP_SNEAKING:
                PlayerToggleSneakEvent sneak = new PlayerToggleSneakEvent(this,
                        action == PacketPlayInEntityAction.EnumPlayerAction.START_SNEAKING);
                server.getPluginManager().callEvent(sneak);
                if (!sneak.isCancelled()) {
                    setSneaking(sneak.isSneaking());
                }
                break;
            case START_SPRINTING:
            case STOP_SPRINTING:
                PlayerToggleSprintEvent sprint = new PlayerToggleSprintEvent(this,
                        action == PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING);
                server.getPluginManager().callEvent(sprint);
                if (!sprint.isCancelled()) {
                    setSprinting(sprint.isSprinting());
                }
                break;
            default:
                break;
        }
    }

    /**
     * As CraftBukkit does: a swing whose ray from the eyes hits no block within reach (4.5, 5 in creative; liquids are
     * looked through) is a left click on the air.
     */
    private void handleArmAnimation() {
        Location eye = getEyeLocation();
        for (org.bukkit.block.Block block : blocksAlong(eye, eye.getDirection(), gameMode == GameMode.CREATIVE ? 5 : 4.5)) {
            if (block.getType() != Material.AIR && !block.isLiquid()) {
                return;
            }
        }
        ItemStack item = getItemInHand().getType() == Material.AIR ? null : getItemInHand();
        server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerInteractEvent(this,
                org.bukkit.event.block.Action.LEFT_CLICK_AIR, item, null, org.bukkit.block.BlockFace.SOUTH));
    }

    /**
     * As the 1.8 server does: a move of more than 1/16 block or a turn of more than 10 degrees from where the last move
     * event left the player runs PlayerMoveEvent; a cancel puts the client back, a changed destination teleports it,
     * and a teleport by a handler ends the move.
     */
    private void handleFlying(PacketPlayInFlying packet) {
        Location from = lastMoved != null ? lastMoved.clone() : getLocation();
        Location to = getLocation();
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
            lastMoved = to.clone();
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
        Material feet = location.getBlock().getType();
        if (feet == Material.WATER || feet == Material.STATIONARY_WATER || feet == Material.WEB || feet == Material.LADDER
                || feet == Material.VINE) {
            fallDistance = 0; // the tick where the player was: water, a web or a climbable ends a fall
        }
        moveMotion(packet.f(), dy);
        location = to;
        onGround = packet.f();
        getHandle().onGround = onGround;
        getHandle().aM = sprinting ? 0.026F : 0.02F;
        if (onGround) {
            fallDamage();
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
     * The vertical motion the server keeps for the player, as its tick of a move does: gravity and drag (-0.08, then
     * x0.98) on what a jump or a plugin gave it until the ground stops it (the stand-in keeps 0 for a player at rest);
     * then a move up off the ground is a jump: 0.42, and 0.1 more per level of Jump.
     */
    private void moveMotion(boolean onGroundNow, double dy) {
        Vector motion = getVelocity();
        if (motion.getY() != 0) {
            motion.setY(onGround && motion.getY() < 0 ? 0 : (motion.getY() - 0.08D) * 0.98D);
        }
        if (onGround && !onGroundNow && dy > 0) {
            motion.setY(0.42F + 0.1F * jumpLevel());
        }
        setVelocity(motion);
    }

    /** The levels of Jump the player has (0 without it). */
    private int jumpLevel() {
        for (PotionEffect effect : getActivePotionEffects()) {
            if (effect.getType().equals(PotionEffectType.JUMP)) {
                return effect.getAmplifier() + 1;
            }
        }
        return 0;
    }

    /** Landing as 1.8 does: a player who cannot fly takes 1 per block fallen past 3 (and past the levels of Jump). */
    private void fallDamage() {
        int damage = (int) Math.ceil(fallDistance - 3.0F - jumpLevel());
        if (damage > 0 && !allowFlight && gameMode != GameMode.CREATIVE && gameMode != GameMode.SPECTATOR) {
            damageEntity(DamageCause.FALL, damage, null);
        }
    }

    /** The server moves the client, into the location's world if it names another: its position packet is sent. */
    private void setPosition(Location to) {
        teleports++;
        if (to.getWorld() instanceof CraftWorld && to.getWorld() != world) {
            world.removeEntity(this);
            world = (CraftWorld) to.getWorld();
            world.addEntity(this);
        }
        location = to.clone();
        location.setWorld(world);
        lastMoved = location.clone();
        receivePacketFiltered(new PacketPlayOutPosition(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch()));
    }

    /** A packet of the server on its way to this client: through the ProtocolLib listeners. */
    void receivePacketFiltered(Object packet) {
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
        // Dead players and players with a rider are moved too; CraftBukkit 1.8 refuses both.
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
        // An op holds every node here; in Bukkit op does not grant a registered permission whose
        // default is false.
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
        // No PlayerGameModeChangeEvent runs; CraftBukkit fires it for a change of mode, and a
        // cancel keeps the old mode.
        gameMode = mode;
        // the mode's abilities, as 1.8 gives them: creative and spectator may fly, a spectator flies, others may not
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || mode == GameMode.CREATIVE && flying;
    }

    @Override
    public boolean isBlocking() {
        // Always false; CraftBukkit reports true while the player blocks with a sword.
        return false;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openWindow != null ? openWindow : craftingView;
    }

    /** As the server does: InventoryCloseEvent for the open view. */
    @Override
    public void closeInventory() {
        // No close-window packet goes to the client; CraftBukkit sends one after the event.
        server.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
        openWindow = null;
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
        // Any value is taken; CraftBukkit throws IllegalArgumentException for true while flight is
        // not allowed.
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        // Flying is left as it is; CraftBukkit also stops a flying player when flight is taken
        // away.
        allowFlight = flight;
    }

    @Override
    public float getWalkSpeed() {
        // Fixed; CraftBukkit returns the player's current walk speed, 0.2 by default.
        return 0.2f;
    }

    @Override
    public float getFlySpeed() {
        // Fixed; CraftBukkit returns the player's current fly speed, 0.1 by default.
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
