/*
 * Implements the shop command. The add action moves the item in the sender's main hand into the
 * shop at a given price through ShopManager. Any other use opens a ShopGui inventory, at the page
 * given as the first argument if there is one. Permission failures return false, while argument
 * and price errors are reported in chat and return true.
 */
package sh99.eco.Command;

import com.sun.istack.internal.NotNull;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import sh99.eco.Main;
import sh99.eco.Gui.ShopGui;
import sh99.eco.Manager.ShopManager;

public class ShopCommand implements CommandExecutor, TabCompleter {

    public static final String ADD = "add";
    private ShopManager shopManager;

    public ShopCommand(@NotNull ShopManager shopManager) {
        this.shopManager = shopManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;

        if(args.length > 0) {
            String action = args[0];
            switch(action) {
                case ADD:
                    if(!player.hasPermission(Main.PERMISSION_SHOP_SELL) && !player.isOp()) {
                        return false;
                    }
                    if(args.length <= 1) {
                        player.sendMessage(ChatColor.RED + "This command needs at least 2 parameter to be performed.");
                        return true;
                    }
                    // An empty main hand reads as Material.AIR, which is refused before any price
                    // parsing.
                    if(player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                        player.sendMessage(ChatColor.RED + "You can not add Air to the shop.");
                        return true;
                    }
                    double price;
                    try {
                        price = Double.parseDouble(args[1]);
                    } catch (NumberFormatException e) {
                        // NaN stands for an unparsable price, so one check covers bad text,
                        // infinity and negatives. A price of exactly 0 passes.
                        price = Double.NaN;
                    }
                    if(Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
                        player.sendMessage(ChatColor.RED + "The price must be a positive number.");
                        return true;
                    }
                    // The stack is captured before the hand is replaced with air. The object
                    // handed to ShopManager is therefore the one the player held, and the player's
                    // hand ends up empty.
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    player.getInventory().setItemInMainHand(new ItemStack(Material.AIR, 1));
                    player.updateInventory();
                    shopManager.add(itemStack, price, player);
                    break;
                // Any first argument other than add is treated as a page number.
                default:
                    if(!player.hasPermission(Main.PERMISSION_SHOP_OPEN) && !player.isOp()) {
                        return false;
                    }
                    int page;
                    try {
                        page = Integer.parseInt(args[0]);
                    } catch (NumberFormatException e) {
                        page = 1;
                    }
                    // Unparsable and non-positive values both fall back to page 1: /shop abc and
                    // /shop -3 open page 1, and /shop 2 opens page 2.
                    if(page <= 0) {
                        page = 1;
                    }
                    ShopGui marketPlaceGui = new ShopGui(shopManager);
                    marketPlaceGui.updateMarketPlace(page);
                    player.openInventory(marketPlaceGui.getInventory());
                    player.updateInventory();
                    break;
            }
            return true;
        }
        if(!player.hasPermission(Main.PERMISSION_SHOP_OPEN) && !player.isOp()) {
            return false;
        }
        // With no arguments the GUI is opened without calling updateMarketPlace, unlike the page
        // branch above.
        ShopGui marketPlaceGui = new ShopGui(shopManager);
        player.openInventory(marketPlaceGui.getInventory());
        player.updateInventory();
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {
        // Returning null lets Bukkit fall back to its default completion.
        return null;
    }
}
