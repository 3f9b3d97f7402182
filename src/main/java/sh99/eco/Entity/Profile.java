/*
 * Holds one player's in-memory balance, starting at zero; EcoHandler fills it from the eco table
 * and writes it back.
 */
package sh99.eco.Entity;

import com.sun.istack.internal.NotNull;

import org.bukkit.entity.Player;

public class Profile {

    private Player player;
    private double money;

    public Profile(@NotNull Player player) {
        this.player = player;
        this.money = 0;
    }

    public Player getPlayer() {
        return player;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoney() {
        return money;
    }
}
