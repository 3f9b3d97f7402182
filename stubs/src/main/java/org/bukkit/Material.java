// Stand-in for the Bukkit API (see README): a few of the game's items and blocks.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, DIAMOND_SWORD;

    public static Material getMaterial(String name) {
        for(Material material : values()) {
            if(material.name().equals(name)) return material;
        }
        return null;
    }
}
