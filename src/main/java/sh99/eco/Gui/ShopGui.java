/*
 * Builds the 54-slot "Shop" chest view of ShopManager's listings and turns its items back into
 * ShopItem objects. updateMarketPlace replaces the inventory field with a fresh page and stores
 * each listing's data as coloured lore lines at fixed positions. fromItem parses those same
 * positions, so the two methods have to change together. The constructor builds page 1 at once, so
 * getInventory has a value after construction.
 */
package sh99.eco.Gui;

import com.sun.istack.internal.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.libs.jline.internal.Nullable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sh99.eco.Entity.ShopItem;
import sh99.eco.InventoryHolder.ShopHolder;
import sh99.eco.Manager.ShopManager;

public class ShopGui {

    /**
     * Replaced wholesale on each updateMarketPlace call, so a reference taken earlier from
     * getInventory still points at the old page.
     */
    private Inventory inventory;
    private ShopManager shopManager;


    public ShopGui(@NotNull ShopManager shopManager) {
        this.shopManager = shopManager;
        // Page 0 is turned into page 1 inside updateMarketPlace.
        updateMarketPlace(0);

    }


    public void updateMarketPlace(int page) {
        List<ShopItem> items = shopManager.getAll();

        // Serves as both the chest size and the items per page; chest sizes must be multiples of
        // 9, and 54 is six rows.
        int size = 54;

        if(page <= 0) page = 1;

        inventory = Bukkit.createInventory(new ShopHolder(), size, "Shop");


        int i = 0;
        for(ShopItem item : items) {
            ++i;

            // Counter i starts at 1, so page 1 keeps items 1 to 54 and page 2 keeps 55 to 108.
            if(i > ((page * size) - size) && i <= (page * size)) {
                // A null lookup skips the listing, but i was already incremented, so the skipped
                // listing still uses a position in the page range and that page shows fewer items.
                Material material = Material.getMaterial(item.getMaterial().toString());
                if(null == material) continue;

                // Lore order is the contract fromItem reads: 0 price, 1 stock, 2 uuid behind a
                // MAGIC prefix, 3 seller name, 4 model, 5 custom item id, then enchantment lines.
                ArrayList<String> lore = new ArrayList<>();
                lore.add(ChatColor.GRAY + "Price: " + item.getPrice());
                lore.add(ChatColor.GRAY + "Stock: " + item.getAmount());
                // MAGIC formatting shows the text scrambled in the client; fromItem strips the
                // prefix to recover the uuid.
                lore.add(ChatColor.MAGIC + "" + item.getUuid());
                lore.add(item.getPlayer().getName());
                lore.add(ChatColor.YELLOW + "Model: " + item.getCustomModelData());
                // Adds a null line when the listing has no custom item id; fromItem checks for
                // that case.
                lore.add(item.getCustomItemUuId());


                for(Enchantment enchantment : item.getEnchantments().keySet()) {
                    lore.add(ChatColor.LIGHT_PURPLE + "Enchantment: " + enchantment.getName() + ":" + item.getEnchantments().get(enchantment));
                }

                // addItem fills the first empty slot; a page holds at most 54 items, so every one
                // of them fits.
                inventory.addItem(createGuiItem(item.getName(), lore, material, item.getCustomModelData()));
            }
        }
    }

    /**
     * When getItemMeta returns null, the bare stack comes back without name, lore or model data.
     */
    public static ItemStack createGuiItem(@Nullable String name, @NotNull ArrayList<String> lore, @NotNull Material material, @NotNull int customModelData) {
        ItemStack itemStack = new ItemStack(material, 1);

        ItemMeta itemMeta = itemStack.getItemMeta();
        if(null == itemMeta) return itemStack;

        if(null != name)
            itemMeta.setDisplayName(name);

        itemMeta.setCustomModelData(customModelData);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    // Reads back a shop item from the lore layout written by updateMarketPlace
    public static ShopItem fromItem(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(null == itemMeta) return null;
        if(null == itemMeta.getLore()) return null;

        List<String> lore = itemMeta.getLore();
        // With fewer than five lines, indexes 0 to 4 are not all present, so the stack is not
        // treated as a shop item.
        if(lore.size() < 5) return null;

        String uuid = lore.get(2);
        uuid = uuid.replace(ChatColor.MAGIC + "", "");

        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(lore.get(3));
        Map<Enchantment, Integer> enchantmentIntegerMap = new HashMap<>();
        String[] splitted;
        Enchantment enchantment;
        Integer level;

        // Any lore line containing "Enchantment:" is parsed as name:level; a line without a level
        // after the colon throws. The null line of a listing without customItemUuId is skipped.
        for(String string : lore) {
            if(null == string || !string.contains("Enchantment:")) continue;

            string = string.replace(ChatColor.LIGHT_PURPLE + "Enchantment: ", "");
            splitted = string.split(":");

            enchantment = Enchantment.getByName(splitted[0]);
            level = Integer.parseInt(splitted[1]);

            enchantmentIntegerMap.put(enchantment, level);
        }

        // Strips the prefixes written above, e.g. GRAY + "Price: 12.5" gives 12.5. A line in any
        // other format makes the parse throw NumberFormatException instead of returning null.
        return new ShopItem(
                itemMeta.getDisplayName(),
                itemStack.getType(),
                Double.parseDouble(lore.get(0).replace(ChatColor.GRAY + "Price: ", "")),
                uuid,
                offlinePlayer,
                Integer.parseInt(lore.get(1).replace(ChatColor.GRAY + "Stock: ", "")),
                enchantmentIntegerMap,
                Integer.parseInt(lore.get(4).replace(ChatColor.YELLOW + "Model: ", "")),
                lore.size() > 5 && null != lore.get(5) ? lore.get(5).replace(ChatColor.MAGIC + "", "") : null
        );
    }

    public Inventory getInventory() {
        return inventory;
    }
}
