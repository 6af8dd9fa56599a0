// Stand-in for the Bukkit 1.8 API: InventoryView, what a player sees when an inventory is open: the top inventory
// (a chest, or the player's crafting grid) above the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();
}
