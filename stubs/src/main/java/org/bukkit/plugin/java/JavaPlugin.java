// Stand-in for the Bukkit API (see README): a plug-in whose config.yml lies in the server's data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {

    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        return ((StandInServer) getServer()).commands.get(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public FileConfiguration getConfig() {
        if(null == config) {
            config = new FileConfiguration();
            try {
                // Unlike Bukkit's reloadConfig, this takes no defaults from a config.yml inside
                // the jar.
                if(configFile().exists()) config.load(configFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(((StandInServer) getServer()).dataFolder, "config.yml");
    }
}
