// Stand-in for Vault: Economy, the balance service a provider registers with the services manager.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    /**
     * Vault's Economy returns an EconomyResponse from this; the stub's returns nothing.
     */
    void depositPlayer(OfflinePlayer player, double amount);
}
