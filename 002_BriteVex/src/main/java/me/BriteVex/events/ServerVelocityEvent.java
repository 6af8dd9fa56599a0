/*
 * Holds a velocity vector plus separate horizontal, vertical and XZ-direction numbers, all filled
 * in by the constructor and each replaceable through its setter. It does not extend the Bukkit
 * Event class, so it cannot be fired through the plugin manager and is passed around as a plain
 * mutable object.
 */
package me.BriteVex.events;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ServerVelocityEvent
{
  private double vertical;
  private double horizontal;
  private double directionXZ;
  /**
   * Stored by reference: getVelocity hands back this same mutable Vector, so a caller changing its
   * components changes the stored velocity too.
   */
  private Vector velocity;
  
  public void setHorizontal(double horizontal)
  {
    this.horizontal = horizontal;
  }
  
  public double getDirectionXZ()
  {
    return this.directionXZ;
  }
  
  public double getHorizontal()
  {
    return this.horizontal;
  }
  
  public Vector getVelocity()
  {
    return this.velocity;
  }
  
  public void setDirectionXZ(double directionXZ)
  {
    this.directionXZ = directionXZ;
  }
  
  public void setVelocity(Vector velocity)
  {
    this.velocity = velocity;
  }
  
  public ServerVelocityEvent(Player p, Vector v, double horizontal, double vertical, double directionXZ)
  {
    this.horizontal = horizontal;
    this.vertical = vertical;
    this.velocity = v;
    this.directionXZ = directionXZ;
  }
  
  public double getVertical()
  {
    return this.vertical;
  }
  
  public void setVertical(double vertical)
  {
    this.vertical = vertical;
  }
}
