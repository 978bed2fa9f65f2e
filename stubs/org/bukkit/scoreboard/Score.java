package org.bukkit.scoreboard;

/**
 * Stand-in for an entry's score in an objective.
 */
public class Score {
    int m_score;

    public int getScore() {
        return m_score;
    }

    public void setScore(int score) {
        m_score = score;
    }
}
