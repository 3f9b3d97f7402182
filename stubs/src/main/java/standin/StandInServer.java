// Stand-in for a Minecraft server (see README): loads the plug-in that plugin.yml on the class path
// names, ticks 20 times a second and reads lines from standard input, each standing for what a
// player does. It rebuilds no world, network or rendering.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

    private static final String END = "\u0000end of input";

    /** Where what reaches a player prints, as "[NAME] text". */
    public PrintStream out = System.out;
    /** The plug-in's data folder, which holds its config.yml. */
    public final File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private long ticks;

    public StandInServer(File dataFolder) {
        this.dataFolder = dataFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins/Eco"));
        JavaPlugin plugin = server.load();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for(String line; null != (line = in.readLine()); ) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        for(String line; END != (line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)); ) {
            if(null == line) {
                server.tick();
                nextTick += 50_000_000L;
            } else if(!line.trim().isEmpty()) {
                try {
                    server.handle(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        plugin.onDisable();
        System.exit(0);
    }

    /** Loads the plug-in as a server does: plugin.yml, its main class under its name, its commands, onEnable. */
    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand(name.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugins.put(description.get("name").toString(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Carries out one line that stands for what a player does, as the README's table says. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        if("join".equals(words[0]) && words.length > 1) {
            join(words[1]);
            return;
        }
        Player player = players.get(words[0]);
        if(null == player || words.length < 2) {
            out.println("Unknown line (has the player joined?): " + line);
            return;
        }
        if(words[1].startsWith("/")) {
            command(player, line.substring(line.indexOf('/') + 1).trim(), false);
            return;
        }
        switch(words[1]) {
            case "tab":
                command(player, line.substring(line.indexOf('/') + 1), true);
                break;
            case "op":
                player.setOp(true);
                break;
            case "perm":
                player.permissions.add(words[2]);
                break;
            case "hold":
                ItemStack item = new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]));
                Map<Enchantment, Integer> enchantments = new HashMap<>();
                for(int i = 4; i < words.length; i++) {
                    String[] enchantment = words[i].split(":");
                    enchantments.put(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
                }
                item.addUnsafeEnchantments(enchantments);
                player.getInventory().setItemInMainHand(item);
                break;
            case "move":
                player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "break":
                callEvent(new BlockBreakEvent(player));
                break;
            case "die":
                callEvent(new PlayerDeathEvent(player));
                break;
            case "click":
                click(player, Integer.parseInt(words[2]));
                break;
            case "look":
                out.println(player.getName() + ": health " + player.getHealth() + " of " + player.getMaxHealth() + ", at " + player.getLocation() + ", effects " + player.effects.keySet());
                out.println("main hand: " + player.getInventory().getItemInMainHand());
                out.println(player.getInventory());
                if(null != player.open) out.println(player.open);
                break;
            default:
                out.println("Unknown line: " + line);
        }
    }

    private void join(String name) {
        Player player = (Player) getOfflinePlayer(name);
        players.put(name, player);
        player.online = true;
        callEvent(new PlayerJoinEvent(player));
        player.playedBefore = true;
    }

    private void command(Player player, String text, boolean tab) {
        String[] words = tab ? text.split(" ", -1) : text.split(" +");
        PluginCommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if(null == command) {
            out.println("Unknown command: /" + words[0]);
        } else if(tab) {
            out.println("[" + player.getName() + "] tab: " + command.tabComplete(player, words[0], args));
        } else {
            command.execute(player, words[0], args);
        }
    }

    /** A click that no handler cancels takes the item out into the player's inventory. */
    private void click(Player player, int slot) {
        Inventory inventory = player.open;
        if(null == inventory) {
            out.println(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        ItemStack item = event.getCurrentItem();
        callEvent(event);
        if(!event.isCancelled() && null != item) {
            inventory.setItem(slot, null);
            player.getInventory().addItem(item);
        }
    }

    /** One tick: runs the tasks that are due. */
    public void tick() {
        ++ticks;
        for(Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if(task.getValue()[0] > ticks) continue;
            task.getValue()[0] += task.getValue()[1];
            task.getKey().run();
        }
    }

    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[]{ticks + Math.max(1, delay), period});
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Finds the listener's @EventHandler methods, each taking one event, in priority order. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if(null != handler && 1 == method.getParameterCount() && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[]{handler.priority(), listener, method});
            }
        }
        handlers.sort(Comparator.comparing(handler -> (EventPriority) handler[0]));
    }

    /** Hands the event to each handler that takes it; a failing handler is logged and the rest still run. */
    @Override
    public void callEvent(Event event) {
        for(Object[] handler : handlers) {
            Method method = (Method) handler[2];
            if(!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[1], event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void broadcastMessage(String message) {
        for(Player player : players.values()) player.sendMessage(message);
    }

    /** Every player who joined: nobody leaves the stand-in server. */
    @Override
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return players.containsKey(name) ? players.get(name) : new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for(Player player : players.values()) {
            if(player.getUniqueId().equals(id)) return player;
        }
        return new Player(null, id);
    }

    @Override
    public Player getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
