/*
 * Carries one shop listing: seller, material, price, stock, enchantments, custom model data and an
 * optional custom-item id. The constructor fills gaps so that every instance has a uuid and a
 * non-null enchantment map. ShopHandler builds instances from database rows and ShopGui.fromItem
 * builds them from GUI item lore. Both classes also write items back out in their own formats.
 */
package sh99.eco.Entity;

import com.sun.istack.internal.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.libs.jline.internal.Nullable;
import org.bukkit.enchantments.Enchantment;

public class ShopItem {


    private String name;
    private double price;
    private Material material;
    /**
     * The uuid is the listing's identity: ShopHandler.remove deletes by it, and ShopGui stores it
     * in lore for fromItem to read back.
     */
    private String uuid;
    private OfflinePlayer player;
    private int amount;
    private Map<Enchantment, Integer> enchantments;
    private int customModelData;
    private String customItemUuId;



    public ShopItem(@NotNull String name, @NotNull Material material, @NotNull double price, @Nullable  String uuid, @NotNull OfflinePlayer player, @NotNull int amount, @Nullable Map<Enchantment, Integer> enchantments, @NotNull int customModelData, @Nullable String customItemUuId) {
        this.name = name;
        this.price = price;
        this.material = material;
        this.player = player;
        this.amount = amount;
        this.uuid = uuid;
        this.enchantments = enchantments;
        this.customModelData = customModelData;
        this.customItemUuId = customItemUuId;

        // A null uuid marks a new listing, so a random one is generated; a given uuid is kept,
        // which is how rows and lore keep the same identity.
        if(null == this.uuid) this.uuid = UUID.randomUUID().toString();
        // Defaulting to an empty map lets callers iterate getEnchantments without a null check, as
        // ShopGui does.
        if(null == this.enchantments) this.enchantments = new HashMap<>();
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Material getMaterial() {
        return material;
    }

    public String getUuid() {
        return uuid;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    /**
     * Stock is the only field with a setter; everything else is fixed at construction.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the field itself, so changes made to this map change the item.
     */
    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public String getCustomItemUuId() {
        return customItemUuId;
    }
}
