/*
 * Plugin entry point that, on enable, loads the configuration and creates the database tables. It
 * then builds one EcoManager and one ShopManager and wires them into the commands, event listeners
 * and a repeating payday task. The static getConfiguration fills missing keys with defaults and
 * saves the file. The static manager factories build their handlers on connections made from the
 * server.mysql keys. If the configuration or either manager is null, enabling stops before
 * anything is registered.
 */
package sh99.eco;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import sh99.eco.Command.BackCommand;
import sh99.eco.Command.CloneCommand;
import sh99.eco.Command.HealCommand;
import sh99.eco.Command.MoneyCommand;
import sh99.eco.Command.ShopCommand;
import sh99.eco.Command.VanishCommand;
import sh99.eco.Connection.EcoConnection;
import sh99.eco.Handler.EcoHandler;
import sh99.eco.Handler.ShopHandler;
import sh99.eco.Listener.EarnMoneyListener;
import sh99.eco.Listener.EcoCreateJoinListener;
import sh99.eco.Listener.PlayerDeathListener;
import sh99.eco.Listener.ShopListener;
import sh99.eco.Manager.EcoManager;
import sh99.eco.Manager.ShopManager;
import sh99.eco.Task.PaydayTask;
import sh99.persist.handler.SqlHandler;

public class Main extends JavaPlugin {

    /**
     * Permission node strings referenced by the command and listener classes.
     */
    public static final String PERMISSION_ECO_SHOW_MONEY = "eco.balance.show";
    public static final String PERMISSION_ECO_ADD_MONEY = "eco.balance.add";
    public static final String PERMISSION_ECO_REMOVE_MONEY = "eco.balance.remove";
    public static final String PERMISSION_SHOP_OPEN = "eco.shop.open";
    public static final String PERMISSION_SHOP_SELL = "eco.shop.sell";
    public static final String PERMISSION_SHOP_BUY = "eco.shop.buy";
    public static final String PERMISSION_VANISH = "eco.vanish";
    public static final String PERMISSION_HEAL = "eco.heal";
    public static final String PERMISSION_BACK = "eco.back";
    public static final String PERMISSION_CLONE = "eco.clone";

    @Override
    public void onEnable() {
        // Returning early here leaves every command, listener and the payday timer unregistered.
        FileConfiguration config = getConfiguration();
        if(null == config) {
            return;
        }

        // The tables are created before the managers, commands and listeners that use them are set
        // up.
        initDatabase();
        EcoManager ecoManager = getEcoManager();
        ShopManager shopManager = getShopManager();
        if(null == ecoManager || null == shopManager) {
            return;
        }

        // The money command's executor and its tab completer are two separate MoneyCommand
        // instances wrapping the same EcoManager.
        this.getCommand("money").setExecutor(new MoneyCommand(ecoManager));
        this.getCommand("money").setTabCompleter(new MoneyCommand(ecoManager));
        this.getCommand("back").setExecutor(new BackCommand(this, ecoManager));
        this.getCommand("heal").setExecutor(new HealCommand(ecoManager));
        this.getCommand("clone").setExecutor(new CloneCommand());
        this.getCommand("vanish").setExecutor(new VanishCommand());
        this.getCommand("shop").setExecutor(new ShopCommand(shopManager));

        this.getServer().getPluginManager().registerEvents(new EcoCreateJoinListener(ecoManager), this);
        this.getServer().getPluginManager().registerEvents(new EarnMoneyListener(ecoManager), this);
        this.getServer().getPluginManager().registerEvents(new ShopListener(shopManager, ecoManager), this);
        this.getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);

