/*
 * Tags an inventory as the shop view so it can be recognised by its holder type; getInventory
 * returns null.
 */
package sh99.eco.InventoryHolder;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class ShopHolder implements InventoryHolder {

    @Override
    public Inventory getInventory() {
        return null;
    }
}
