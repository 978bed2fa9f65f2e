/*
 * Renders a per-player sidebar from the game State. Each row gets a fixed, blank entry made of two
 * colour codes and its own team, and the visible text is written as that team's prefix. update
 * fills a row map for the current stage, sets how many rows to show, and scores the rows so row 0
 * sits on top. The scoreboard passed in must be fresh for this player, since the constructor
 * registers its objective and teams on it.
 */
package gg.belvevia.defense.ui;

import gg.belvevia.defense.model.State;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Sidebar{
    Scoreboard m_scoreboard;
    Objective m_objective;
    ArrayList<String> m_rowKeys;
    HashMap<Integer, String> m_rows;
    ArrayList<Team> m_teams;
    Player m_player;
    int m_size;
    State m_state;

    public Sidebar(State state, Scoreboard scoreboard, Player player) {
        m_state = state;
        m_player = player;
        m_scoreboard = scoreboard;
        // A dummy criterion means scores change only through setScore calls made here. Bukkit
        // throws if the scoreboard already has an objective named text.
        m_objective = m_scoreboard.registerNewObjective("text", "dummy", ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Malloc Defense");
        m_objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        m_rowKeys = new ArrayList<>();
        m_rows = new HashMap<>();
        m_teams = new ArrayList<>();

        // Four distinct colour-code pairs render as blank text, so each row has a unique entry
        // name that is not shown. These keys cap the sidebar at four rows.
        m_rowKeys.add(ChatColor.BLACK + "" + ChatColor.WHITE);
        m_rowKeys.add(ChatColor.GOLD + "" + ChatColor.WHITE);
        m_rowKeys.add(ChatColor.WHITE + "" + ChatColor.WHITE);
        m_rowKeys.add(ChatColor.BLACK + "" + ChatColor.BLACK);

        for (String key : m_rowKeys) {
            // Each team is named after its entry, so the prefix set in update appears in front of
            // that blank entry.
            Team team = m_scoreboard.registerNewTeam(key);
            team.addEntry(key);
            m_teams.add(team);
        }
    }

    public void update() {
        switch (m_state.getStage()) {
            case Idle:
            {
                m_rows.put(0, ChatColor.LIGHT_PURPLE + "Waiting for players...");
                m_size = 1;
                break;
            }
            case Warmup:
            {
                m_rows.put(0, ChatColor.LIGHT_PURPLE + "Wave " + m_state.waveProgress().value() + " / " + m_state.waveProgress().maximum());
                m_rows.put(1, ChatColor.AQUA + "Get ready!");
                m_rows.put(2, ChatColor.AQUA + "Balance: " + m_state.getPlayerBalance(m_player));
                m_rows.put(3, ChatColor.AQUA + "Coins remaining: " + m_state.coinProgress().remaining());
                m_size = 4;
                break;
            }
            case Countdown:
            {
                m_rows.put(0, ChatColor.LIGHT_PURPLE + "Wave " + m_state.waveProgress().value() + " / " + m_state.waveProgress().maximum());
                m_rows.put(1, ChatColor.GOLD + "Wave incoming!");
                m_rows.put(2, ChatColor.AQUA + "Balance: " + m_state.getPlayerBalance(m_player));
                m_rows.put(3, ChatColor.AQUA + "Coins remaining: " + m_state.coinProgress().remaining());
                m_size = 4;
                break;
            }
            case Playing:
            {
                m_rows.put(0, ChatColor.LIGHT_PURPLE + "Wave " + m_state.waveProgress().value() + " / " + m_state.waveProgress().maximum());
                m_rows.put(1, ChatColor.GREEN + "Mobs remaining: " + m_state.mobProgress().remaining());
                m_rows.put(2, ChatColor.AQUA + "Balance: " + m_state.getPlayerBalance(m_player));
                m_rows.put(3, ChatColor.AQUA + "Coins remaining: " + m_state.coinProgress().remaining());
                m_size = 4;
                break;
            }
            case GameOver:
            {
                m_rows.put(0, ChatColor.RED + "Game over!");
                m_size = 1;
            }

        }

        // Scores count down from the key count: row 0 gets 4 and row 3 gets 1, and the sidebar
        // sorts them in descending order. Only the first m_size rows are touched on each call.
        for (int i = 0; i < Math.min(m_size, m_rowKeys.size()); ++i) {
            Score rowScore = m_objective.getScore(m_rowKeys.get(i));
            rowScore.setScore(m_rowKeys.size() - i);

            if (m_rows.containsKey(i)) {
                m_teams.get(i).setPrefix(m_rows.get(i));
            } else {
                m_teams.get(i).setPrefix("");
            }
        }
    }

    public Scoreboard getScoreboard() {
        return m_scoreboard;
    }

}
