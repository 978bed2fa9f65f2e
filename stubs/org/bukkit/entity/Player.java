package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for a Bukkit player. Messages and titles are printed on the server console as they
 * arrive.
 */
public class Player extends LivingEntity implements CommandSender {
    String m_name;
    GameMode m_gameMode = GameMode.SURVIVAL;
    int m_foodLevel = 20;
    Scoreboard m_scoreboard;
    PlayerInventory m_inventory = new PlayerInventory();

    public Player(String name, Location location, Scoreboard scoreboard) {
        super(EntityType.PLAYER, location);
        m_name = name;
        m_scoreboard = scoreboard;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + m_name + "] " + ChatColor.stripColor(message));
    }

    public void sendTitle(String title, String subtitle) {
        sendMessage("title: " + title + " | " + subtitle);
    }

    /**
     * Ignores the cause and fires no teleport event, unlike Bukkit, where a listener can cancel
     * the move.
     */
    public boolean teleport(Location location, TeleportCause cause) {
        return teleport(location);
    }

    public GameMode getGameMode() {
        return m_gameMode;
    }

    /**
     * Fires no game mode change event, unlike Bukkit.
     */
    public void setGameMode(GameMode gameMode) {
        m_gameMode = gameMode;
    }

    public int getFoodLevel() {
        return m_foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        m_foodLevel = foodLevel;
    }

    public Scoreboard getScoreboard() {
        return m_scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        m_scoreboard = scoreboard;
    }

    public PlayerInventory getInventory() {
        return m_inventory;
    }
}
