/*
 * Pays players through EcoManager in two cases: a small sum for each broken block and a configured
 * starting sum on a first join.
 */
package sh99.eco.Listener;

import com.sun.istack.internal.NotNull;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import sh99.eco.Main;
import sh99.eco.Manager.EcoManager;

public class EarnMoneyListener implements Listener {

    private EcoManager ecoManager;

    public EarnMoneyListener(@NotNull EcoManager ecoManager) {
        this.ecoManager = ecoManager;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onEarnBreakBlock(BlockBreakEvent event) {
        // Every broken block pays 0.01; a break that another plug-in cancelled pays nothing.
        if(event.isCancelled()) return;
        ecoManager.add(event.getPlayer(), 0.01, true);
    }


    /**
     * Runs at highest priority, so after EcoCreateJoinListener makes the account at lowest.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        // hasPlayedBefore is false only on a player's first join, so the bonus is paid once per
        // player.
        if(event.getPlayer().hasPlayedBefore()) return;

        FileConfiguration config = Main.getConfiguration();
        // Without a configuration, no message is sent and no money is given.
        if(null == config) return;

        event.getPlayer().sendMessage(ChatColor.GOLD+ "You got " + config.getDouble("beginner.amount") + " " + config.getString("currency") + " for your start in One Piece Minecraft.");
        // Uses the two-argument add, unlike the block payout's three-argument call.
        ecoManager.add(event.getPlayer(), config.getDouble("beginner.amount"));
    }
}
