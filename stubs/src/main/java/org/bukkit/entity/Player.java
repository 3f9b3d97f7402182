// Stand-in for the Bukkit API (see README): a player of the stand-in server, whose messages, sounds
// and particles print as "[NAME] text".
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import standin.StandInServer;

/**
 * A class with public fields here, whereas Bukkit's Player is an interface.
 */
public class Player implements HumanEntity, OfflinePlayer, CommandSender {

    /** Kept by the stand-in server: granted nodes, effects, the open inventory, online and joined before. */
    public final Set<String> permissions = new HashSet<>();
    public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    public Inventory open;
    public boolean online;
    public boolean playedBefore;

    private final String name;
    private final UUID uuid;
    private boolean op;
    private double health = 20;
    private double healthScale = 20;
    private Location location = new Location(0, 0, 0);
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public void sendMessage(String message) {
        ((StandInServer) Bukkit.getServer()).out.println("[" + name + "] " + message);
    }

    /** Granted nodes, and every node for an operator, as undeclared nodes default to op. */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Stores any value, unlike Bukkit, which throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /** A player's default maximum health; the health scale only sets how it is shown. */
    public double getMaxHealth() {
        return 20;
    }

    public double getHealthScale() {
        return healthScale;
    }

    public void setHealthScale(double healthScale) {
        this.healthScale = healthScale;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Does nothing here; in Bukkit it resends the inventory to the client.
     */
    public void updateInventory() {
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public void closeInventory() {
        open = null;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Always succeeds here, while Bukkit's teleport can return false.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Keeps one value per key here, whereas Bukkit keeps one per key for each plugin;
     * removeMetadata likewise ignores the plugin.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public List<MetadataValue> getMetadata(String key) {
        return hasMetadata(key) ? Collections.singletonList(metadata.get(key)) : Collections.<MetadataValue>emptyList();
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.remove(key);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("(sound " + sound + ")");
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        sendMessage("(" + count + " particles " + particle + ")");
    }
}
