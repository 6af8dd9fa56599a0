/*
 * Keeps a set of DataPlayer records, one added per player passed to add and seeded with every
 * online player on construction. Records are found or dropped by comparing each record's player
 * with p using ==.
 */
package me.BriteVex.events;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DataManager {
  private Set<DataPlayer> dataSet = new HashSet<>();

  private static int[] matchFlags;

  /**
   * Covers players already online, who would otherwise get no record.
   */
  public DataManager() {
    Bukkit.getOnlinePlayers().forEach(this::add);
  }

  public void add(Player p) {
    this.dataSet.add(new DataPlayer(p));
    "".length();
  }

  public DataPlayer getDataPlayer(Player p) {
    // Both branches run the same test, so an entry matches only when entry.player is the same
    // object as p. Returns null if none does.
    return this.dataSet.stream().filter(entry -> ((matchFlags[0] != 0) ? (((entry.player == p) ? matchFlags[0] : matchFlags[1]) != 0) : ((entry.player == p) ? matchFlags[0] : matchFlags[1]) != 0)).findFirst().orElse(null);
  }

  public void remove(Player p) {
    // Drops every entry whose player is p. Nothing changes if none matches.
    this.dataSet.removeIf(entry -> ((matchFlags[0] != 0) ? (((entry.player == p) ? matchFlags[0] : matchFlags[1]) != 0) : ((entry.player == p) ? matchFlags[0] : matchFlags[1]) != 0));
    "".length();
  }

  // matchFlags[0] is 1 (match), matchFlags[1] is 0 (no match)
  private static void initFlags() {
    matchFlags = new int[2];
    matchFlags[0] = " ".length();
    matchFlags[1] = (0xa5 ^ 0xbd) & ~(0xa9 ^ 0xb1);
  }

  static {
    // Runs on class load, so the flags exist before any lambda reads them.
    initFlags();
  }
}
