// Stand-in for the Bukkit 1.8 API: PlayerInventory, the 36 slots, the armour and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory implements Inventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    @Override
    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    @Override
    public int getSize() {
        return contents.length;
    }

    /** Whether any slot holds an item of the material. */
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
        return InventoryType.PLAYER;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, armor, 0, Math.min(items.length, 4));
    }

    public ItemStack getItemInHand() {
        return contents[heldItemSlot];
    }

    public void setItemInHand(ItemStack item) {
        contents[heldItemSlot] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
