package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Stand-in for a Bukkit boss bar: what it shows and the players who hold it.
 */
public class BossBar {
    String m_title;
    BarColor m_color;
    double m_progress = 1.0;
    boolean m_visible = true;
    List<Player> m_players = new ArrayList<>();

    public BossBar(String title, BarColor color, BarStyle style) {
        m_title = title;
        m_color = color;
    }

    public void addPlayer(Player player) {
        if (!m_players.contains(player)) {
            m_players.add(player);
        }
    }

    public void removePlayer(Player player) {
        m_players.remove(player);
    }

    /**
     * Gives the live list, where Bukkit gives a copy.
     */
    public List<Player> getPlayers() {
        return m_players;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public BarColor getColor() {
        return m_color;
    }

    public void setColor(BarColor color) {
        m_color = color;
    }

    public double getProgress() {
        return m_progress;
    }

    /**
     * Takes any value, unlike Bukkit, which throws for progress outside 0 to 1.
     */
    public void setProgress(double progress) {
        m_progress = progress;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}
