// Stand-in for the Bukkit API (see README): an item's display name, custom model data and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {

    private String displayName;
    private Integer customModelData;
    private List<String> lore;

    public boolean hasDisplayName() {
        return null != displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasCustomModelData() {
        return null != customModelData;
    }

    public int getCustomModelData() {
        // Without custom model data this unboxes null and throws NullPointerException; Bukkit
        // throws IllegalStateException.
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    public List<String> getLore() {
        return null == lore ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = null == lore ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.customModelData = customModelData;
        copy.setLore(lore);
        return copy;
    }

    @Override
    public String toString() {
        return (hasDisplayName() ? " \"" + displayName + "\"" : "") + (null == lore ? "" : " " + lore);
    }
}
