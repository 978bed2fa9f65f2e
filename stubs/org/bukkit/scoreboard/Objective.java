package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a scoreboard objective: its title, slot and the scores of its entries.
 */
public class Objective {
    String m_displayName;
    DisplaySlot m_slot;
    Map<String, Score> m_scores = new LinkedHashMap<>();

    public Objective(String displayName) {
        m_displayName = displayName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return m_slot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        m_slot = slot;
    }

    /**
     * Looking a score up adds the entry, unlike Bukkit, where it counts only once set.
     */
    public Score getScore(String entry) {
        return m_scores.computeIfAbsent(entry, e -> new Score());
    }
}
