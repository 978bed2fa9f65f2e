package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

/**
 * Stand-in for Bukkit's static access to the running server.
 */
public final class Bukkit {
    static Server m_server;

    public static void setServer(Server server) {
        m_server = server;
    }

    public static Server getServer() {
        return m_server;
    }

    public static GameMode getDefaultGameMode() {
        return m_server.getDefaultGameMode();
    }

    /**
     * Drops the flags, unlike Bukkit, which hands them on to the server's boss bar.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return m_server.createBossBar(title, color, style);
    }
}
