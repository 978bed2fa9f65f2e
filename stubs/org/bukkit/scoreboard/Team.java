package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a scoreboard team: its entries and the prefix shown before them.
 */
public class Team {
    Set<String> m_entries = new HashSet<>();
    String m_prefix = "";

    /**
     * The entry stays in any other team; in Bukkit it leaves that one.
     */
    public void addEntry(String entry) {
        m_entries.add(entry);
    }

    public boolean hasEntry(String entry) {
        return m_entries.contains(entry);
    }

    public String getPrefix() {
        return m_prefix;
    }

    public void setPrefix(String prefix) {
        m_prefix = prefix;
    }
}
