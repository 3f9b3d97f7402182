/*
 * Handles /back: once the sender, config, permission and enabled checks pass, a player holding
 * death-location metadata is teleported there and charged cmd.back.costs through the shared
 * EcoManager, and the metadata is dropped.
 */
package sh99.eco.Command;

import com.sun.istack.internal.NotNull;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import sh99.eco.Main;
import sh99.eco.Manager.EcoManager;

public class BackCommand implements CommandExecutor {

    /**
     * Used only as the owning plugin when the metadata is removed.
     */
    private Plugin plugin;
    private EcoManager ecoManager;

    public BackCommand(@NotNull Plugin plugin, @NotNull EcoManager ecoManager) {
        this.plugin = plugin;
        this.ecoManager = ecoManager;
    }

    /**
     * Brings the player to the death location that PlayerDeathListener kept, for cmd.back.costs; one
     * death gives one /back.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            // False makes the server show the command's usage instead of running it.
            return false;
        }
        Player player = (Player) sender;

        FileConfiguration config = Main.getConfiguration();
        if(null == config) {
            return false;
        }

        if(!player.hasPermission(Main.PERMISSION_BACK) && !player.isOp()) {
            return false;
        }

        // A disabled command still returns true, so the sender gets neither the usage nor a
        // message.
        if(!config.getBoolean("cmd.back.enabled")) {
            return true;
        }

        if(!player.hasMetadata("death-location")) {
            player.sendMessage(ChatColor.RED + "You have no death location to go back to.");
            return true;
        }

        // The first metadata value is taken and cast, so it must hold a Location.
        player.teleport((Location) player.getMetadata("death-location").get(0).value());
        // The cost is taken after the teleport, with no balance check here.
        ecoManager.remove(player, config.getDouble("cmd.back.costs"));
        player.removeMetadata("death-location", plugin);
        return true;
    }
}
