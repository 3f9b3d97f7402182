/*
 * Creates an economy account through EcoManager for each player who joins.
 */
package sh99.eco.Listener;

import com.sun.istack.internal.NotNull;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import sh99.eco.Manager.EcoManager;

public class EcoCreateJoinListener implements Listener {

    private EcoManager ecoManager;


    public EcoCreateJoinListener(@NotNull EcoManager ecoManager) {
        this.ecoManager = ecoManager;
    }

    /**
     * Lowest priority makes account creation run before the other join handlers, including the
     * beginner bonus.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoinEco(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Called on every join, returning players included, so EcoManager.create also receives
        // players who already have accounts.
        ecoManager.create(player, true);
    }
}
