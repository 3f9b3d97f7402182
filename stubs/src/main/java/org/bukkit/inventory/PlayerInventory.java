// Stand-in for the Bukkit API (see README): a player's 36 slots; the main hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0; Bukkit uses the selected hotbar slot.
        return null == getItem(0) ? new ItemStack(Material.AIR, 0) : getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
