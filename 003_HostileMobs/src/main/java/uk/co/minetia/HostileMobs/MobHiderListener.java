/*
 * Turns a mob that a player strikes, when its type id is in the config's hostile list, into a
 * rider on a freshly spawned silverfish that clients are told is the mob itself. Bukkit event
 * handlers choose which mobs to convert and keep each pair in step. ProtocolLib packet listeners
 * rewrite traffic: silverfish spawns show the mob's type, spawns of the real mob are cancelled,
 * its status packets move to the silverfish, and clicks on the silverfish go to the mob. The
 * handledMobs list of mob and silverfish pairs links the two halves.
 */
package uk.co.minetia.HostileMobs;

import com.comphenix.packetwrapper.Packet07UseEntity;
import com.comphenix.packetwrapper.Packet18SpawnMob;
import com.comphenix.packetwrapper.Packet1DDestroyEntity;
import com.comphenix.packetwrapper.Packet26EntityStatus;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.FieldAccessException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MobHiderListener extends JavaPlugin implements Listener {

	private ProtocolManager protocolManager;

	/**
	 * Type ids loaded in onEnable; a damaged entity is converted only if its getTypeId is in this
	 * list.
	 */
	private List<Integer> hostileTypeIds = new ArrayList<Integer>();

	public void onEnable() {
		protocolManager = ProtocolLibrary.getProtocolManager();
		addListeners(protocolManager);
		getServer().getPluginManager().registerEvents(this, this);
		FileConfiguration config = getConfig();
		// Copying defaults and then saving puts any default hostile list into the config file
		// before it is read below.
		config.options().copyDefaults(true);
		saveConfig();
		hostileTypeIds = getConfig().getIntegerList("hostile");
	}

	public void onDisable() {
		protocolManager.removePacketListeners(this);
		// Only the silverfish mounts are removed on shutdown; their mobs stay in the world.
		for (HostileMob hm : handledMobs) {
			hm.getSilverfish().remove();
		}
	}

	/**
	 * Each converted mob paired with its silverfish, read by both packet listeners and the event
	 * handlers; only hostilise adds pairs and only removeHandle drops them.
	 */
	private ArrayList<HostileMob> handledMobs = new ArrayList<HostileMob>();

	public void addListeners(ProtocolManager protocolManager) {

		protocolManager.addPacketListener(new PacketAdapter(this,
				ConnectionSide.CLIENT_SIDE, new Integer[] { Packet07UseEntity.ID }) {
			@Override
			public void onPacketReceiving(PacketEvent event) {
				PacketContainer packet = event.getPacket();
				// A use packet aimed at a disguised silverfish is retargeted to the real mob's id,
				// so the click lands on the mob the player sees.
				if (packet.getID() == Packet07UseEntity.ID) {

					Packet07UseEntity ue = new Packet07UseEntity(packet);
					int targetID = ue.getTargetID();

					for (HostileMob b : handledMobs) {
						if (b.getSilverfish().getEntityId() == targetID) {
							ue.setTargetID(b.getMob().getEntityId());
							break;
						}
					}
				}
			}
		});
		protocolManager.addPacketListener(new PacketAdapter(this,
				ConnectionSide.SERVER_SIDE, new Integer[] { Packet18SpawnMob.ID, Packet26EntityStatus.ID }) {
			@Override
			public void onPacketSending(PacketEvent event) {
				PacketContainer packet = event.getPacket();
				if (packet.getID() == Packet18SpawnMob.ID) {// mob spawn
					Packet18SpawnMob sm = new Packet18SpawnMob(packet);
					int id = sm.getEntityID();
					for (HostileMob b : handledMobs) {
						// A silverfish spawn is rewritten with its mob's type so it looks like the
						// mob, while a spawn of the real mob is cancelled so the client never
						// shows two copies.
						if (b.getSilverfish().getEntityId() == id) {
							sm.setType(b.getMob().getType());
							break;
						}
						if (b.getMob().getEntityId() == id) {
							event.setCancelled(true);
						}
					}
				} else if (packet.getID() == Packet26EntityStatus.ID) {// entity status
					Packet26EntityStatus es = new Packet26EntityStatus(packet);
					for (HostileMob b : handledMobs) {
						// Status packets for the hidden mob are moved onto the silverfish id,
						// since that is the entity the client renders.
						if (b.getMob().getEntityId() == es.getEntityId()) {
							es.setEntityId(b.getSilverfish().getEntityId());
						}
					}
				}

			}
		});
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent edbee) {
		// Conversion starts only from a direct hit whose damager is a Player; MONITOR with
		// ignoreCancelled means the hit has already gone through.
		if (!(edbee.getDamager() instanceof Player)) {
			return;
		}
		if (!hostileTypeIds.contains(new Integer(edbee.getEntity().getType().getTypeId()))) {
			return;
		}
		if (mobAlreadyHandled(edbee.getEntity())) {
			return;
		}
		hostilise(edbee.getEntity());
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent ede) {
		// Suffocation damage is cancelled for any tracked mob, which rides its silverfish.
		if (ede.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION)) {
			for (HostileMob hm : handledMobs) {
				if (hm.getMob().getEntityId() == ede.getEntity().getEntityId()) {
					ede.setCancelled(true);
					return;
				}
			}
		}
	}

	public boolean mobAlreadyHandled(Entity entity) {
		for (HostileMob hm : handledMobs) {
			if (hm.isEither(entity)) {
				return true;
			}
		}
		return false;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeathEvent(EntityDeathEvent ede) {
		removeHandle(ede.getEntity());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent ecbe) {
		// A tracked silverfish is not allowed to change blocks, so the mount stays out in the open
		// with its rider.
		if (!ecbe.getEntityType().equals(EntityType.SILVERFISH)) {
			return;
		}

		if (mobAlreadyHandled(ecbe.getEntity())) {
			ecbe.setCancelled(true);
		}

	}

	/**
	 * When either half of a pair dies, the other half is removed and the pair is dropped; if a mob
	 * matches but its silverfish is null, the pair is kept and the search continues.
	 */
	private void removeHandle(Entity e) {
		Iterator<HostileMob> i = handledMobs.iterator();
		while (i.hasNext()) {
			HostileMob hm = i.next();
			if (hm.getMob().getEntityId() == e.getEntityId()) {
				Entity silver = hm.getSilverfish();
				if (silver != null) {
					silver.remove();
					i.remove();
					return;
				} else {
					continue;
				}
			} else if (hm.getSilverfish().getEntityId() == e.getEntityId()) {
				Entity mob = hm.getMob();
				if (mob != null) {
					mob.remove();
					i.remove();
					return;
				}
			}
		}
	}

	private void hostilise(Entity e) {
		// Only a mob carrying no passenger is converted.
		if (e.isEmpty()) {

			Entity silver = e.getWorld().spawnEntity(e.getLocation(), EntityType.SILVERFISH);
			try {
				// After a successful mount, both entities are destroyed on every player's client
				// in the world, the silverfish is respawned to them with the mob's type, and only
				// then is the pair tracked; a failed mount removes the silverfish.
				if (silver.setPassenger(e)) {
					Packet1DDestroyEntity killmobs = new Packet1DDestroyEntity();
					killmobs.setEntities(new int[] { silver.getEntityId(), e.getEntityId() });
					for (Player p : e.getWorld().getPlayers()) {
						protocolManager.sendServerPacket(p, killmobs.getHandle());
					}
					Packet18SpawnMob mobspawn = new Packet18SpawnMob(silver);
					mobspawn.setType(e.getType());
					for (Player p : e.getWorld().getPlayers()) {
						protocolManager.sendServerPacket(p, mobspawn.getHandle());
					}
					handledMobs.add(new HostileMob(e, silver));
				} else {
					silver.remove();
				}
			} catch (FieldAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}
	}
}
