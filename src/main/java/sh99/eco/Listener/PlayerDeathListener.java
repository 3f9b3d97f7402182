/*
 * Records where a player died as "death-location" metadata owned by this plugin and tells them
 * about /back and its cost. This happens only when the command is enabled in config and the player
 * holds its permission.
 */
package sh99.eco.Listener;

import com.sun.istack.internal.NotNull;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

import sh99.eco.Main;

public class PlayerDeathListener implements Listener {

    private Plugin plugin;

    public PlayerDeathListener(@NotNull Plugin plugin) {
        this.plugin = plugin;
    }


    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDeathMeta(PlayerDeathEvent event) {
        Player player = event.getEntity();
        FileConfiguration config = Main.getConfiguration();
        if(null == config) return;

        // getBoolean gives false for a missing key, so the feature stays off unless configured.
        if(!config.getBoolean("cmd.back.enabled")) return;

        String permission = config.getString("cmd.back.permission");
        // getConfiguration defaults the permission to Main.PERMISSION_BACK.
        if(null == permission) return;

        if(!player.hasPermission(permission)) return;

        // The location is cloned so the stored point is independent of later changes to the
        // returned object; a later death replaces this plugin's earlier value.
        event.getEntity().setMetadata("death-location", new FixedMetadataValue(plugin, event.getEntity().getLocation().clone()));
        // The cost is only shown here; nothing is charged on death.
        event.getEntity().sendMessage(ChatColor.YELLOW + "You can do " + ChatColor.RED + "/back" + ChatColor.YELLOW + " to get right back to your death location. It costs " + ChatColor.RED + config.getDouble("cmd.back.costs") + " " + config.getString("currency") + ChatColor.YELLOW + " to use this command.");
    }
}
