/*
 * Holds per-player state for movement checks and answers questions about the blocks around a
 * player by probing the world when asked. Most probes sample a 3x3 grid of horizontal offsets
 * (-step, 0, +step) at a fixed height relative to the feet, the eyes or a given location. They
 * return true on the first matching block and false otherwise. Every boolean result is read from
 * the constants table, where index 2 holds 1 (true) and index 0 holds 0 (false). The public flags
 * and tick counters are plain fields written by outside code, and reduceVelocity decays the
 * velocity counters toward zero.
 */
package me.BriteVex.events;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class DataPlayer {
	
	/**
	 * Keyed by Player, but hasLag reads only this object's own player entry, so an absent key
	 * counts as no lag.
	 */
	public HashMap<Player, Boolean> haslag;
	public HashMap<Player, Boolean> isBlocking;
	/**
	 * Read by getLastSafeLocation, which falls back to the player's current location while this is
	 * null.
	 */
	private Location lastSafe;
	Player player;
	// Movement state kept by MoveEvent
	public long lastVelocityTaken;
	/**
	 * Signed counters that reduceVelocity moves one step toward zero per call.
	 */
	public int velXTicks, velYTicks, velZTicks;
	public boolean onGround, onStairSlab, inLiquid, onIce, onClimbable, underBlock, onSlime, nearGround;
	public Object boundingBox;
	public int groundTicks, airTicks, iceTicks, liquidTicks, blockTicks, slimeTicks;

	// Lets the velocity taken from the server wear off by one step per move
	public void reduceVelocity() {
		// Example: 3 becomes 2, -2 becomes -1 and 0 stays 0, so a counter never crosses zero.
		this.velXTicks = this.velXTicks > 0 ? this.velXTicks - 1 : (this.velXTicks < 0 ? this.velXTicks + 1 : 0);
		this.velYTicks = this.velYTicks > 0 ? this.velYTicks - 1 : (this.velYTicks < 0 ? this.velYTicks + 1 : 0);
		this.velZTicks = this.velZTicks > 0 ? this.velZTicks - 1 : (this.velZTicks < 0 ? this.velZTicks + 1 : 0);
	}
	
	public Player getPlayer() {
		return player;
	}
	
	/**
	 * Probes a 3x3 grid 0.3 above eye level and reports true if any probed block is not air.
	 */
	public boolean isUnderBlock()
    {
        double step = 0.3D;

        double zOffset = -step;
        // Runs while zOffset <= step, giving offsets -0.3, 0.0 and 0.3. Adding 0.3 to -0.3 gives
        // exactly 0.0, and adding it again gives exactly 0.3, so the equal case keeps the last
        // column and 0.6 ends the loop.
        while (!isPositive(compareUnderBlockOffset(zOffset, step))) {
            double xOffset = -step;
            while (!isPositive(compareUnderBlockOffset(xOffset, step))) {
                // The probe sits 0.3 above eye level. zOffset is added to z, so the grid spans x
                // and z.
                Location loc = this.player.getEyeLocation().clone().add(xOffset, 0.3D, zOffset);
                if (isNotSame(loc.getBlock().getType(), Material.AIR)) {
                    // constants[2] is 1, so this returns true on the first non-air block found.
                    return constants[2] != 0;
                }
                xOffset += step;
            }
            zOffset += step;
        }
        return constants[0] != 0;
    }
	
	public DataPlayer(Player player) {
		this.player = player;
		this.haslag = new HashMap();
		this.isBlocking = new HashMap();
	}
	
    /**
     * Three-way comparison giving -1, 0 or 1, where a NaN argument falls through to 1. The probe
     * loops stop once the result is positive, meaning once the offset passes the step. Every
     * compare*Offset helper below has this same body.
     */
    private static int compareRaw(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	// Lookup table of small integers: [0]=0, [1]=4, [2]=1, [3]=2, [4]=3
	private static int[] constants;
	
	static {
		// The table must be filled before any instance method runs, since every boolean result is
		// read from it.
		initConstants();
	}
	
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
	}
	
	/**
	 * Probes the 3x3 grid 0.35 below the given location and counts only solid blocks, unlike
	 * isNearGround, which accepts any non-air block 0.5001 below the player.
	 */
	public boolean IsNearGroundv2(Location l) {
		double expand = 0.3;

		for (double x = -expand; !isPositive(compareGroundV2Offset(x, expand)); x += expand)
		  for (double z = -expand; !isPositive(compareGroundV2Offset(z, expand)); z += expand) {
		    Location loc = l.clone().add(x, -0.35, z);
		      if (isNonZero(loc.getBlock().getType().isSolid()? 1 : 0)) {
				return constants[2] != 0;
			}
		  }
		 return constants[0] != 0;
	}
	
	public boolean isOnSlime() {
        double step = 0.3D;

        for (double zOffset = -step; !isPositive(compareSlimeOffset(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareSlimeOffset(xOffset, step)); xOffset += step)
            {
                // With the feet at y 64.0 the probe lands at y 63.4999, which is the block being
                // stood on.
                Location loc = this.player.getLocation().clone().add(xOffset, -0.5001D, zOffset);
                if (isSame(loc.getBlock().getType(), Material.SLIME_BLOCK)) {
					return constants[2] != 0;
				}
        }
        }
        return constants[0] != 0;
    }
	
	public boolean hasLag() {
	    // The containsKey guard means a missing entry yields false instead of unboxing a null.
	    if (isNonZero(this.haslag.containsKey(this.player)? 1 : 0)) {
			return this.haslag.get(this.player).booleanValue();
		}
	    return constants[0] != 0;
	  }
	
	public boolean isOnPistonPart()
    {
        // Checks only the single block one below the feet, mapping a match to 1 and anything else
        // to 0; the & 1 then turns that into true or false.
        int onPiston = isSame(this.player.getLocation().subtract(0.0D, 1.0D, 0.0D).clone().getBlock().getType(), Material.PISTON_MOVING_PIECE) ? constants[2] : constants[0];
        return (onPiston & 1) != 0;
    }
	
	private static boolean isGreater(int paramInt1, int paramInt2) {
		return paramInt1 > paramInt2;
	}

	private static int compareLadderOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	private static boolean isPositive(int paramInt) {
		return paramInt > 0;
	}

	/**
	 * Uses a 0.1 step, so the grid covers offsets -0.1, 0.0 and 0.1 at feet height, a tighter area
	 * than the 0.3 grids; either a ladder or a vine counts.
	 */
	public boolean isOnLadder()
    {
        double step = 0.1D;

        for (double zOffset = -step; !isPositive(compareLadderOffset(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareLadderOffset(xOffset, step)); xOffset += step)
            {
                Location check = this.player.getLocation().clone().add(xOffset, 0.0D, zOffset);
                if ((!isNotSame(check.getBlock().getType(), Material.LADDER)) || (isSame(this.player.getLocation().clone().add(xOffset, 0.0D, zOffset).getBlock().getType(), Material.VINE))) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
	
	public boolean hasMovementRelatedPotion(){
		
		// An offline player gets false at once, before any effect lookup.
		if (isZero(this.player.isOnline()? 1 : 0)) {
			return constants[0] != 0;
		}
		
		Player p = this.player.getPlayer();
		
		// constants[4] is 3, so the array holds exactly speed, jump and slowness at indexes 0, 1
		// and 2, and any one of them is enough.
		PotionEffectType[] types = new PotionEffectType[constants[4]];
		types[constants[0]] = PotionEffectType.SPEED;
		types[constants[2]] = PotionEffectType.JUMP;
		types[constants[3]] = PotionEffectType.SLOW;
		for (PotionEffectType type : types) {
			if (isNonZero(p.hasPotionEffect(type)? 1 : 0)) {
				return constants[2] != 0;
			}
		}
		return constants[0] != 0;
	}
	
	public boolean isOnTrapDoor()
    {
        double step = 0.3D;

        for (double zOffset = -step; !isPositive(compareTrapDoorOffset(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareTrapDoorOffset(xOffset, step)); xOffset += step)
            {
                // 0.1875 below the feet is three sixteenths of a block; wooden and iron trapdoors
                // both match.
                Location check = this.player.getLocation().clone().add(xOffset, -0.1875D, zOffset);
                if ((!isNotSame(check.getBlock().getType(), Material.TRAP_DOOR)) || (isSame(this.player.getLocation().clone().add(xOffset, -0.1875D, zOffset).getBlock().getType(), Material.IRON_TRAPDOOR))) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
	
	public boolean isNearLily()
    {
        double step = 0.3D;

        for (double zOffset = -step; !isPositive(compareLilyOffset(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareLilyOffset(xOffset, step)); xOffset += step)
            {
                Location l = this.player.getLocation().clone().add(xOffset, -0.5001D, zOffset);
                // Only the lily pad material matches, probed at the same 0.5001 depth as the slime
                // and ice checks.
                if (isSame(l.getBlock().getType(), Material.WATER_LILY)) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
	
	private static int compareUnderBlockOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}
	
	private static int compareGroundOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}
	
	public boolean isNearLiquid()
    {
        double expand = 0.3D;

        for (double zOffset = -expand; !isPositive(compareLiquidOffset(zOffset, expand)); zOffset += expand)
        {
            for (double xOffset = -expand; !isPositive(compareLiquidOffset(xOffset, expand)); xOffset += expand)
            {
                Location loc = this.player.getLocation().clone().add(xOffset, -0.5001D, zOffset);
                // Block.isLiquid accepts any liquid block rather than one material.
                if (isNonZero(loc.getBlock().isLiquid()? 1 : 0)) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
	
	public boolean isNearGround() {
        double expand = 0.3D;

        for (double x = -expand; !isPositive(compareGroundOffset(x, expand)); x += expand)
          for (double z = -expand; !isPositive(compareGroundOffset(z, expand)); z += expand) {
            Location loc = this.player.getLocation().clone().add(x, -0.5001D, z);
            // Any non-air block counts, including non-solid ones that IsNearGroundv2 would skip.
            if (isNotSame(loc.getBlock().getType(), Material.AIR)) {
				return constants[2] != 0;
			}
          }
        return constants[0] != 0;
      }
	
    private static int compareIceOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}
    
	private static boolean isNull(Object paramObject) {
		return paramObject == null;
	}

	public boolean InLiquid()
    {
        // Tests only the block containing the feet, with no grid.
        if (isNonZero(this.player.getLocation().clone().getBlock().isLiquid()? 1 : 0)) {
			return constants[2] != 0;
		}
        return constants[0] != 0;
    }
	
	 public Location getLastSafeLocation()
	  {
	    if (isNull(this.lastSafe)) {
			return this.player.getLocation();
		}
	    return this.lastSafe;
	  }
	 
	 private static boolean isNonZero(int paramInt) {
		return paramInt != 0;
	}

	private static boolean isNotSame(Object paramObject1, Object paramObject2) {
		return paramObject1 != paramObject2;
	}

	public boolean isRedstoneNearby()
    {
		// Offline players return false before the world is read.
		if (isZero(this.player.isOnline()? 1 : 0)) {
			return constants[0] != 0;
		}
		
		Player p = this.player.getPlayer();

		// Arrays.asList gives a fixed-size list backed by the array, so set can fill the three
		// null slots, while add would throw.
		List mats = Arrays.asList(new Material[] { Material.PISTON_BASE, null, null, null });
		mats.set(constants[2], Material.PISTON_STICKY_BASE);
		mats.set(constants[3], Material.PISTON_EXTENSION);
		mats.set(constants[4], Material.PISTON_MOVING_PIECE);
		// constants[3] is 2, so x, y and z each run from -2 to 2 inclusive, up to 125 block reads
		// per call, stopping at the first piston part.
		int radius = constants[3];
		for (int x = -radius; !isGreater(x, radius); x++) {
			for (int y = -radius; !isGreater(y, radius); y++) {
				for (int z = -radius; !isGreater(z, radius); z++)
				{
					Location check = p.getLocation().clone().add(x, y, z);
					if (isNonZero(mats.contains(check.getBlock().getType())? 1 : 0)) {
						return constants[2] != 0;
					}
				}
			}
		}
		return constants[0] != 0;
	}
	
	private static int compareGroundV2Offset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}
	
	private static int compareTrapDoorOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	private static int compareSlimeOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	private static boolean isZero(int paramInt) {
		return paramInt == 0;
	}

	/**
	 * Probes at the given location's own height rather than below it; either WOODEN_DOOR or
	 * WOOD_DOOR matches.
	 */
	public boolean IsNearDoor(Location l) {
		double expand = 0.3;

		for (double x = -expand; !isPositive(compareDoorOffset(x, expand)); x += expand)
		  for (double z = -expand; !isPositive(compareDoorOffset(z, expand)); z += expand) {
		    Location loc = l.clone().add(x, 0.0, z);
		      if ((!isNotSame(loc.getBlock().getType(), Material.WOODEN_DOOR)) || (isSame(l.clone().add(x, 0.0, z).getBlock().getType(), Material.WOOD_DOOR))) {
				return constants[2] != 0;
			}
		  }
		 return constants[0] != 0;
	}
	

	public boolean isNearIce()
    {
        double step = 0.3D;

        for (double zOffset = -step; !isPositive(compareIceOffset(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareIceOffset(xOffset, step)); xOffset += step)
            {
                Location loc = this.player.getLocation().clone().add(xOffset, -0.5001D, zOffset);
                // Only the plain ICE material matches; other materials are not tested.
                if (isSame(loc.getBlock().getType(), Material.ICE)) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
    
	private static int compareLiquidOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	private static int compareDoorOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}
	
    /**
     * Reference equality, which is enough for Material and other enum constants.
     */
    private static boolean isSame(Object paramObject1, Object paramObject2) {
		return paramObject1 == paramObject2;
	}
    
	private static int compareLilyOffset(double paramDouble1, double paramDouble2) {
		return paramDouble1 < paramDouble2?-1:(paramDouble1 == paramDouble2?0:1);
	}

	public boolean isNearSnow()
    {
        double step = 0.3D;

        // Same grid and depth as isNearIce, but compareRaw bounds the loops and the match is SNOW.
        for (double zOffset = -step; !isPositive(compareRaw(zOffset, step)); zOffset += step)
        {
            for (double xOffset = -step; !isPositive(compareRaw(xOffset, step)); xOffset += step)
            {
                Location loc = this.player.getLocation().clone().add(xOffset, -0.5001D, zOffset);
                if (isSame(loc.getBlock().getType(), Material.SNOW)) {
					return constants[2] != 0;
				}
            }
        }
        return constants[0] != 0;
    }
	
}
