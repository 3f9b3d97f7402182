/*
 * Pays a fixed amount from the constructor to every online player whenever onPayday runs,
 * crediting each through EcoManager.add. Each player then gets a chat notice, a sound and
 * particles at their position.
 */
package sh99.eco.Task;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import sh99.eco.Manager.EcoManager;

public class PaydayTask implements Listener {

    private EcoManager ecoManager;
    private double payday;
    private String currency;

    public PaydayTask(EcoManager ecoManager, double payday, String currency) {
        this.ecoManager = ecoManager;
        this.payday = payday;
        this.currency = currency;
    }

    @EventHandler (priority = EventPriority.NORMAL)
    public void onPayday() {
        for(Player player : Bukkit.getOnlinePlayers()) {
            // add sends its own credit message when it succeeds, and its boolean result is not
            // read here.
            this.ecoManager.add(player, payday);
            player.sendMessage(ChatColor.DARK_GREEN + "Payday! " + payday + " " + this.currency + " has been stored to your money.");
            player.playSound(player.getLocation().clone(), Sound.BLOCK_NOTE_BLOCK_GUITAR, 1.0f, 1.0f);
            player.spawnParticle(Particle.TOTEM, player.getLocation().clone(), 100);
        }
    }
}
