// Stand-in for the Bukkit API (see README): a few enchantments, known by name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Final and made from names here; Bukkit's Enchantment is abstract.
 */
public final class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
