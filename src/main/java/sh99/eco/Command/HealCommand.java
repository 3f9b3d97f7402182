/*
 * Handles the heal command for players. Once the sender, configuration, permission and
 * enabled-flag checks pass, it charges the configured cost through the shared EcoManager, restores
 * full health and reports the cost in the configured currency.
 */
package sh99.eco.Command;

import com.sun.istack.internal.NotNull;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import sh99.eco.Main;
import sh99.eco.Manager.EcoManager;

public class HealCommand implements CommandExecutor {

    /**
     * Balance store shared with the other commands, set once by the constructor.
     */
    private EcoManager ecoManager;

    public HealCommand(@NotNull EcoManager ecoManager) {
        this.ecoManager = ecoManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;

        FileConfiguration config = Main.getConfiguration();
        if(null == config) {
            return false;
        }

        // Either the heal permission or operator status is enough. Returning false here and in the
        // checks above lets Bukkit show the command's usage text.
        if(!player.hasPermission(Main.PERMISSION_HEAL) && !player.isOp()) {
            return false;
        }

        if(!config.getBoolean("cmd.heal.enabled")) {
            return false;
        }

        double costs = config.getDouble("cmd.heal.costs");

        // Only a bare command heals. With any argument it returns true and does nothing, so no
        // cost is taken.
        if(args.length <= 0) {
            ecoManager.remove(player, costs);
            player.setHealthScale(player.getHealthScale());
            player.setHealth(player.getMaxHealth());
            player.sendMessage(ChatColor.GREEN + "You have been healed for " + ChatColor.RED + costs + " " + config.getString("currency") + ChatColor.GREEN + ".");
        }
        return true;
    }
}
