package sh99.eco.Manager;

import com.sun.istack.internal.NotNull;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import sh99.eco.Entity.Profile;
import sh99.eco.Handler.EcoHandler;
import sh99.eco.Main;

public class EcoManager {

    private EcoHandler ecoHandler;


    public EcoManager(EcoHandler ecoHandler) {
        this.ecoHandler = ecoHandler;
    }

    /**
     * adds the given price to the money value of the player.
     * @param player Player that should get more money.
     * @param price Price that the player should get.
     * @return If the process was successful.
     */
    public boolean add(@NotNull Player player, double price) {
        return add(player, price , false);
    }

    /**
     * Creates the players profile if it doesn't exists.
     * @param player Player of which the profile should be created.
     * @param silent If error output should be suppressed (true:에러 안 띄운다; false: 에러를 띄운다).
     */
    public void create(@NotNull Player player, boolean silent) {
        // Any SQLException from insert is swallowed, so a profile that already exists or a failed
        // insert both end with no profile change and no signal to the caller.
        try {
            this.ecoHandler.insert(new Profile(player));
        } catch (SQLException e) {
            if(!silent) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param player Player that should get more money.
     * @param quantity Price that the player should get.
     * @param silent Currently has no effect.
     * @return If the process was successful.
     */
    public boolean add(@NotNull Player player, double quantity, boolean silent) {
        FileConfiguration config = Main.getConfiguration();
        // Without configuration no currency name can be shown, so no money is added and false is
        // returned.
        if(null == config) {
            return false;
        }

        try {
            Profile profile = this.ecoHandler.profile(player);
            // A player with no profile is never created here; add returns false and the balance
            // stays untouched.
            if(null == profile) {
                return false;
            } else {
                //사용자에게 알림 보내기.
                profile.setMoney(profile.getMoney() + quantity);
                // The new balance is only stored by persist; the player message comes after it, so
                // a failed persist sends no message.
                this.ecoHandler.persist(profile);

                // Amounts print as a raw double, e.g. 5 shows as "5.0".
                player.sendMessage(ChatColor.GOLD + "" + quantity + " " + config.getString("currency") + ChatColor.DARK_GREEN + " wurden zu deinem Konto hinzugefügt.");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes given quantity from player's profile data.
     * @param player Player of which the money should be changed.
     * @param quantity Quantity to remove.
     * @return If the process was successful.
     */
    public boolean remove(@NotNull Player player, double quantity) {
        FileConfiguration config = Main.getConfiguration();
        if(null == config) {
            return false;
        }

        try {
            Profile profile = this.ecoHandler.profile(player);
            if(null == profile) {
                return false;
            }
            // No lower bound is checked, so removing more than the balance leaves a negative
            // amount, e.g. 3 - 5 stores -2.
            profile.setMoney(profile.getMoney() - quantity);
            this.ecoHandler.persist(profile);

            player.sendMessage(ChatColor.GOLD + "" + quantity + " " + config.getString("currency") + ChatColor.DARK_RED + " wurden von deinem Konto entfernt.");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the money value of the player's profile to the given quantity.
     * @param player Player of which the money should be changed.
     * @param quantity The new balance.
     * @return If the process was successful.
     */
    public boolean set(@NotNull Player player, double quantity) {
        FileConfiguration config = Main.getConfiguration();
        if(null == config) {
            return false;
        }

        try {
            Profile profile = this.ecoHandler.profile(player);
            if(null == profile) {
                return false;
            }
            profile.setMoney(quantity);
            this.ecoHandler.persist(profile);

            player.sendMessage(ChatColor.GOLD + "" + quantity + " " + config.getString("currency") + ChatColor.DARK_GREEN + " ist jetzt dein Kontostand.");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the money value of the players account.
     * @param player Player to get the money from
     * @return The amount of money.
     */
    public double get(Player player) {
        try {
            Profile profile = this.ecoHandler.profile(player);
            if(null == profile) {
                // A missing profile and a SQL error both read as 0, so a caller cannot tell them
                // apart from an empty account.
                return 0;
            } else {
                return profile.getMoney();
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Finds the profile of a player.
     * @param player Player whose profile should be found.
     */
    public Profile find(Player player) {
        try {
            // Returns null for both a missing profile and a lookup error.
            return this.ecoHandler.profile(player);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
