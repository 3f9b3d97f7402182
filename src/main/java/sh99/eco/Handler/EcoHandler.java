/*
 * Reads and writes player balances in the eco table through the connection con inherited from
 * SqlHandler, keyed by the player's UUID string. insert creates a row at balance 0, persist
 * overwrites the balance from a Profile, and profile loads one. persist changes nothing when no
 * row exists, so insert has to come first for a new player.
 */
package sh99.eco.Handler;

import com.sun.istack.internal.NotNull;

import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

import sh99.eco.Entity.Profile;
import sh99.persist.connection.SqlResource;
import sh99.persist.handler.SqlHandler;

public class EcoHandler extends SqlHandler {

    public EcoHandler(SqlResource sqlResource) throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(sqlResource);
    }


    public void insert(@NotNull Profile profile) throws SQLException {
        // The balance is a literal 0 whatever the Profile holds, matching the Profile
        // constructor's default.
        String query = "INSERT INTO eco (player, money) VALUES (?, 0)";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, profile.getPlayer().getUniqueId().toString());
        stmt.execute();
        stmt.close();
    }


    public void persist(@NotNull Profile profile) throws SQLException {
        // LIMIT on an UPDATE is MySQL syntax, so this query ties the table to that dialect.
        String query = "UPDATE eco SET money = ? WHERE player = ? LIMIT 1";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setDouble(1, profile.getMoney());
        stmt.setString(2, profile.getPlayer().getUniqueId().toString());
        stmt.execute();
        stmt.close();
    }


    public Profile profile(@NotNull Player player) throws SQLException {
        String query = "SELECT * FROM eco WHERE player = ? LIMIT 1";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, player.getUniqueId().toString());
        stmt.execute();

        ResultSet set = stmt.getResultSet();
        // A missing row returns null, so callers can tell a missing account from a zero balance.
        if(!set.next()) {
            stmt.close();
            return null;
        }

        Profile profile = new Profile(player);
        profile.setMoney(set.getDouble("money"));
        stmt.close();
        return profile;
    }
}
