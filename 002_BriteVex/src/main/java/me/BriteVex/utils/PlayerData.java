/*
 * Keeps one PlayerData per Player in a static map: addPlayer creates an entry, getData fetches it
 * and removePlayer drops it.
 */
package me.BriteVex.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerData
{
    /**
     * Player keys are held strongly, so an entry stays until removePlayer is called for it.
     */
    private static HashMap<Player, PlayerData> playerMap = new HashMap<>();
    private final Player player;
    
    public PlayerData(final Player player) {
        this.player = player;
    }
    
    
    
    public static void addPlayer(final Player player) {
        if (PlayerData.playerMap.containsKey(player)) {
            return;
        }
        PlayerData.playerMap.put(player, new PlayerData(player));
    }
    
    public static PlayerData getData(final Player player) {
        // Gives null for a player never added or already removed.
        return PlayerData.playerMap.getOrDefault(player, null);
    }
    

    
    public static void removePlayer(final Player player) {
        if (!PlayerData.playerMap.containsKey(player)) {
            return;
        }
        PlayerData.playerMap.remove(player);
    }
}
