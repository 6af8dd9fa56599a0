/*
 * Watches player movement and combat and reports suspicious behaviour through MovementUtils.flag.
 * Each move first refreshes two per-player grace windows: a 65-move window after slime blocks,
 * stairs and similar surfaces found under the player, and a 30-grounded-move window after damage
 * recorded by onDamage and checkDamage. Only after that does onMove judge the upward change of a
 * grounded move. Separately, onAttack collects five attack distances per attacker and flags when
 * their average passes 5.21. Message and permission texts come from a static table built once when
 * the class loads.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilCheat;
import me.BriteVex.utils.UtilForPlayer;
import me.BriteVex.utils.UtilMath;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class Step implements Listener 
{
    /**
     * Filled by checkDamage for fire, fire-tick, melee and contact damage. onMove moves these
     * players into wasDamaged once they are grounded.
     */
    public HashSet<UUID> recentlyHurt = new HashSet<UUID>();
    public int vie;
    private HashSet<UUID> wasSlime = new HashSet<UUID>();
    /**
     * A single flag shared by all players. It is set while probing under the mover and cleared on
     * the same move once that player is in wasSlime.
     */
    private boolean slime;
    /**
     * Counts moves since a player entered wasSlime. It is reset to 0 on every move made outside
     * the window.
     */
    private HashMap<UUID, Integer> slimeTicks = new HashMap<UUID, Integer>();
    public HashSet<UUID> wasDamaged = new HashSet<UUID>();
    /**
     * Counts grounded moves since a player entered wasDamaged. At 30 the count returns to 0 and
     * the player leaves the set.
     */
    public HashMap<UUID, Integer> damageticks = new HashMap<UUID, Integer>();
    /**
     * Overwritten on every probe, so after onMove it holds the block at offset (+0.3, +0.3).
     */
    public Material lastTypeBelow;
    /**
     * One counter shared by all players. It is raised on grounded, unexempted moves whose feet
     * block is air, and zeroed on the high-step path.
     */
    public int airMoves;
    
    /**
     * Per-attacker distance slots filled in order by onAttack. A stored 0.0 counts as free, the
     * same as an absent key.
     */
    private HashMap<Player, Double> firstHitDistances;
    private HashMap<Player, Double> secondHitDistances;
    private HashMap<Player, Double> thirdHitDistances;
    private HashMap<Player, Double> fourthHitDistances;
    private HashMap<Player, Double> fifthHitDistances;
    
	
    
    /**
     * Filled by onDamage for any entity hitting a player. It is created in the constructor, before
     * the listener is registered, so onMove never sees it null.
     */
    public HashSet<UUID> damage;
    @EventHandler
    public void onMove(final PlayerMoveEvent e) {
        final Player p = e.getPlayer();
        // Offsets run -0.3, 0.0 and 0.3 on each axis; the next value, 0.6, ends the loop. That
        // gives nine probes around the feet, and the tiny negative y places each probe in the
        // block under the player.
        for (double x = -0.3; x <= 0.3; x += 0.3) {
            for (double z = -0.3; z <= 0.3; z += 0.3) {
                final Location loc = p.getLocation();
                final Location downLoc = loc.clone().add(x, -1.0E-13, z);
                final Material type = downLoc.getBlock().getType();
                this.lastTypeBelow = type;
                if (type == Material.SLIME_BLOCK) {
                    this.slime = true;
                }
                if (type == Material.WATER_LILY) {
                    this.slime = true;
                }
                if (type == Material.CARPET) {
                    this.slime = true;
                }
                if (type == Material.BREWING_STAND) {
                    this.slime = true;
                }
                if (type == Material.SKULL) {
                    this.slime = true;
                }
                if (type == Material.WOOD_STAIRS
                        || type == Material.WOOD_STAIRS
                        || type == Material.ACACIA_STAIRS
                        || type == Material.BIRCH_WOOD_STAIRS
                        || type == Material.BRICK_STAIRS
                        || type == Material.COBBLESTONE_STAIRS
                        || type == Material.DARK_OAK_STAIRS
                        || type == Material.JUNGLE_WOOD_STAIRS
                        || type == Material.NETHER_BRICK_STAIRS
                        || type == Material.QUARTZ_STAIRS
                        || type == Material.RED_SANDSTONE_STAIRS
                        || type == Material.SANDSTONE_STAIRS
                        || type == Material.SMOOTH_STAIRS
                        || type == Material.SPRUCE_WOOD_STAIRS) {
                    this.slime = true;
                }
            }
        }
        // Example: a player lands on a slime block. They join wasSlime here, and the step test
        // further down is skipped for them until the count below reaches 65.
        if (this.slime) {
            this.wasSlime.add(p.getUniqueId());
        }
        if (this.wasSlime.contains(p.getUniqueId())) {
            this.slime = false;
            // Staying on slime does not extend the window. Re-adding the player changes nothing
            // while the count keeps rising, so after the 65th move the entry is removed and the
            // next contact starts again at 0.
            this.slimeTicks.put(p.getUniqueId(), this.slimeTicks.getOrDefault(p.getUniqueId(), 0) + 1);
            if (this.slimeTicks.get(p.getUniqueId()) >= 65) {
                this.slimeTicks.put(p.getUniqueId(), 0);
                this.wasSlime.remove(p.getUniqueId());
            }
        }
        else {
            this.slimeTicks.put(p.getUniqueId(), 0);
        }
        // Everything below, including the damage bookkeeping, runs only on grounded moves. The
        // damage window therefore counts grounded moves, not ticks.
        if (!this.isOnGround(p)) {
            return;
        }
        if (this.recentlyHurt.contains(p.getUniqueId()) || this.damage.contains(p.getUniqueId())) {
            this.wasDamaged.add(p.getUniqueId());
        }
        // Draining both sets here keeps one hit from restarting the window on every move. Only a
        // new hit re-adds the player.
        if (this.wasDamaged.contains(p.getUniqueId())) {
            this.recentlyHurt.remove(p.getUniqueId());
            this.damage.remove(p.getUniqueId());
            this.damageticks.put(p.getUniqueId(), this.damageticks.getOrDefault(p.getUniqueId(), 0) + 1);
        }
        if (this.damageticks.getOrDefault(p.getUniqueId(), 0) >= 30) {
            this.damageticks.put(p.getUniqueId(), 0);
            this.wasDamaged.remove(p.getUniqueId());
        }
        // Flying-allowed players, climbers, players near slabs and players with jump boost are
        // never height-checked.
        if (p.getAllowFlight()) {
            return;
        }
        if (UtilForPlayer.isOnClimbable(p, 0)) {
            return;
        }
        if (UtilCheat.slabsNear(p.getLocation())) {
            return;
        }
        if (p.hasPotionEffect(PotionEffectType.JUMP)) {
            return;
        }
        if (p.getLocation().getBlock().getType() == Material.AIR) {
            ++this.airMoves;
        }
        // Moves whose feet block is water skip the height test entirely.
        if (!p.getLocation().getBlock().getType().equals(Material.WATER) && !p.getLocation().getBlock().getType().equals(Material.STATIONARY_WATER)) {
            // Example: a move from y 64.0 to 64.5 gives 0.5, which returns below as an accepted
            // step height.
            final double yDiff = e.getTo().getY() - e.getFrom().getY();
            // Descents and rises above a full block are outside this check. 1.0 itself is not
            // excluded here and goes on to the threshold test.
            if (yDiff < 0.0) {
                return;
            }
            if (yDiff > 1.0) {
                return;
            }
            if (yDiff == 0.5) {
                return;
            }
            if (yDiff == 0.5625) {
                return;
            }
            if (yDiff == 0.4641593749554449) {
                return;
            }
            if (yDiff == 0.6000000238418579) {
                return;
            }
            if (this.wasSlime.contains(p.getUniqueId())) {
                return;
            }
            // These two exact deltas are flagged whatever the exemption state below.
            if (yDiff == 0.21999999999999886 || yDiff == -0.10999999999999943) {
            	MovementUtils.flag(p, new String[] {stringTable[3]});
            }
            UtilMath.offset(UtilMath.getVerticalVector(e.getFrom().toVector()), UtilMath.getVerticalVector(e.getTo().toVector()));
            final DataPlayer data = new DataPlayer(p);
            // A rise above 0.4199999986886978 is flagged only when there is no slime window, no
            // lag, no pending or windowed damage, and the feet block is neither lava nor slime.
            // Example: a 1.0 rise with none of these exemptions is flagged. airMoves is zeroed
            // whenever the outer test passes, even when no flag is raised.
            if (yDiff > 0.4199999986886978 && !this.wasSlime.contains(p.getUniqueId()) && !data.hasLag() && !this.damage.contains(p.getUniqueId()) && p.getLocation().getBlock().getType() != Material.LAVA) {
                if (p.getLocation().getBlock().getType() != Material.SLIME_BLOCK && !this.wasSlime.contains(p.getUniqueId()) && !this.wasDamaged.contains(p.getUniqueId())) {
                	 MovementUtils.flag(p, new String[] {new StringBuilder(stringTable[4]).append(yDiff).append(stringTable[5]).toString()});
                }
                this.airMoves = 0;
            }
        }
    }
    /**
     * Returns false for climbers and riders. Otherwise it probes, in order, the block under the
     * feet block, the block half a block down and the block under a point half a block up. The
     * first solid, non-ladder, non-vine hit wins, and fences, gates, walls and ladders under the
     * feet are accepted last.
     */
    public boolean isOnGround(final Player p) {
        if (UtilForPlayer.isOnClimbable(p, 0)) {
            return false;
        }
        if (p.getVehicle() != null) {
            return false;
        }
        Block blockBelow = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
        Material blockType = blockBelow.getType();
        if (blockType != Material.AIR && blockType.isBlock() && blockType.isSolid() && blockType != Material.LADDER && blockType != Material.VINE) {
            return true;
        }
        Location location = p.getLocation().clone();
        location.setY(location.getY() - 0.5);
        blockType = location.getBlock().getType();
        if (blockType != Material.AIR && blockType.isBlock() && blockType.isSolid() && blockType != Material.LADDER && blockType != Material.VINE) {
            return true;
        }
        // Example: at y 64.6 the raised point is in block 65, so this probe reads block 64, the
        // feet block itself. At y 64.2 it repeats the first probe.
        location = p.getLocation().clone();
        location.setY(location.getY() + 0.5);
        blockBelow = location.getBlock().getRelative(BlockFace.DOWN);
        blockType = blockBelow.getType();
        if (blockType != Material.AIR && blockType.isBlock() && blockType.isSolid() && blockType != Material.LADDER && blockType != Material.VINE) {
            return true;
        }
        blockBelow = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
        return UtilCheat.isBlock(blockBelow, new Material[] { Material.FENCE, Material.FENCE_GATE, Material.COBBLE_WALL, Material.LADDER });
    }
    
    /**
     * Any entity hurting a player marks them in damage. The window this feeds is handled in
     * onMove.
     */
    @EventHandler
    public void onDamage(final EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            this.damage.add(e.getEntity().getUniqueId());
        }
    }
    
    /**
     * Builds the per-instance maps, then registers this listener with the plugin. Events can only
     * reach it after the maps exist.
     */
    public Step(Main Main) {
        this.vie = 0;
        this.airMoves = 0;
        this.firstHitDistances = new HashMap<Player, Double>();
        this.secondHitDistances = new HashMap<Player, Double>();
        this.thirdHitDistances = new HashMap<Player, Double>();
        this.fourthHitDistances = new HashMap<Player, Double>();
        this.fifthHitDistances = new HashMap<Player, Double>();
        this.damage = new HashSet<UUID>();
        Main.getServer().getPluginManager().registerEvents(this, Main);
    }
    
    @EventHandler
	public void onAttack(EntityDamageByEntityEvent event)
	{
		if ((event.getDamager() instanceof Player)) {
		Player p = (Player) event.getDamager();

		// The first free slot takes the current distance and the method returns. Only a hit
		// arriving when all five slots are full is judged, and that hit's own distance is not
		// stored.
		if (this.firstHitDistances.get(p) == null || ((this.firstHitDistances.get(p) == 0.0D))) {
			this.firstHitDistances.put(p, Double.valueOf(p.getLocation()
					.distance(event.getEntity().getLocation())));
			return;
		}
		if (this.secondHitDistances.get(p) == null || ((this.secondHitDistances.get(p) == 0.0D))) {
			this.secondHitDistances.put(p, Double.valueOf(p.getLocation()
					.distance(event.getEntity().getLocation())));
			return;
		}
		if (this.thirdHitDistances.get(p) == null || ((this.thirdHitDistances.get(p) == 0.0D))) {
			this.thirdHitDistances.put(p, Double.valueOf(p.getLocation()
					.distance(event.getEntity().getLocation())));
			return;
		}
		if (this.fourthHitDistances.get(p) == null
		    || ((this.fourthHitDistances.get(p) == 0.0D))) {
			this.fourthHitDistances.put(p, Double.valueOf(p.getLocation().distance(event.getEntity().getLocation())));
			return;
		}
		if (this.fifthHitDistances.get(p) == null
		    || ((this.fifthHitDistances.get(p) == 0.0D))) {
			this.fifthHitDistances.put(p, Double.valueOf(p.getLocation().distance(event.getEntity().getLocation())));
			return;
		}
		
		// Exempt players return before the reset. Their slots stay full, so each later hit ends
		// here.
		if (p.isOp()) return; if(p.hasPermission(stringTable[0])) return;
		// Example: distances 5.0, 5.3, 5.4, 5.2 and 5.3 sum to 26.2, which averages 5.24 and is
		// flagged.
		double average = (this.firstHitDistances.get(p).doubleValue() +
		            this.secondHitDistances.get(p).doubleValue() +
		            this.thirdHitDistances.get(p).doubleValue() +
		            this.fourthHitDistances.get(p).doubleValue() +
		            this.fifthHitDistances.get(p).doubleValue()) / 5;
		            if (average > 5.21) {
		            	MovementUtils.flag(p, new String[] {new StringBuilder(stringTable[1]).append(average).append(stringTable[2]).toString()});
		            }
		            
		            // Zeroing rather than removing marks all five slots free, so the next five
		            // hits refill them.
		            this.firstHitDistances.put(p, Double.valueOf(0.0D));
		            this.secondHitDistances.put(p, Double.valueOf(0.0D));
		            this.thirdHitDistances.put(p, Double.valueOf(0.0D));
		            this.fourthHitDistances.put(p, Double.valueOf(0.0D));
		            this.fifthHitDistances.put(p, Double.valueOf(0.0D));
	
	}}
    
    /**
     * Indices 0 to 5 are used: 0 is the exempt permission, 1 and 2 wrap the reach average, 3 is
     * the exact-delta message, and 4 and 5 wrap the step height.
     */
    private static String[] stringTable;
    private static int[] constants;
    
    // builds the constant table first, then the encoded message table that depends on it
    static {
        initConstants();
        initStrings();
    }
	
    /**
     * Hashes the key, keeps the first constants[9] (8) bytes as a DES key, and decrypts the
     * Base64-decoded text in mode 2, which is Cipher.DECRYPT_MODE. Any exception prints its stack
     * trace and yields null.
     */
    private static String desDecrypt(String txt, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cp = Cipher.getInstance("DES");
            cp.init(constants[2], spec);
            return new String(cp.doFinal(Base64.getDecoder().decode(txt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same flow as desDecrypt, but it uses the whole digest as the key. It also yields null on any
     * exception.
     */
    private static String decryptWithDefaults(String txt, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cp = Cipher.getInstance("");
            cp.init(constants[2], spec);
            return new String(cp.doFinal(Base64.getDecoder().decode(txt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Base64-decodes the text, then XORs each char with the key cycled from index constants[0].
     * With a 3-char key, the fifth char uses key[1].
     */
    private static String xorDecode(String txt, String key) {
    	txt = new String(Base64.getDecoder().decode(txt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    	 StringBuilder builder = new StringBuilder();
         char[] keyUnsual = key.toCharArray();
         int charIndex = constants[0];
         
         for (char character : txt.toCharArray()) {
             builder.append((char) ((character ^ keyUnsual[charIndex % keyUnsual.length])));
             charIndex++;
         }
         return builder.toString();
     }
    
    /**
     * Only constants 0 to 4 and 7 to 9 are read in this class. initStrings relies on index 8 for
     * the table size and on 0 to 4 and 7 as slots.
     */
    private static void initConstants() {
        constants = new int[10];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 4;
        constants[4] = 3;
        constants[5] = 65;
        constants[6] = 30;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 8;
    }
    
    /**
     * Fills slots 0, 1, 2, 3, 4 and 5 through the indirection constants[0], [1], [2], [4], [3] and
     * [7].
     */
    private static void initStrings() {
        stringTable = new String[constants[8]];
        stringTable[constants[0]] = decryptWithDefaults("", "");
        stringTable[constants[1]] = xorDecode("", "");
        stringTable[constants[2]] = desDecrypt("", "");
        stringTable[constants[4]] = desDecrypt("", "");
        stringTable[constants[3]] = desDecrypt("", "");
        stringTable[constants[7]] = desDecrypt("", "");
    }
    
    /**
     * Only these four causes count as recent hurt. Falls and other causes leave the step check
     * active.
     */
    @EventHandler
    public void checkDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            if ((event.getCause() == EntityDamageEvent.DamageCause.FIRE
                    || event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK
                    || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK
                    || event.getCause() == EntityDamageEvent.DamageCause.CONTACT)) {
                this.recentlyHurt.add(event.getEntity().getUniqueId());
            }
        }
    }

}
