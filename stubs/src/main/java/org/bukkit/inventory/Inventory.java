// Stand-in for the Bukkit API (see README): numbered slots, a holder and a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Puts each stack into the first free slot; gives back, by argument index, what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for(int i = 0; i < stacks.length; i++) {
            // Unlike Bukkit, this never merges into a partial stack of the same item and never
            // splits by maximum stack size.
            int slot = firstEmpty();
            if(slot < 0) {
                left.put(i, stacks[i]);
            } else {
                items[slot] = stacks[i];
            }
        }
        return left;
    }

    public int firstEmpty() {
        for(int slot = 0; slot < items.length; slot++) {
            if(null == items[slot] || items[slot].getType() == Material.AIR) return slot;
        }
        return -1;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title + ":");
        for(int slot = 0; slot < items.length; slot++) {
            if(null != items[slot]) text.append("\n  ").append(slot).append(": ").append(items[slot]);
        }
        return text.toString();
    }
}
