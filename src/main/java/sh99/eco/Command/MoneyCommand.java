/*
 * Implements the money command and its tab completion, turning sub-commands into calls on the
 * shared EcoManager. With no arguments it shows the sender's balance. The add, remove and set
 * actions change the sender's own balance by the parsed number, and send moves an amount from the
 * sender to an online player. Each branch checks permission, argument count and number format in
 * that order, and it replies with a chat message when one of them fails.
 */
package sh99.eco.Command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import sh99.eco.Main;
import sh99.eco.Manager.EcoManager;

public class MoneyCommand implements CommandExecutor, TabCompleter {

    public static final String ADD = "add";
    public static final String REMOVE = "remove";
    public static final String SET = "set";
    public static final String SEND = "send";

    public MoneyCommand(EcoManager ecoManager) {
        this.ecoManager = ecoManager;
    }

    /**
     * Balance store passed in by the constructor; every balance read and write in this class goes
     * through it.
     */
    private EcoManager ecoManager;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        FileConfiguration config = Main.getConfiguration();
        // Unlike the permission failures, a missing configuration is reported in chat and answered
        // with true, so Bukkit prints no usage text.
        if(null == config) {
            player.sendMessage(ChatColor.DARK_RED + "Could not load configuration file.");
            return true;
        }
        if(args.length <= 0) {
            if(!player.hasPermission(Main.PERMISSION_ECO_SHOW_MONEY) && !player.isOp()) {
                return false;
            }
            // Rounds to two decimals by scaling: a balance of 12.345 becomes 1234.5, rounds to
            // 1235 and prints as 12.35.
            player.sendMessage(ChatColor.DARK_GREEN + "" + Math.round(ecoManager.get(player) * 100.0) / 100.0 + " " + config.getString("currency"));
            return true;
        }
        String action = args[0];
        // An action that matches none of the cases falls out of the switch and still returns true,
        // with no message.
        switch (action) {
            case ADD:
                if(!player.hasPermission(Main.PERMISSION_ECO_ADD_MONEY) && !player.isOp()) {
                    player.sendMessage(ChatColor.RED + "You are not able to perform this command.");
                    break;
                }
                if(args.length <= 1) {
                    player.sendMessage(ChatColor.RED + "This command needs at least 2 parameter to be performed.");
                    break;
                }
                try {
                    // The target is the sender and args[1] is the amount, so /money add 50 credits
                    // 50 to the player who typed it.
                    ecoManager.add(player, Double.parseDouble(args[1]));
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + args[1] + " is not a number.");
                }
                break;
            case REMOVE:
                if(!player.hasPermission(Main.PERMISSION_ECO_REMOVE_MONEY) && !player.isOp()) {
                    player.sendMessage(ChatColor.RED + "You are not able to perform this command.");
                    break;
                }
                if(args.length <= 1) {
                    player.sendMessage(ChatColor.RED + "This command needs at least 2 parameter to be performed.");
                    break;
                }
                try {
                    ecoManager.remove(player, Double.parseDouble(args[1]));
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + args[1] + " is not a number.");
                }
                break;
            case SET:
                // Setting a balance requires operator status; no permission node is consulted
                // here.
                if(!player.isOp()) {
                    player.sendMessage(ChatColor.RED + "You are not able to perform this command.");
                    break;
                }
                if(args.length <= 1) {
                    player.sendMessage(ChatColor.RED + "This command needs at least 2 parameter to be performed.");
                    break;
                }
                try {
                    ecoManager.set(player, Double.parseDouble(args[1]));
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + args[1] + " is not a number.");
                }
                break;
            case SEND:
                if(args.length <= 2) {
                    player.sendMessage(ChatColor.RED + "This command needs at least 3 parameter to be performed.");
                    break;
                }
                // Here args[1] names the receiver and args[2] holds the amount, which is why three
                // arguments are required.
                Player receiver = Bukkit.getPlayer(args[1]);
                if(null == receiver) {
                    player.sendMessage(ChatColor.RED + args[1] + " is not online.");
                    break;
                }
                double amount;
                try {
                    amount = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    // NaN marks an unparsable amount, so the single check below rejects it
                    // together with infinite, zero and negative values.
                    amount = Double.NaN;
                }
                if(Double.isNaN(amount) || Double.isInfinite(amount) || amount <= 0) {
                    player.sendMessage(ChatColor.RED + "The amount must be a positive number.");
                    break;
                }
                // The amount is compared with the sender's balance before any change. With 100
                // held, sending 150 is refused, while sending 100 empties the account.
                if(amount > ecoManager.get(player)) {
                    player.sendMessage(ChatColor.RED + "You do not have enough money.");
                    break;
                }
                // The debit from the sender happens before the credit to the receiver, both
                // through the same EcoManager.
                ecoManager.remove(player, amount);
                ecoManager.add(receiver, amount);
                break;
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return null;
        }
        Player player = (Player) sender;
        List<String> list = new ArrayList<>();

        // Only the first argument is completed. The add and remove actions are offered per
        // permission or operator status, set and send are never listed, and later arguments get an
        // empty list.
        if(args.length <= 1) {
            if(player.isOp() || player.hasPermission(Main.PERMISSION_ECO_ADD_MONEY)) {
                list.add(ADD);
            }
            if(player.isOp() || player.hasPermission(Main.PERMISSION_ECO_REMOVE_MONEY)) {
                list.add(REMOVE);
            }
        }
        return list;
    }
}
