/*
 * Turns clicks in the shop view into purchases: the listing is read back from the clicked item by
 * ShopGui, the price moves from buyer to seller through EcoManager, a rebuilt stack goes to the
 * buyer, and ShopManager drops the listing before the view closes.
 */
package sh99.eco.Listener;

import com.sun.istack.internal.NotNull;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import sh99.eco.Main;
import sh99.eco.Entity.ShopItem;
import sh99.eco.Gui.ShopGui;
import sh99.eco.InventoryHolder.ShopHolder;
import sh99.eco.Manager.EcoManager;
import sh99.eco.Manager.ShopManager;

public class ShopListener implements Listener {

    private ShopManager shopManager;
    private EcoManager ecoManager;

    public ShopListener(@NotNull ShopManager shopManager, @NotNull EcoManager ecoManager) {
        this.shopManager = shopManager;
        this.ecoManager = ecoManager;
    }

    /**
     * Every click in the shop view is cancelled; a click on a listing buys it.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onShopClick(InventoryClickEvent event) {
        if(!(event.getInventory().getHolder() instanceof ShopHolder)) return;
        // Cancelling before any other check keeps items from being taken out of the view, even
        // when the click is then ignored.
        event.setCancelled(true);

        if(!(event.getWhoClicked() instanceof Player) || null == event.getCurrentItem()) return;
        Player buyer = (Player) event.getWhoClicked();
        if(!buyer.hasPermission(Main.PERMISSION_SHOP_BUY) && !buyer.isOp()) return;

        ShopItem sale = ShopGui.fromItem(event.getCurrentItem());
        // Items that ShopGui cannot read as a listing are ignored.
        if(null == sale) return;

        // With a balance of 50 and a price of 100, the buyer is told so and the listing stays.
        if(ecoManager.get(buyer) < sale.getPrice()) {
            buyer.sendMessage(ChatColor.RED + "You do not have enough money to buy this item.");
            return;
        }

        ecoManager.remove(buyer, sale.getPrice());
        // EcoManager works on online players, so an offline seller is not paid.
        Player seller = sale.getPlayer().getPlayer();
        if(null != seller) {
            ecoManager.add(seller, sale.getPrice());
        }

        ArrayList<String> lore = new ArrayList<>();
        if(null != sale.getCustomItemUuId()) lore.add(sale.getCustomItemUuId());
        ItemStack itemStack = ShopGui.createGuiItem(sale.getName(), lore, sale.getMaterial(), sale.getCustomModelData());
        itemStack.setAmount(sale.getAmount());
        // Adding them as unsafe keeps the listed levels as stored, even past the normal maximum.
        itemStack.addUnsafeEnchantments(sale.getEnchantments());
        buyer.getInventory().addItem(itemStack);

        // The listing is removed after the item is handed over, so each listing sells once.
        shopManager.remove(buyer, sale);
        buyer.closeInventory();
    }
}
