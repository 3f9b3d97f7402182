// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    /** The player when online, else null. */
    Player getPlayer();
}
