// Stand-in for the Bukkit API (see README).
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        // Keeps only the type; Bukkit keeps every argument.
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
