package sh99.eco.Parser;

import com.sun.istack.internal.NotNull;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;

public class EnchantmentParser {

    /**
     * Serialize an enchantment map into a String,
     *                        e.g. SHARPNESS:10-PUNCH:5
     * @return The serialized enchantments, or an empty String if there are none.
     */
    public static String serialize(@NotNull Map<Enchantment, Integer> importMap) {
        String enchantmentStr = "";
        for(Enchantment key : importMap.keySet()) {
            // Each entry ends with "-", e.g. {SHARPNESS=10, PUNCH=5} gives "SHARPNESS:10-PUNCH:5-"
            // before the trim below; order follows the map's key order.
            enchantmentStr += key.getName() + ":" + importMap.get(key).toString() + "-";
        }
        // Trims only the trailing separator; an empty map stays "".
        if(!enchantmentStr.equals(""))
            enchantmentStr = enchantmentStr.substring(0, enchantmentStr.length() - 1);

        return enchantmentStr;
    }

    /**
     * Deserialize a String into an enchantment map,
     *                        e.g. SHARPNESS:10-PUNCH:5
     * @return The enchantment map, empty for an empty String, or null if the String is null.
     */
    public static Map<Enchantment, Integer> deserialize(@NotNull String importString) {
        if(null == importString)
        {
            Bukkit.getServer().broadcastMessage("1");
            return null;
        }

        Map<Enchantment, Integer> enchantmentMap = new HashMap<>();
        if(importString.isEmpty()) {
            return enchantmentMap;
        }
        // A single entry needs no split on "-", e.g. "PUNCH:5" gives {PUNCH=5}.
        if(!importString.contains("-")) {
            String[] singleEnchantmentValues = importString.split(":");
            // An unknown name puts a null key, and a non-numeric level throws
            // NumberFormatException.
            enchantmentMap.put(Enchantment.getByName(singleEnchantmentValues[0]), Integer.parseInt(singleEnchantmentValues[1]));
            return enchantmentMap;
        }

        // Entries split on "-", so a name containing "-" would split wrongly.
        String[] enchantments = importString.split("-");

        for(String enchantment : enchantments) {
            String[] singleEnchantmentValues = enchantment.split(":");
            enchantmentMap.put(Enchantment.getByName(singleEnchantmentValues[0]), Integer.parseInt(singleEnchantmentValues[1]));
        }

        return enchantmentMap;
    }

}
