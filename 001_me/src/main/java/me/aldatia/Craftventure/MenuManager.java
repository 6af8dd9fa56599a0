/*
 * Keeps a per-player sidebar showing a unique-player count, the online count, the player's economy
 * balance, and the number of online players with the crewcounter permission, each entry only while
 * its config flag is on. start looks up a Vault Economy provider, schedules a repeating sync task
 * that refreshes every online player's sidebar, and registers the join handler, which shows the
 * sidebar and sets its title. Nothing here runs until start is called, and econ stays null when no
 * provider is registered, which keeps the balance entry hidden.
 */
package me.aldatia.Craftventure;

import com.bergerkiller.bukkit.common.scoreboards.CommonObjective;
import com.bergerkiller.bukkit.common.scoreboards.CommonScore;
import com.bergerkiller.bukkit.common.scoreboards.CommonScoreboard;
import com.earth2me.essentials.Essentials;

import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

public class MenuManager implements Listener {

    public Economy econ;

    /**
     * Updates the value in place when a score with this internal name already has the same display
     * name. Otherwise it calls createScore, so changing a configured name produces a score with
     * the new label.
     */
    public static void setScoreForSidebar(CommonObjective sidebar, String internalname, String name, int value){
        CommonScore score = sidebar.getScore(internalname);
        if (score != null && Objects.equals(score.getName(), name)){
            score.setValue(value);
            score.update();
        }else{
            sidebar.createScore(internalname, name, value);
        }
    }

    public void start(){

        // The lookup returns null when no Economy service is registered, leaving econ null.
        RegisteredServiceProvider<Economy> economyProvider = CraftventureLite.getInstance().getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

        // Ticks: the first run comes after 20 ticks, then it repeats every 20 ticks.
        CraftventureLite.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(CraftventureLite.getInstance(), new Runnable(){
            public void run(){
                int medewerkerCount;
                // When the scoreboard is disabled, the task does nothing and leaves existing
                // scores as they are.
                if (ConfigIWasToLazyToDoThisProperly.enableScoreboard){
                    // Counted once per run before the per-player loop, so every sidebar shows the
                    // same crew value.
                    medewerkerCount = 0;
                    for (Player player : Bukkit.getOnlinePlayers()){
                        if (player.hasPermission("craftventurelite.crewcounter"))
                            medewerkerCount++;
                    }
                    for (Player player : Bukkit.getOnlinePlayers()){
                        CommonObjective sidebar =  CommonScoreboard.get(player).getObjective(CommonScoreboard.Display.SIDEBAR);
                        if (ConfigIWasToLazyToDoThisProperly.displayUniqueCount){
                            int uniquePlayerCount = 0;
                            // Prefers Essentials' unique-user count and falls back to the number
                            // of offline players Bukkit knows about. This is computed again for
                            // each player on each run.
                            Essentials essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
                            if (essentials != null){
                                uniquePlayerCount = essentials.getUserMap().getUniqueUsers();
                            }else{
                                uniquePlayerCount = Bukkit.getOfflinePlayers().length;
                            }
                            setScoreForSidebar(sidebar, "uniquecount", ConfigIWasToLazyToDoThisProperly.uniqueName, uniquePlayerCount);
                        }else{
                            // Disabled entries are removed if present, so turning a flag off hides
                            // that entry on the next run.
                            if (sidebar.getScore("uniquecount") != null)
                                sidebar.removeScore("uniquecount");
                        }
                        if (ConfigIWasToLazyToDoThisProperly.displayOnlineCount){
                            int onlinePlayers = Bukkit.getOnlinePlayers().size();
                            setScoreForSidebar(sidebar, "onlinecount", ConfigIWasToLazyToDoThisProperly.onlineName, onlinePlayers);
                        }else{
                            if (sidebar.getScore("onlinecount") != null)
                                sidebar.removeScore("onlinecount");
                        }

                        // The balance is cast to int, so 12.99 shows as 12.
                        if (ConfigIWasToLazyToDoThisProperly.displayBalance && econ != null){
                            setScoreForSidebar(sidebar, "balance", ConfigIWasToLazyToDoThisProperly.balanceName, (int)econ.getBalance(player));
                        }else{
                            if (sidebar.getScore("balance") != null)
                                sidebar.removeScore("balance");
                        }

                        if (ConfigIWasToLazyToDoThisProperly.displayCrewCount){
                            setScoreForSidebar(sidebar, "crewcount", ConfigIWasToLazyToDoThisProperly.crewName, medewerkerCount);
                        }else{
                            if (sidebar.getScore("crewcount") != null)
                                sidebar.removeScore("crewcount");
                        }
                    }
                }
            }
        }, 20L, 20L);
        CraftventureLite.getInstance().getServer().getPluginManager().registerEvents(this, CraftventureLite.getInstance());
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        // The sidebar is shown and titled only on join, while the repeating task fills in its
        // scores.
        if (ConfigIWasToLazyToDoThisProperly.enableScoreboard) {
            CommonObjective sidebar =  CommonScoreboard.get(event.getPlayer()).getObjective(CommonScoreboard.Display.SIDEBAR);
            sidebar.show();
            sidebar.setDisplayName(ConfigIWasToLazyToDoThisProperly.scoreboardName);
        }
    }
}
