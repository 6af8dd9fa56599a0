/*
 * Reduces a Bukkit velocity vector to two non-negative lengths: its vertical part and its
 * horizontal part in the X–Z plane.
 */
package me.BriteVex.utils;

import org.bukkit.util.Vector;

public class VelocityUtil
{

  public static double getVelocityHeightAsDistance(Vector velocity)
  {
    // The square root of Y squared is the absolute Y, so a downward Y of -0.5 gives 0.5.
    return Math.sqrt((velocity.getY()) * (velocity.getY()));
  }

  public static double getVelocityHorizontalAsDistance(Vector velocity)
  {
    return Math.sqrt((velocity.getX()) * (velocity.getX()) + (velocity.getZ()) * (velocity.getZ()));
  }
}
