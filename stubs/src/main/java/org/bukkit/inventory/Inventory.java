// Stand-in for the Bukkit 1.8 API: Inventory.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    boolean contains(Material material);

    InventoryType getType();
}
