package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class VelocityA implements Listener {
    private double lastVertical;
    private int ticksSinceSend;
    private boolean hasSent;

    private Boolean hasBlockAround(Block block) {
        if (!(block.getRelative(BlockFace.NORTH).getType() == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.SOUTH).getType() == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.EAST).getType() == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.WEST).getType() == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.NORTH_EAST).getType()
                == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.NORTH_WEST).getType()
                == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.SOUTH_EAST).getType()
                == Material.AIR)) {
            return true;
        } else if (!(block.getRelative(BlockFace.SOUTH_WEST).getType()
                == Material.AIR)) {
            return true;
        } else {
            return false;
        }
    }

    public VelocityA(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player)) return;
        Player player = (Player) e.getEntity();
        if (player.isBlocking()) {
            return;
        }
        if (player.isInsideVehicle()) return;

        Block feetBlock = player.getLocation().getBlock();
        //check if there is anything on their head
        Block topBlock = feetBlock.getRelative(BlockFace.UP);
        if (!(topBlock.getRelative(BlockFace.UP).getType() == Material.AIR)) return;

        //Check the surroundings at head height, if any of them is not air, return
        if (!(topBlock.getRelative(BlockFace.EAST).getType() == Material.AIR)) return;
        if (!(topBlock.getRelative(BlockFace.NORTH).getType() == Material.AIR)) return;
        if (!(topBlock.getRelative(BlockFace.SOUTH).getType() == Material.AIR)) return;
        if (!(topBlock.getRelative(BlockFace.WEST).getType() == Material.AIR)) return;


        //ignore players who are in water
        if (UtilForPlayer.isInWater(player)) return;
        //ignore players who are near webs
        if (PlayerUtils.isBlockNearby(Material.WEB, player)) return;
        //store the player's pre-packet location,
        //so when it runs later it will have the correct cords.

        final Location location = player.getLocation();
        //tps falls below 18, don't do the check.
        if (Main.tpsUtil.getTPS() < 18) return;
        //5 ticks later, check whether the player has moved at all.
        new BukkitRunnable() {
            public void run() {
                if (!location.getWorld().equals(player.getWorld())) return;
                double distance = player.getLocation().distanceSquared(location);
                if (distance > 0) {
                    return;
                }
                //Double check that the tps is still ok
                if (Main.tpsUtil.getTPS() < 15) return;
                //get how many times they have been flagged before
                int newFlagNum = VelocityA.violationCount.getOrDefault(player, 0) + 1;
                //store it in violationCount
                violationCount.put(player, newFlagNum);

                final String[] messages = { decodeMessage("", "") };

                //check if there are more than 6 flag messages inside violationCount
                if (newFlagNum > 6) {
                    //If there is flag them
                    MovementUtils.flag(player, messages[0] + Main.tpsUtil.getTPS());
                    //reset the profile's flag count.
                    violationCount.put(player, 0);
                }
            }

        }.runTaskLater(Main.getInstance(), 5L);
    }

    // Base64-decodes the text, then XORs each char with the key, repeating the key.
    private static String decodeMessage(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    public static Map<Player, Integer> violationCount = new WeakHashMap<Player, Integer>();

}
