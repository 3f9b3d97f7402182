/*
 * Handles /clone for players with the clone permission or op, and refuses an empty hand with a
 * message.
 */
package sh99.eco.Command;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import sh99.eco.Main;

public class CloneCommand implements CommandExecutor {

    /**
     * Puts a copy of the stack in the player's main hand into the player's inventory.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if(!player.hasPermission(Main.PERMISSION_CLONE) && !player.isOp()) {
            return false;
        }

        ItemStack itemStack = player.getInventory().getItemInMainHand();
        // An empty main hand is caught here as AIR, before any copy is made.
        if(itemStack.getType().equals(Material.AIR)) {
            player.sendMessage(ChatColor.RED + "You can not clone Air.");
            return true;
        }
        // A clone is added rather than the held stack itself, so the two stacks stay separate
        // objects.
        player.getInventory().addItem(itemStack.clone());
        // Asks the server to resend the inventory so the client shows the new stack.
        player.updateInventory();
        player.sendMessage(ChatColor.GREEN + "Your item has been cloned.");
        return true;
    }
}
