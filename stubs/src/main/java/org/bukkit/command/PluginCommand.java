// Stand-in for the Bukkit API (see README): a command of plugin.yml, run by the executor the plug-in sets.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private final String name;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the command; when the executor gives false the sender is shown the usage, as on a server. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = null != executor && executor.onCommand(sender, this, label, args);
        // Bukkit sends the plugin.yml usage instead, /name only by default.
        if(!done) sender.sendMessage("/" + name);
        return done;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return null == completer ? null : completer.onTabComplete(sender, this, alias, args);
    }
}
