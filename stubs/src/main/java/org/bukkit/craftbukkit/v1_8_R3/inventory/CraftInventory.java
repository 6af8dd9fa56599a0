// Stand-in for CraftBukkit 1.8: CraftInventory, a plain inventory of one type (a chest, a crafting grid) and its slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Slots are an array sized by the type's default; stacks are kept as given, where CraftBukkit
 * copies them.
 */
public class CraftInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] contents;

    public CraftInventory(InventoryType type) {
        this.type = type;
        this.contents = new ItemStack[type.getDefaultSize()];
    }

    @Override
    public int getSize() {
        return contents.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    @Override
    public boolean contains(Material material) {
        for (ItemStack item : contents) {
            if (item != null && item.getType() == material) {
                return true;
            }
        }
        return false;
    }

    @Override
    public InventoryType getType() {
        return type;
    }
}
