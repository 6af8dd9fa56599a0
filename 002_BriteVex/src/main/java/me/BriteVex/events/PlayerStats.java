/*
 * Keeps one profile per player UUID in a static list shared by the whole server. Each profile
 * holds when it was created and when the last alert went out. getProfile is the way in: it scans
 * the list in order and appends a new profile for an unseen UUID, so the join time is the moment
 * of the first lookup. The Player itself is looked up from the UUID on every call, so online state
 * and ping follow the server's current player list.
 */
package me.BriteVex.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerStats {
    private final UUID uuid;
    private static ArrayList<PlayerStats> profiles;
    private final long joinTime;
    private long lastAlertTime;

    static {
        PlayerStats.profiles = new ArrayList<PlayerStats>();
    }
    
    public final Player getPlayer() {
        // Bukkit.getPlayer gives null when no online player has this UUID.
        return Bukkit.getPlayer(this.uuid);
    }
    
    public final UUID getUUID() {
        return this.uuid;
    }
    
    public PlayerStats(final UUID uuid) {
        this.uuid = uuid;
        this.joinTime = System.currentTimeMillis();
        // Zero marks that no alert has been sent for this profile yet.
        this.lastAlertTime = 0L;
    }
    
    public final long getLastAlertTime() {
        return this.lastAlertTime;
    }
    
    public void setLastAlertTime(final long lastAlertTime) {
        this.lastAlertTime = lastAlertTime;
    }
    
    public final boolean isOnline() {
        return this.getPlayer() != null;
    }
    
    public final long getOnlineTime() {
        return System.currentTimeMillis() - this.joinTime;
    }
    
    public final int getPing() {
        // Reads the ping field of the server-side player handle through the CraftBukkit cast. The
        // player must be online, since getPlayer gives null otherwise.
        return ((CraftPlayer)this.getPlayer()).getHandle().ping;
    }
    
    // Returns the stored profile for this UUID, creating and storing one if none exists yet.
    public static PlayerStats getProfile(final UUID uuid) {
        // Linear search by UUID; Objects.equals also matches a null UUID stored earlier.
        final Iterator<PlayerStats> iterator = PlayerStats.profiles.iterator();
        while (iterator.hasNext()) {
            final PlayerStats profile = iterator.next();
            if (Objects.equals(profile.getUUID(), uuid)) {
                return profile;
            }
        }
        final PlayerStats newProfile = new PlayerStats(uuid);
        PlayerStats.profiles.add(newProfile);
        return newProfile;
    }
}
