/*
 * Reduces each move's yaw change to dif = (|Δyaw| mod 0.6) / 0.3 and tracks how dif repeats from
 * move to move. stage counts moves in a row with a nonzero dif. Once stage exceeds 35, a dif that
 * differs from the previous one resets stage and adds one to count, and a roughly equal dif resets
 * count. When count exceeds 35, the player is flagged and count restarts. All three maps are keyed
 * by the Player object and are cleared on quit.
 */
package me.BriteVex.checks.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.utils.MovementUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AimBot
  implements Listener
{
  private static final String FLAG_MESSAGE = decrypt("", "");

  HashMap<Player, Integer> stage;
  HashMap<Player, Integer> count;
  HashMap<Player, Double> last = new HashMap();

  public AimBot(Main plugin)
  {
    this.stage = new HashMap();
    this.count = new HashMap();

    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

  @EventHandler
  public void onMove(PlayerMoveEvent e) {
    Player player = e.getPlayer();
    Location from = e.getFrom();
    Location to = e.getTo();
    double difAngle = to.getYaw() - from.getYaw();
    // dif lies in [0, 2); for example a yaw change of 1.0 gives 0.4 / 0.3 ≈ 1.333, and no turn
    // gives 0, which resets stage below.
    double dif = Math.abs(difAngle) % 0.6D / 0.3D;
    if (dif != 0.0D)
    {
      if (this.stage.containsKey(player)) {
        this.stage.put(player, Integer.valueOf(this.stage.get(player).intValue() + 1));
      } else
        this.stage.put(player, Integer.valueOf(1));
      // The & of two 0/1 ints works as a logical AND: stage must be above 35 and a previous dif
      // must exist.
      if (((this.stage.get(player).intValue() > 35 ? 1 : 0) & (this.last.containsKey(player) ? 1 : 0)) != 0)
        if (!isRoughlyEqual(dif, this.last.get(player).doubleValue())) {
          // Resetting stage means count can grow by at most one per 36 nonzero moves in a row.
          this.stage.put(player, Integer.valueOf(0));
          if (this.count.containsKey(player))
            this.count.put(player, Integer.valueOf(this.count.get(player).intValue() + 1));
          else
            this.count.put(player, Integer.valueOf(1));
          if (this.count.get(player).intValue() > 35)
          {
            MovementUtils.flag(player, new String[] {FLAG_MESSAGE});
            this.count.put(player, Integer.valueOf(0));
          }
        } else {
          this.count.put(player, Integer.valueOf(0));
        }
    } else {
      this.stage.put(player, Integer.valueOf(0));
    }
    // last is updated on every move, zero dif included, so comparisons are always with the
    // immediately previous move.
    this.last.put(player, Double.valueOf(dif));
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent e) {
    this.stage.remove(e.getPlayer());
    this.count.remove(e.getPlayer());
    this.last.remove(e.getPlayer());
  }

  // Base64-decodes the data and decrypts it with DES, keyed by a digest of the key
  private static String decrypt(String data, String key)
  {
    try {
      // DES takes an 8-byte key, so Arrays.copyOf trims the digest to its first 8 bytes.
      SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
          .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, spec);
      return new String(cipher.doFinal(Base64.getDecoder()
          .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      // On any failure this returns null, which then becomes FLAG_MESSAGE.
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Doubles count as equal when they differ by less than 0.001.
   */
  public boolean isRoughlyEqual(double a, double b)
  {
    return Math.abs(a - b) < 0.001D;
  }
}
