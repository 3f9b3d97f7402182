/*
 * Toggles invisibility for a permitted player. A bare command removes an existing invisibility
 * effect; otherwise it applies one with the ambient flag and particles turned off.
 */
package sh99.eco.Command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import sh99.eco.Main;

public class VanishCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if(!player.hasPermission(Main.PERMISSION_VANISH) && !player.isOp()) {
            return false;
        }

        // The removal path needs both no arguments and an active effect. With any argument the
        // effect is applied again, even if the player is already invisible.
        if(args.length <= 0 && player.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
            player.removePotionEffect(PotionEffectType.INVISIBILITY);
            player.sendMessage(ChatColor.YELLOW + "You are no longer invisible.");
            return true;
        }
        // Duration is counted in ticks, so 100000 ticks last about 83 minutes at 20 ticks per
        // second.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,  100000, 100000, false, false));
        player.sendMessage(ChatColor.GREEN + "You are invisible now.");
        return true;
    }
}
