// Stand-in for Vault with a plain economy provider: balances kept in memory, registered as the Economy service.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.economy.Economy;

public class Vault extends JavaPlugin {
    @Override
    public void onEnable() {
        // Vault itself provides no economy; this stub registers an in-memory one.
        getServer().getServicesManager().register(Economy.class, new Economy() {
            private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            @Override
            public void depositPlayer(OfflinePlayer player, double amount) {
                balances.put(player.getUniqueId(), getBalance(player) + amount);
            }
        }, this, ServicePriority.Normal);
    }
}
