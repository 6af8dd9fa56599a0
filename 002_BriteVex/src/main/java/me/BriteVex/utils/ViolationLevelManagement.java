/*
 * Keeps an in-memory violation level per Player. A player with no entry counts as zero, and setVL
 * stores only positive levels. addVL, removeVL and shouldPunish all read the level through getVL.
 */
package me.BriteVex.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class ViolationLevelManagement
{

  private HashMap<Player, Integer> violationLevels = new HashMap();

  public Integer getVL(Player p)
  {
    if (this.violationLevels.containsKey(p))
    {
      return this.violationLevels.get(p);
    }
    return Integer.valueOf(0);
  }

  public boolean shouldPunish(Player p, Integer reqVL)
  {
    // The threshold is inclusive: with reqVL 5, a level of exactly 5 returns true.
    if (getVL(p).intValue() >= reqVL.intValue())
    {
      return true;
    }
    return false;
  }

  public void addVL(Player p, Integer toAdd)
  {
    setVL(p, Integer.valueOf(getVL(p).intValue() + toAdd.intValue()));
  }

  public void removeVL(Player p, Integer toRemove)
  {
    // Clamps at zero: a level of 3 minus 5 would be -2, so the level becomes 0 and the entry is
    // dropped.
    if (getVL(p).intValue() - toRemove.intValue() >= 0)
    {
      setVL(p, Integer.valueOf(getVL(p).intValue() - toRemove.intValue()));
    }
    else
    {
      setVL(p, Integer.valueOf(0));
    }
  }

  public void setVL(Player p, Integer vl)
  {
    if (this.violationLevels.containsKey(p))
    {
      this.violationLevels.remove(p);
    }
    if (vl.intValue() <= 0)
    {
      this.violationLevels.remove(p);
      return;
    }
    this.violationLevels.put(p, vl);
  }
}
