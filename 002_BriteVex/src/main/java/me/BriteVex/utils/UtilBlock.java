/*
 * Block lookups around a player. It matches a block's type against a list of materials and looks
 * for slime blocks under, beside or over a location. It also lists a block's neighbours and kicks
 * a player with a lightning effect while counting those kicks. slimeNear runs every one of its
 * checks with no early exit, ORing each into result.
 */
package me.BriteVex.utils;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class UtilBlock
{

  /**
   * Counts the calls to banPlayer since the class was loaded.
   */
  private static int BANS = 0;

  /**
   * Linear search over the array; an empty array gives false.
   */
  public static boolean isBlock(Block block, Material[] materials)
  {
    Material blockType = block.getType();
    for (Material material : materials)
    {
      if (material == blockType)
      {
        return true;
      }
    }
    return false;
  }

  public static boolean onSlimeBlock1(Player player)
  {
    return false;
  }

  public static boolean onSlimeBlock(Player player)
  {
    return slimeNear(player.getLocation());
  }

  public static boolean slimeNear(Location location)
  {
    boolean result = false;

    // This shifts the caller's Location itself, not a copy. With the add further down, the
    // location ends half a block above where it started.
    location.setY(location.getY() - 0.5D);
    if (isBlock(location.getBlock().getRelative(BlockFace.DOWN), new Material[]
    {
      Material.SLIME_BLOCK
    }))
    {
      result = true;
    }

    if (isBlock(location.getBlock(), new Material[]
    {
      Material.SLIME_BLOCK
    }))
    {
      result = true;
    }

    // Looks up the same block as the getBlock test just above, by its block coordinates.
    if (location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()).getType() == Material.SLIME_BLOCK)
    {
      result = true;
    }

    // add changes location in place, so every later check works from half a block above the
    // original height.
    if (location.add(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
    {
      result = true;
    }

    // scan the column below the location for slime blocks
    for (int y = 20; y > -1; y--)
    {
      // This covers twenty-one levels, from 0 to 20 blocks down, each at the location and at three
      // points half a block toward negative x and z. For a start height of 64, it spans heights
      // 64.5 down to 44.5.
      if ((location.clone().add(0.0D, -y, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
              || (location.clone().add(-0.5D, -y, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
              || (location.clone().add(0.0D, -y, -0.5D).getBlock().getType() == Material.SLIME_BLOCK)
              || (location.clone().add(-0.5D, -y, -0.5D).getBlock().getType() == Material.SLIME_BLOCK))
      {
        result = true;
      }
      if (y == -1)
      {
        y = 20;
      }
    }

    // Six offsets of half a block toward either side, each at the current height and one block
    // lower, twelve points in all.
    if ((location.clone().add(0.5D, 0.0D, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.0D, 0.0D, 0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.5D, 0.0D, 0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(-0.5D, 0.0D, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.0D, 0.0D, -0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(-0.5D, 0.0D, -0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.5D, -1.0D, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.0D, -1.0D, 0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.5D, -1.0D, 0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(-0.5D, -1.0D, 0.0D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(0.0D, -1.0D, -0.5D).getBlock().getType() == Material.SLIME_BLOCK)
            || (location.clone().add(-0.5D, -1.0D, -0.5D).getBlock().getType() == Material.SLIME_BLOCK))
    {
      result = true;
    }

    Block block = location.getWorld().getBlockAt(location);

    block.getType();

    return result;
  }

  /**
   * With diagonals, it gives the 26 blocks of the surrounding 3x3x3 cube except the centre,
   * ordered by x, then y, then z. Without diagonals, it gives the six face neighbours.
   */
  public static ArrayList<Block> getSurrounding(Block block, boolean diagonals)
  {
    ArrayList<Block> blocks = new ArrayList<>();
    if (diagonals)
    {
      for (int x = -1; x <= 1; x++)
      {
        for (int y = -1; y <= 1; y++)
        {
          for (int z = -1; z <= 1; z++)
          {
            if ((x != 0) || (y != 0) || (z != 0))
            {
              blocks.add(block.getRelative(x, y, z));
            }
          }
        }
      }
      return blocks;
    }
    blocks.add(block.getRelative(BlockFace.UP));
    blocks.add(block.getRelative(BlockFace.DOWN));
    blocks.add(block.getRelative(BlockFace.NORTH));
    blocks.add(block.getRelative(BlockFace.SOUTH));
    blocks.add(block.getRelative(BlockFace.EAST));
    blocks.add(block.getRelative(BlockFace.WEST));
    return blocks;
  }

  public static boolean isBlockAbove(Player player)
  {
    Location location = player.getLocation();

    // result starts true and is cleared only when the block two above the feet is air and none of
    // twelve points holds slime. Those points are six horizontal offsets of one block, each taken
    // two blocks above and two blocks below.
    boolean result = true;
    if ((player.getLocation().clone().add(0.0D, 2.0D, 0.0D).getBlock().getType() == Material.AIR)
            && (location.clone().add(1.0D, 2.0D, 0.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(0.0D, 2.0D, 1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(1.0D, 2.0D, 1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(-1.0D, 2.0D, 0.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(0.0D, 2.0D, -1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(-1.0D, 2.0D, -1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(1.0D, -2.0D, 0.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(0.0D, -2.0D, 1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(1.0D, -2.0D, 1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(-1.0D, -2.0D, 0.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(0.0D, -2.0D, -1.0D).getBlock().getType() != Material.SLIME_BLOCK)
            && (location.clone().add(-1.0D, -2.0D, -1.0D).getBlock().getType() != Material.SLIME_BLOCK))
    {
      result = false;
    }
    return result;
  }

  public static void banPlayer(Player player, String message)
  {
    // Kicks with the given message, then plays a lightning effect at the player's location, which
    // does no damage, and adds one to the count.
    player.kickPlayer(message);
    player.getWorld().strikeLightningEffect(player.getLocation());
    BANS += 1;
  }
}
