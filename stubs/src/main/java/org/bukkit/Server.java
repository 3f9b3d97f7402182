// Stand-in for the Bukkit API (see README); standin.StandInServer is the server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    /**
     * Void here; Bukkit's broadcastMessage returns the recipient count.
     */
    void broadcastMessage(String message);

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    Player getPlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
