/*
 * Drives the plug-in end to end. Before each test, a config.yml naming the eco_test database is
 * written, the eco and shop tables are dropped and a fresh StandInServer is loaded. Tests then
 * feed it scripted lines and check printed messages, player state and table rows, with run
 * collecting the output, assertBalance reading balances through /money and listings counting shop
 * rows.
 */
package sh99.eco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sh99.eco.Connection.EcoConnection;
import sh99.persist.handler.SqlHandler;
import standin.StandInServer;

/**
 * Enables the plug-in on the stand-in server against the MariaDB database that .ci/run makes, and
 * plays each job as players would.
 */
class EcoTest {

    @TempDir
    File folder;
    /**
     * Receives every line players are sent, since player messages print to server.out.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private Statement db;

    @BeforeEach
    void enable() throws Exception {
        // Only the database settings are written; loading fills in the other defaults, as the
        // first test checks.
        Files.write(new File(folder, "config.yml").toPath(), "server:\n  mysql: {host: localhost, database: eco_test, user: eco, password: eco}\n".getBytes(StandardCharsets.UTF_8));
        // The test's own connection, with the same credentials, used to drop and inspect tables.
        db = new SqlHandler(new EcoConnection("localhost", "eco_test", "eco", "eco")).getCon().createStatement();
        // Dropping both tables gives each test empty balances and no listings; loading recreates
        // them.
        db.execute("DROP TABLE IF EXISTS eco, shop");
        server = new StandInServer(folder);
        server.out = new PrintStream(out, true, "UTF-8");
        server.load();
    }

    /** Carries out the lines and gives what they printed. */
    private String run(String... lines) throws Exception {
        out.reset();
        for(String line : lines) server.handle(line);
        return out.toString("UTF-8");
    }

    private void assertBalance(String player, String balance) throws Exception {
        // The whole output must be exactly this one line, with no usage or other message.
        assertEquals("[" + player + "] " + ChatColor.DARK_GREEN + balance + " Berry\n", run(player + " /money"));
    }

    private int listings() throws Exception {
        ResultSet set = db.executeQuery("SELECT COUNT(*) FROM shop");
        set.next();
        return set.getInt(1);
    }

    @Test
    void enablingWritesTheDefaultsAndCreatesTheTables() throws Exception {
        String config = new String(Files.readAllBytes(new File(folder, "config.yml").toPath()), StandardCharsets.UTF_8);
        // The existing user is kept, and default keys such as the currency and the back permission
        // are added.
        assertTrue(config.contains("user: eco") && config.contains("currency: Berry") && config.contains("permission: eco.back"), config);
        ResultSet set = db.executeQuery("SHOW TABLES");
        Set<String> tables = new HashSet<>();
        while(set.next()) tables.add(set.getString(1));
        assertTrue(tables.contains("eco") && tables.contains("shop"), tables.toString());

        // A wrong password makes the second load fail to connect.
        Files.write(new File(folder, "config.yml").toPath(), "server:\n  mysql: {host: localhost, database: eco_test, user: eco, password: wrong}\n".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            new StandInServer(folder).load();
        } finally {
            // Restored even if load throws, so later tests print to the real stream.
            System.setErr(stderr);
        }
        // The failure shows on the error stream as a trace naming Main.initDatabase, while load
        // returns rather than throwing.
        assertTrue(err.toString("UTF-8").contains("Main.initDatabase"), err.toString("UTF-8"));
    }

    @Test
    void moneyShowsAddsAndRemoves() throws Exception {
        run("join alice", "alice op", "alice /money add 12.5", "alice /money remove 2.5");
        // The start bonus of 1500, plus 12.5, minus 2.5, gives 1510.0.
        assertBalance("alice", "1510.0");
        assertTrue(run("alice tab /money ").contains("[add, remove]"));
    }

    @Test
    void aNewPlayerGetsTheStartBonusOnce() throws Exception {
        assertTrue(run("join bob").contains("You got 1500.0 Berry"));
        // A second join of a player who has played before adds no bonus.
        run("bob op", "join bob");
        assertBalance("bob", "1500.0");
    }

    @Test
    void setAndSendMoveMoney() throws Exception {
        run("join alice", "join bob", "alice op", "bob op", "alice /money set 500", "alice /money send bob 120");
        // 500 − 120 = 380 for the sender, and 1500 + 120 = 1620 for the receiver.
        assertBalance("alice", "380.0");
        assertBalance("bob", "1620.0");
    }

    @Test
    void refusedSendsChangeNothing() throws Exception {
        run("join alice", "join bob", "alice op", "bob op", "alice /money set 500");
        assertTrue(run("alice /money send bob 1000").contains(ChatColor.RED + "You do not have enough money."));
        assertTrue(run("alice /money send carol 5").contains(ChatColor.RED + "carol is not online."));
        assertTrue(run("alice /money send bob 0").contains(ChatColor.RED + "The amount must be a positive number."));
        assertTrue(run("alice /money send bob").contains(ChatColor.RED + "This command needs at least 3 parameter"));
        assertBalance("alice", "500.0");
        assertBalance("bob", "1500.0");
    }

