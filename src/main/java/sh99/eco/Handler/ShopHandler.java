/*
 * Stores shop listings in the shop table over the inherited connection con, one column per
 * ShopItem field. Materials are saved by enum name and sellers by UUID string. Enchantments pass
 * through EnchantmentParser in both directions, so loadAll rebuilds items through the same
 * constructor used elsewhere. Rows are matched by their uuid column for removal.
 */
package sh99.eco.Handler;

import com.sun.istack.internal.NotNull;

import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;

import sh99.eco.Entity.ShopItem;
import sh99.eco.Parser.EnchantmentParser;
import sh99.persist.connection.SqlResource;
import sh99.persist.handler.SqlHandler;

public class ShopHandler extends SqlHandler {

    public ShopHandler(SqlResource sqlResource) throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(sqlResource);
    }


    public void add(@NotNull ShopItem shopItem) throws SQLException {
        String query = "INSERT INTO shop (name, uuid, price, material, player, amount, enchantments, customModelData, customItemUuid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, shopItem.getName());
        stmt.setString(2, shopItem.getUuid());
        stmt.setDouble(3, shopItem.getPrice());
        stmt.setString(4, shopItem.getMaterial().name());
        // The seller is stored by UUID here, while ShopGui's lore holds the seller's name.
        stmt.setString(5, shopItem.getPlayer().getUniqueId().toString());
        stmt.setInt(6, shopItem.getAmount());
        stmt.setString(7, EnchantmentParser.serialize(shopItem.getEnchantments()));
        stmt.setInt(8, shopItem.getCustomModelData());
        // May be null for listings without a custom item; loadAll reads it back with getString.
        stmt.setString(9, shopItem.getCustomItemUuId());
        stmt.execute();
        stmt.close();
    }


    public void remove(@NotNull ShopItem shopItem) throws SQLException {
        // Deletes by uuid alone and ignores every other field, so an item rebuilt from lore by
        // ShopGui.fromItem still removes the right row.
        String query = "DELETE FROM shop WHERE uuid = ? LIMIT 1";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, shopItem.getUuid());
        stmt.execute();
        stmt.close();
    }

    public List<ShopItem> loadAll() throws SQLException {
        List<ShopItem> shopItems = new ArrayList<>();
        // Sorted by id descending; with ids that increase on insert, this lists the most recently
        // added first.
        String query = "SELECT * FROM shop ORDER BY id DESC";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.execute();

        ResultSet set = stmt.getResultSet();
        while (set.next()) {
            shopItems.add(
                    new ShopItem(
                            set.getString("name"),
                            Material.valueOf(set.getString("material")),
                            set.getDouble("price"),
                            set.getString("uuid"),
                            Bukkit.getOfflinePlayer(UUID.fromString(set.getString("player"))),
                            set.getInt("amount"),
                            EnchantmentParser.deserialize(set.getString("enchantments")),
                            set.getInt("customModelData"),
                            set.getString("customItemUuid")
                    )
            );
        }
        stmt.close();

        return shopItems;
    }
}
