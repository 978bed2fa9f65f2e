/*
 * Gives each added player a Sidebar on a new scoreboard of their own, so per-player balances stay
 * separate. On removal it restores the server's main scoreboard, and one update call redraws every
 * sidebar.
 */
package gg.belvevia.defense.ui;

import gg.belvevia.defense.model.State;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public class Sidebars {
    State m_state;
    ScoreboardManager m_scoreboards;
    HashMap<Player, Sidebar> m_sidebars;

    public Sidebars(State state, ScoreboardManager scoreboards) {
        m_sidebars = new HashMap<>();
        m_state = state;
        m_scoreboards = scoreboards;
    }

    public void addPlayer(Player player) {
        // getNewScoreboard supplies the empty scoreboard that Sidebar's constructor needs to
        // register its objective and teams.
        m_sidebars.put(player, new Sidebar(m_state, m_scoreboards.getNewScoreboard(), player));
        player.setScoreboard(m_sidebars.get(player).getScoreboard());
    }

    public void removePlayer(Player player) {
        m_sidebars.remove(player);
        player.setScoreboard(m_scoreboards.getMainScoreboard());
    }

    public void update() {
        for (Player p : m_sidebars.keySet()) {

            m_sidebars.get(p).update();
        }
    }
}
