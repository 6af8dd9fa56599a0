// Stand-in for CraftBukkit's start: starts the in-memory server in the working directory with every plugin on the
// class path, then reads console lines from standard input. A plain line is a console command; a few verbs stand in
// for clients and the world (see the README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

import net.milkbowl.vault.economy.Economy;

public final class Main {
    private Main() {
    }

    /**
     * CraftBukkit's Main parses command-line options such as the port; this one ignores args and
     * always serves the working directory.
     */
    public static void main(String[] args) throws IOException {
        CraftServer server = CraftServer.start(new File("."), System.out);
        System.out.println("Done: type a console command or a verb (see the README): join, quit, op, perm, as, chat, move, "
                + "look, flying, action, attack, swing, payload, give, hold, use, release, useblock, place, dig, click, "
                + "slot, tp, respawn, effect, eco, setblock, spawn, select, redstone, sign, tick, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                if (!run(server, line.split(" +"), line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.shutdown();
    }

    private static CraftPlayer player(CraftServer server, String name) {
        CraftPlayer p = (CraftPlayer) server.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException("no player online named " + name);
        }
        return p;
    }

    private static String rest(String[] w, int from) {
        return String.join(" ", Arrays.copyOfRange(w, from, w.length));
    }

    /** Runs one console line; false on stop. */
    static boolean run(CraftServer server, String[] w, String line) {
        CraftWorld world = server.getWorld();
        switch (w[0]) {
            case "join":
                server.join(w[1]);
                break;
            case "quit":
                server.quit(player(server, w[1]));
                break;
            case "op":
                player(server, w[1]).setOp(true);
                break;
            case "perm":
                player(server, w[1]).addPermission(w[2]);
                break;
            case "as":
                server.dispatchCommand(player(server, w[1]), rest(w, 2));
                break;
            case "chat":
                player(server, w[1]).chat(rest(w, 2));
                break;
            case "move":
                player(server, w[1]).move(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        !(w.length > 5 && w[5].equals("air")));
                break;
            case "action":
                player(server, w[1]).action(net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction
                        .valueOf(w[2].toUpperCase()));
                break;
            case "hold":
                player(server, w[1]).setItemInHand(new org.bukkit.inventory.ItemStack(Material.matchMaterial(w[2]),
                        w.length > 3 ? Integer.parseInt(w[3]) : 64));
                break;
            case "place":
                player(server, w[1]).place(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
                        org.bukkit.block.BlockFace.valueOf(w[5].toUpperCase()));
                break;
            case "setblock":
                world.setBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Material.matchMaterial(w[4]), (byte) 0);
                break;
            case "spawn":
                Entity e = world.spawnEntity(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4])), EntityType.valueOf(w[1].toUpperCase()));
                System.out.println("spawned " + e.getType() + " with id " + e.getEntityId());
                break;
            case "look":
                player(server, w[1]).look(Float.parseFloat(w[2]), Float.parseFloat(w[3]), !(w.length > 4 && w[4].equals("air")));
                break;
            case "swing":
                player(server, w[1]).swing();
                break;
            case "payload":
                player(server, w[1]).payload(w[2], new byte[Integer.parseInt(w[3])]);
                break;
            case "attack":
                player(server, w[1]).attack(Integer.parseInt(w[2]));
                break;
            case "flying":
                for (int i = w.length > 2 ? Integer.parseInt(w[2]) : 1; i > 0; i--) {
                    player(server, w[1]).flying(player(server, w[1]).isOnGround());
                }
                break;
            case "select":
                ((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).setSelection(player(server, w[1]),
                        new CuboidSelection(world, new Location(world, Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                                Integer.parseInt(w[4])), new Location(world, Integer.parseInt(w[5]),
                                Integer.parseInt(w[6]), Integer.parseInt(w[7]))));
                break;
            case "redstone":
                world.setPower(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        w[4].equals("on") ? 15 : 0);
                break;
            case "sign":
                signLines(world, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), rest(w, 4));
                break;
            case "give":
                give(player(server, w[1]), new ItemStack(Material.matchMaterial(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                break;
            case "use":
                player(server, w[1]).useItem();
                break;
            case "release":
                player(server, w[1]).releaseUseItem();
                break;
            case "useblock":
                player(server, w[1]).useBlock(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                break;
            case "dig":
                player(server, w[1]).dig(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                break;
            case "click":
                player(server, w[1]).click(Integer.parseInt(w[2]),
                        w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
                break;
            case "slot":
                player(server, w[1]).holdSlot(Integer.parseInt(w[2]));
                break;
            case "tp":
                Location to = player(server, w[1]).getLocation();
                to.setX(Double.parseDouble(w[2]));
                to.setY(Double.parseDouble(w[3]));
                to.setZ(Double.parseDouble(w[4]));
                player(server, w[1]).teleport(to, PlayerTeleportEvent.TeleportCause.COMMAND);
                break;
            case "respawn":
                player(server, w[1]).respawn();
                break;
            case "effect":
                LivingEntity target = w[1].matches("\\d+") ? (LivingEntity) world.getEntityById(Integer.parseInt(w[1]))
                        : player(server, w[1]);
                PotionEffectType type = PotionEffectType.getByName(w[2].toUpperCase());
                if (Integer.parseInt(w[3]) > 0) {
                    target.addPotionEffect(new PotionEffect(type, Integer.parseInt(w[3]) * 20, 0, false));
                } else {
                    target.removePotionEffect(type); // as /effect does with 0 seconds
                }
                break;
            case "eco":
                Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
                economy.depositPlayer(player(server, w[1]), Double.parseDouble(w[2]));
                System.out.println(w[1] + " has " + economy.getBalance(player(server, w[1])));
                break;
            case "tick":
                server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                break;
            case "stop":
                return false;
            default:
                server.dispatchCommand(server.getConsoleSender(), line);
        }
        return true;
    }

    /** Puts the stack in the player's first empty slot (slot 0, the one held, first). */
    private static void give(CraftPlayer p, ItemStack item) {
        PlayerInventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) == null) {
                inv.setItem(i, item);
                return;
            }
        }
        throw new IllegalArgumentException("the inventory of " + p.getName() + " is full");
    }

    /** Makes the block a sign (where it is none) with the lines given, split by '|'. */
    public static void signLines(CraftWorld world, int x, int y, int z, String lines) {
        Material type = world.data(x, y, z).type;
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
            world.setBlock(x, y, z, Material.SIGN_POST, (byte) 0);
        }
        String[] parts = lines.split("\\|", -1);
        String[] stored = world.edit(x, y, z).lines;
        for (int i = 0; i < 4; i++) {
            stored[i] = i < parts.length ? parts[i] : "";
        }
    }
}