        // Bukkit timers count in ticks at 20 per second, so 1200 ticks is one minute. With
        // payday.delay at 5, the first payday comes after 6000 ticks and repeats every 6000 ticks;
        // the delay is read only once, when the timer is scheduled.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The config object is captured from onEnable, but payday.amount and currency are
                // read from it on every run, and a new PaydayTask is built for each payday.
                new PaydayTask(ecoManager, config.getDouble("payday.amount"), config.getString("currency")).onPayday();
            }
        }.runTaskTimer(this, 1200 * config.getInt("payday.delay"), 1200 * config.getInt("payday.delay"));
    }

    @Override
    public void onDisable() {

    }

    /**
     * Builds a new EcoManager over a new EcoConnection made from the server.mysql keys on every
     * call. Any of the listed SQL or reflection exceptions is printed and turned into a null
     * result, as is a missing configuration.
     */
    public static EcoManager getEcoManager() {
        try {
            FileConfiguration config = getConfiguration();
            if(null == config) {
                return null;
            }

            return new EcoManager(new EcoHandler(new EcoConnection(config.getString("server.mysql.host"), config.getString("server.mysql.database"), config.getString("server.mysql.user"), config.getString("server.mysql.password"))));
        } catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same construction as getEcoManager but wrapping a ShopHandler, so the result holds its own
     * EcoConnection object, separate from the eco one.
     */
    public static ShopManager getShopManager() {
        try {
            FileConfiguration config = getConfiguration();
            if(null == config) {
                return null;
            }

            return new ShopManager(new ShopHandler(new EcoConnection(config.getString("server.mysql.host"), config.getString("server.mysql.database"), config.getString("server.mysql.user"), config.getString("server.mysql.password"))));
        } catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks the plugin up by the name Eco through the plugin manager, so it returns null when no
     * plugin is registered under that name.
     */
    public static Plugin getEcoPlugin() {
        return Bukkit.getPluginManager().getPlugin("Eco");
    }

    public static FileConfiguration getConfiguration() {
        Plugin plugin = getEcoPlugin();
        if(null == plugin) {
            return null;
        }
        // Writes the in-memory configuration out before reading it; the second save at the end
        // persists any defaults filled in below.
        plugin.saveConfig();
        FileConfiguration config = plugin.getConfig();

        // Each key is set only when getString returns null for it, so values already present are
        // kept. The file is rewritten on every call, including each command run that reads the
        // configuration.
        if(null == config.getString("server.title")) {
            config.set("server.title", "One Piece Minecraft");
        }
        if(null == config.getString("server.mysql.host")) {
            config.set("server.mysql.host", "localhost");
        }
        if(null == config.getString("server.mysql.database")) {
            config.set("server.mysql.database", "mc_citybuild");
        }
        if(null == config.getString("server.mysql.user")) {
            config.set("server.mysql.user", "root");
        }
        if(null == config.getString("server.mysql.password")) {
            config.set("server.mysql.password", "CHANGE_ME");
        }
        if(null == config.getString("currency")) {
            config.set("currency", "Berry");
        }
        if(null == config.getString("payday.amount")) {
            config.set("payday.amount", 150.0);
        }
        if(null == config.getString("payday.delay")) {
            config.set("payday.delay", 5);
        }
        if(null == config.getString("beginner.amount")) {
            config.set("beginner.amount", 1500.0);
        }

        // HealCommand reads cmd.heal.enabled and cmd.heal.costs. The back entries have the same
        // shape plus a permission node.
        if(null == config.getString("cmd.back.enabled")) {
            config.set("cmd.back.enabled", true);
        }
        if(null == config.getString("cmd.back.permission")) {
            config.set("cmd.back.permission", PERMISSION_BACK);
        }
        if(null == config.getString("cmd.back.costs")) {
            config.set("cmd.back.costs", 50.0 );
        }
        if(null == config.getString("cmd.heal.enabled")) {
            config.set("cmd.heal.enabled", true);
        }
        if(null == config.getString("cmd.heal.costs")) {
            config.set("cmd.heal.costs", 25.0);
        }
        plugin.saveConfig();
        return config;
    }

    private void initDatabase() {
        try {
            FileConfiguration config = getConfiguration();
            if(null == config) {
                return;
            }

            // A dedicated connection used only for table creation, closed at the end of this
            // block.
            EcoConnection ecoConnection = new EcoConnection(config.getString("server.mysql.host"), config.getString("server.mysql.database"), config.getString("server.mysql.user"), config.getString("server.mysql.password"));
            SqlHandler sqlHandler = new SqlHandler(ecoConnection);
            // The money column is DECIMAL(13,2), holding up to 11 digits before the point and 2
            // after. The player column is unique, so each player has at most one balance row.
            String ecoQuery = "CREATE TABLE IF NOT EXISTS eco(id INT(32) AUTO_INCREMENT,player VARCHAR(255) NOT NULL,money DECIMAL(13,2) NOT NULL,UNIQUE KEY(player),PRIMARY KEY (id)) ENGINE=INNODB;";
            Statement ecoStmt = sqlHandler.getCon().createStatement();
            ecoStmt.executeUpdate(ecoQuery);
            ecoStmt.close();
            // Shop rows have no unique key besides id, so the same item can be listed several
            // times. The enchantments, customModelData and customItemUuid columns are the only
            // nullable ones.
            String shopQuery = "CREATE TABLE IF NOT EXISTS shop(id INT(32) AUTO_INCREMENT,name VARCHAR(100) NOT NULL,uuid VARCHAR(255) NOT NULL,price DECIMAL(13,2) NOT NULL,material VARCHAR(50) NOT NULL,player VARCHAR(255) NOT NULL,amount INT(3) NOT NULL,enchantments VARCHAR(255),customModelData INT(3),customItemUuid VARCHAR(255),PRIMARY KEY (id)) ENGINE=INNODB;";
            Statement shopStmt = sqlHandler.getCon().createStatement();
            shopStmt.executeUpdate(shopQuery);
            shopStmt.close();
            sqlHandler.getCon().close();
        } catch (SQLException | InvocationTargetException | NoSuchMethodException | InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