    @Test
    void healChargesAndIsRefusedWhenDisabled() throws Exception {
        run("join alice", "alice op");
        Player alice = server.getPlayer("alice");
        alice.setHealth(5);
        run("alice /heal");
        assertEquals(20, alice.getHealth());
        // A health scale of 40 changes nothing: heal still brings health to 20.
        alice.setHealthScale(40);
        alice.setHealth(5);
        run("alice /heal");
        assertEquals(20, alice.getHealth());
        Main.getConfiguration().set("cmd.heal.enabled", false);
        alice.setHealth(5);
        run("alice /heal");
        assertEquals(5, alice.getHealth());
        // Two paid heals took 50 from the 1500 start bonus, and the disabled one took nothing.
        assertBalance("alice", "1450.0");
    }

    @Test
    void vanishNeedsTheVanishPermission() throws Exception {
        // hal holds a permission, but not the vanish one, so hal's /vanish gives no invisibility.
        run("join vera", "vera perm eco.vanish", "vera /vanish", "join hal", "hal perm eco.heal", "hal /vanish");
        assertTrue(server.getPlayer("vera").hasPotionEffect(PotionEffectType.INVISIBILITY));
        assertFalse(server.getPlayer("hal").hasPotionEffect(PotionEffectType.INVISIBILITY));
    }

    @Test
    void backBringsThePlayerToTheDeathPlaceOnceForItsCost() throws Exception {
        // eco.balance.show is granted for the /money that assertBalance runs. The death is stored
        // at 1 2 3, and the later move to 9 9 9 shows that /back really teleports.
        run("join alice", "alice perm eco.back", "alice perm eco.balance.show", "alice move 1 2 3", "alice die", "alice move 9 9 9", "alice /back");
        assertEquals("1.0 2.0 3.0", server.getPlayer("alice").getLocation().toString());
        assertTrue(run("alice /back").contains(ChatColor.RED + "You have no death location"));
        // One charge of 50 from the 1500 start bonus.
        assertBalance("alice", "1450.0");
    }

    @Test
    void cloneCopiesTheStackInHand() throws Exception {
        assertTrue(run("join alice", "alice op", "alice /clone").contains(ChatColor.RED + "You can not clone Air."));
        run("alice hold DIAMOND 3", "alice /clone");
        assertEquals("DIAMOND x3", server.getPlayer("alice").getInventory().getItem(1).toString());
    }

    @Test
    void theShopSellsToABuyerWhoCanPay() throws Exception {
        run("join bob", "bob op", "bob hold DIAMOND_SWORD 1 DAMAGE_ALL:5", "bob /shop add 100", "join alice", "alice op", "alice /money set 50", "alice /shop");
        Inventory shop = server.getPlayer("alice").open;
        assertTrue(shop.getItem(0).getItemMeta().getLore().contains("bob"));
        // alice has 50 and the sword costs 100, so the click is refused, the row stays and the
        // view still shows the sword.
        assertTrue(run("alice click 0").contains(ChatColor.RED + "You do not have enough money"));
        assertEquals(1, listings());
        assertEquals("DIAMOND_SWORD", shop.getItem(0).getType().name());

        run("alice /money set 1500", "alice click 0");
        // With enough money, the sword reaches alice's main hand with its level 5 enchantment.
        assertEquals(5, server.getPlayer("alice").getInventory().getItemInMainHand().getEnchantments().get(Enchantment.DAMAGE_ALL));
        assertNull(server.getPlayer("alice").open);
        assertEquals(0, listings());
        assertBalance("alice", "1400.0");
        // The price of 100 moves from alice (1500 down to 1400) to bob, who is online (1500 up to
        // 1600).
        assertBalance("bob", "1600.0");
    }

    @Test
    void shopPagesHoldFiftyFourListingsEach() throws Exception {
        run("join alice", "alice op");
        assertTrue(run("alice /shop add").contains(ChatColor.RED + "This command needs at least 2 parameter"));
        for(int i = 1; i <= 60; i++) run("alice hold DIRT 1", "alice /shop add " + i);
        Set<String> shown = new HashSet<>();
        for(int page = 1; page <= 2; page++) {
            run("alice /shop " + page);
            for(int slot = 0; slot < 54; slot++) {
                if(null != server.getPlayer("alice").open.getItem(slot)) shown.add(page + ":" + server.getPlayer("alice").open.getItem(slot).getItemMeta().getLore().get(0));
            }
        }
        assertEquals(60, shown.size());
        // With 54 to a page, 7.0 on page 1 and 6.0 on page 2 mean that prices 7 to 60, 54 of them,
        // fill page 1 and 1 to 6 go to page 2.
        assertTrue(shown.contains("2:" + ChatColor.GRAY + "Price: 6.0") && shown.contains("1:" + ChatColor.GRAY + "Price: 7.0"), shown.toString());
    }

    @Test
    void breakingABlockEarnsMoney() throws Exception {
        run("join alice", "alice op", "alice break");
        // One broken block pays 0.01 on top of the 1500 start bonus.
        assertBalance("alice", "1500.01");
    }

    @Test
    void paydayPaysEveryFiveMinutes() throws Exception {
        run("join alice", "alice op");
        // 5 × 1200 = 6000 ticks, which is five minutes at 20 ticks a second.
        for(int tick = 0; tick < 5 * 1200; tick++) server.tick();
        // The ticks add 150 to the 1500 start bonus.
        assertBalance("alice", "1650.0");
    }
}
