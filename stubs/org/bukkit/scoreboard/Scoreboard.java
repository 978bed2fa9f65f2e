package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for a Bukkit scoreboard: objectives and teams.
 */
public class Scoreboard {
    List<Objective> m_objectives = new ArrayList<>();
    List<Team> m_teams = new ArrayList<>();

    /**
     * Name and criteria are ignored, so a reused name adds another objective, where Bukkit throws.
     */
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        m_objectives.add(objective);
        return objective;
    }

    /**
     * Likewise, a taken team name is not refused here.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team();
        m_teams.add(team);
        return team;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : m_objectives) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }

    /**
     * The entries that have a score in any objective.
     */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (Objective objective : m_objectives) {
            entries.addAll(objective.m_scores.keySet());
        }
        return entries;
    }

    public Team getEntryTeam(String entry) {
        for (Team team : m_teams) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }
}
