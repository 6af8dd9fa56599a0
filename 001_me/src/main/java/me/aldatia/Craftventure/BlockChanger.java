/*
 * Shows fake blocks to players near a cuboid region. Blocks whose type is in from are sent to the
 * client as the to material, and the world itself is not changed. ApplyToPlayer first checks that
 * the player is in the same world and within radius of the box, and drops them from the tracked
 * list if not. Players who newly enter, or whose send is forced, receive the changes: the first
 * send scans the box to fill a location cache, and later sends reuse that cache until Invalidate
 * clears it. ResetChanges restores the real blocks from the cache, and ToStr writes the region as
 * one colon-separated line.
 */
package me.aldatia.Craftventure;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockChanger {

	private String name;
	public int radius = 50;

	/**
	 * Produces name:x1:y1:z1:world:x2:y2:z2:from:to:resend, with each material list joined by
	 * commas. Only loc1's world is written.
	 */
	public String ToStr() {
		String ret = this.name + ":";
		ret += this.loc1.getBlock().getX() + ":";
		ret += this.loc1.getBlock().getY() + ":";
		ret += this.loc1.getBlock().getZ() + ":";
		ret += this.loc1.getWorld().getName() + ":";
		ret += this.loc2.getBlock().getX() + ":";
		ret += this.loc2.getBlock().getY() + ":";
		ret += this.loc2.getBlock().getZ() + ":";
		ret += StringUtils.join(this.from, ",") + ":";
		ret += this.to + ":";
		ret += StringUtils.join(this.resend, ",");
		return ret;
	}

	public String GetName() {
		return this.name;
	}

	/**
	 * Makes the next ApplyToPlayer rescan the box, and clearing playersInRegion means every nearby
	 * player is sent the changes again on their next check.
	 */
	public void Invalidate() {
		cacheValid = false;
		cache.clear();
		playersInRegion.clear();
	}

	private Location loc1;

	private Location loc2;

	private Material[] from;
	private Material to;
	private Material[] resend;

	/**
	 * Holds the locations that matched a from type on the last scan and is meaningful only while
	 * cacheValid is true. A location is added once per matching from entry, so a material listed
	 * twice adds it twice.
	 */
	public List<Location> cache = new ArrayList<Location>();

	private List<Player> playersInRegion = new ArrayList<Player>();

	private List<Player> debugPlayers = new ArrayList<Player>();

	public boolean cacheValid = false;

	public Material[] GetFrom() {
		return from.clone();
	}

	/**
	 * Sorts the corners on each axis so loc1 holds the minimum and loc2 the maximum. For example,
	 * corners (10,5,0) and (2,8,3) become (2,5,0) and (10,8,3). The from and resend arrays and the
	 * debugPlayers list are kept by reference.
	 */
	public BlockChanger(Location loc1, Location loc2, Material[] from, Material to, Material[] resend, List<Player> debugPlayers, String name) {
		this.name = name;
		this.from = from;
		this.to = to;
		this.resend = resend;
		this.debugPlayers = debugPlayers;
		Location newLoc1 = loc1.clone();
		Location newLoc2 = loc2.clone();
		if (loc1.getX() > loc2.getX()) {
			newLoc1.setX(loc2.getX());
			newLoc2.setX(loc1.getX());
		}
		if (loc1.getY() > loc2.getY()) {
			newLoc1.setY(loc2.getY());
			newLoc2.setY(loc1.getY());
		}
		if (loc1.getZ() > loc2.getZ()) {
			newLoc1.setZ(loc2.getZ());
			newLoc2.setZ(loc1.getZ());
		}
		this.loc1 = newLoc1;
		this.loc2 = newLoc2;
	}

	/**
	 * Returns the absolute distance on each axis in a clone of loc1, so the result keeps loc1's
	 * world. ApplyToPlayer uses it as the scan extent.
	 */
	private Location Difference(Location loc1, Location loc2) {
		Location ret = loc1.clone();
		if (loc1.getX() > loc2.getX()) ret.setX(loc1.getX() - loc2.getX()); else ret.setX(loc2.getX() - loc1.getX());
		if (loc1.getY() > loc2.getY()) ret.setY(loc1.getY() - loc2.getY()); else ret.setY(loc2.getY() - loc1.getY());
		if (loc1.getZ() > loc2.getZ()) ret.setZ(loc1.getZ() - loc2.getZ()); else ret.setZ(loc2.getZ() - loc1.getZ());
		return ret;
	}

	public void HandleLogout(Player player) {
		PlayerRemove(player);
		return;
	}

	public List<Player> getRegionPlayers() {
		return playersInRegion;
	}

	public void PlayerAdd(Player player) {
		if(!playersInRegion.contains(player)) {
			playersInRegion.add(player);
		}
	}

	public void PlayerRemove(Player player) {
		if(playersInRegion.contains(player)) {
			playersInRegion.remove(player);
		}
	}

	/**
	 * Sends the real type and data of every cached block, which undoes the fake blocks for this
	 * player. It sends nothing while the cache is empty, for example before the first scan or
	 * after Invalidate.
	 */
	public void ResetChanges(Player player) {
		for(int i = 0; i < cache.size(); i++) {
			player.sendBlockChange(cache.get(i),cache.get(i).getBlock().getType(),cache.get(i).getBlock().getData());
		}
	}

	/**
	 * The box is grown by radius on every side, and the player must be strictly inside it on all
	 * three axes. With loc1.x=0, loc2.x=10 and radius 50, x must lie strictly between -50 and 60.
	 */
	public void ApplyToPlayer(Player player, boolean forceSend) {
		Location newLoc1 = loc1.clone().add(-radius, -radius, -radius);
		Location newLoc2 = loc2.clone().add(radius, radius, radius);

		// A player in another world has left the region.
		if(!player.getLocation().getWorld().equals(loc1.getWorld())) {
			PlayerRemove(player);
			return;
		} else {
			if(player.getLocation().getX() > newLoc1.getX() && player.getLocation().getX() < newLoc2.getX()) {
			} else {
				PlayerRemove(player);
				return;
			}
			if(player.getLocation().getY() > newLoc1.getY() && player.getLocation().getY() < newLoc2.getY()) {
			} else {
				PlayerRemove(player);
				return;
			}
			if(player.getLocation().getZ() > newLoc1.getZ() && player.getLocation().getZ() < newLoc2.getZ()) {
			} else {
				PlayerRemove(player);
				return;
			}
			// Debug players keep seeing the real blocks, because they return here without being
			// sent changes or added to the region list.
			if(debugPlayers.contains(player)) {
				return;
			}
			// Standing on a resend block makes the changes be sent again
			for(int j = 0; j < this.resend.length; j++) {
				if(player.getLocation().getBlock().getRelative(0, -1, 0).getType() == this.resend[j] || player.getLocation().getBlock().getRelative(0, -2, 0).getType() == this.resend[j]) {
					forceSend = true;
				}
			}
			// Only untracked or forced players are sent changes, so a player who stays in range
			// receives them once per entry.
			if(!playersInRegion.contains(player) || forceSend) {
				// The first scan sends each match directly while filling the cache, and later
				// calls replay the cache without reading the world.
				if(!cacheValid) {
					cache.clear();
					Location delta = Difference(loc1, loc2);
					// The bounds are inclusive so both corner blocks are scanned; a box from x=2
					// to x=10 covers 9 columns.
					for(int x = 0; x <= delta.getBlockX(); x++) {
						for(int z = 0; z <= delta.getBlockZ(); z++) {
							for(int y = 0; y <= delta.getBlockY(); y++) {
								Block block = loc1.getBlock().getRelative(x, y, z);
								for(int t = 0; t < this.from.length; t++) {
									if(block.getType() == this.from[t]) {
										player.sendBlockChange(block.getLocation(), this.to, (byte)0x0);
										cache.add(block.getLocation());
									}
								}
							}
						}
					}
					cacheValid = true;
				} else {
					for(int i = 0; i < cache.size(); i++) {
						player.sendBlockChange(cache.get(i), this.to, (byte)0x0);
					}
				}
				// Recording the player stops repeat sends until they leave range or log out, or
				// until Invalidate clears the list.
				PlayerAdd(player);
			}
		}
	}
}
