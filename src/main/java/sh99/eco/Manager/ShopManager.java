/*
 * Builds a shop listing from an item a seller hands in, removes listings and loads every listing,
 * with all storage delegated to the one ShopHandler given to the constructor. Each call catches
 * SQLException itself, prints the stack trace and reports the outcome through its boolean result
 * or an empty list, so callers never see the exception. add and remove also tell the seller the
 * result in chat.
 */
package sh99.eco.Manager;

import com.sun.istack.internal.NotNull;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sh99.eco.Entity.ShopItem;
import sh99.eco.Handler.ShopHandler;

public class ShopManager {

    private ShopHandler shopHandler;

    public ShopManager(@NotNull ShopHandler shopHandler) {
        this.shopHandler = shopHandler;
    }

    /**
     * 구매상점에 아이템을 추가한다.
     * @param itemStack 아이템
     * @param price 가격
     * @param seller 판매자
     * @return 아이템이 삽입성공하면 true 실패하면 false
     */
    public boolean add(@NotNull ItemStack itemStack, @NotNull double price, @NotNull Player seller) {
        // The enchantment map is taken from the stack unchanged and stored on the ShopItem as is.
        Map<Enchantment, Integer> enchantments = itemStack.getEnchantments();
        int customModelData = 0;
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Stays null unless the item has lore whose first line is non-null.
        String customItemUuId = null;

        // Default name is the material's enum name, for example DIAMOND_SWORD, replaced below by a
        // display name when the meta has one.
        String name = itemStack.getType().name();

        if(null != itemMeta) {
            if(itemMeta.hasDisplayName())
                name = itemMeta.getDisplayName();
            // Left at 0 when the item has no custom model data.
            if(itemMeta.hasCustomModelData())
                customModelData = itemMeta.getCustomModelData();
            //qfn을 lore에 삽입해서 아이템을 구별한다.
            if(null != itemMeta.getLore() && itemMeta.getLore().size() > 0) {
                //0 인덱스가 qfn에 항상대응되어야한다.
                String possibleQfn = itemMeta.getLore().get(0);
                if(null != possibleQfn)
                    customItemUuId = possibleQfn;
            }
        }

        // One record covers the whole stack, so a stack of 16 becomes a single listing with amount
        // 16.
        ShopItem shopItem = new ShopItem(
                name,
                itemStack.getType(),
                price,
                null,
                seller,
                itemStack.getAmount(),
                enchantments,
                customModelData,
                customItemUuId);

        try {
            this.shopHandler.add(shopItem);
            // Only reached when the handler stored the item without throwing.
            seller.sendMessage(ChatColor.GREEN + "Your Item has been added to the shop.");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            seller.sendMessage(ChatColor.RED + "There was a problem while adding your item to the shop.");
            return false;
        }
    }

    /**
     * 구매상점에서 sale의 상점아이템을 제거한다.
     * @param seller 판매자
     * @param sale 판매아이템
     * @return 아이템이 제거되었을 시 true, 아니면 false
     */
    public boolean remove(@NotNull Player seller, @NotNull ShopItem sale) {
        try {
            this.shopHandler.remove(sale);
            seller.sendMessage(ChatColor.GREEN + "Your Item has been removed from the shop.");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            seller.sendMessage(ChatColor.RED + "There was a problem while remove your item from the shop.");
            return false;
        }
    }

    /**
     * 구매상점의 모든 아이템을 받는다.
     * @return 상호작용 가능한 구매상점의 리스트, 아닐때는 빈 리스트
     */
    public List<ShopItem> getAll() {
        // Starts empty so that a failed load returns an empty list rather than null.
        List<ShopItem> items = new ArrayList<>();
        try {
            items = this.shopHandler.loadAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

}
