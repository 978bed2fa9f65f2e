package org.bukkit.scoreboard;

/**
 * Stand-in for the server's scoreboards: the main one and new empty ones.
 */
public class ScoreboardManager {
    Scoreboard m_main = new Scoreboard();

    public Scoreboard getMainScoreboard() {
        return m_main;
    }

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
