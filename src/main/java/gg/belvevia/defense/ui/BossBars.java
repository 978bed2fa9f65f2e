/*
 * Keeps three shared boss bars plus one respawn bar per player, and redraws them from the game
 * State on each update call. Depending on the stage, the game bar shows wave progress or status,
 * and the second bar shows readiness, countdown, remaining mobs or the lobby return. The bomb bar
 * appears only while the fuse value is above zero. Countdown progress is not part of State, so it
 * must be pushed in through setCountdownProgress before update. Players must be registered with
 * addPlayer to see any bar.
 */
package gg.belvevia.defense.ui;

import gg.belvevia.defense.model.Progress;
import gg.belvevia.defense.model.State;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossBars {
    BossBar m_gameBar;
    BossBar m_waveBar;
    BossBar m_bombBar;
    HashMap<Player, BossBar> m_respawnBars;
    State m_gameState;
    /**
     * Read in the Countdown and GameOver stages. Bukkit rejects boss bar progress outside 0 to 1,
     * so callers must keep this value in that range.
     */
    double m_countdownProgress;

    public void setCountdownProgress(double progress) {
        m_countdownProgress = progress;
    }

    public BossBars(State gameState) {
        m_respawnBars = new HashMap<>();
        m_gameState = gameState;
        m_gameBar = Bukkit.createBossBar("Malloc Defense", BarColor.PURPLE, BarStyle.SOLID);
        m_waveBar = Bukkit.createBossBar("Malloc Defense", BarColor.PURPLE, BarStyle.SOLID);
        m_bombBar = Bukkit.createBossBar("Bomb Fuse", BarColor.RED, BarStyle.SOLID);
        // Only the game bar starts visible. The others stay hidden until update reaches a stage
        // that shows them.
        m_gameBar.setVisible(true);
        m_waveBar.setVisible(false);
        m_bombBar.setVisible(false);
    }

    public void addPlayer(Player p) {
        m_gameBar.addPlayer(p);
        m_waveBar.addPlayer(p);
        m_bombBar.addPlayer(p);
        // Each player gets a private respawn bar, so only that player sees their own timer.
        BossBar respawnBar = Bukkit.createBossBar("Respawn", BarColor.BLUE, BarStyle.SOLID);
        respawnBar.addPlayer(p);
        respawnBar.setVisible(false);
        m_respawnBars.put(p, respawnBar);
    }

    public void removePlayer(Player p) {
        m_gameBar.removePlayer(p);
        m_waveBar.removePlayer(p);
        m_bombBar.removePlayer(p);
        // The guard covers players who are removed without having been added.
        if (m_respawnBars.containsKey(p)){
            m_respawnBars.get(p).removePlayer(p);
            m_respawnBars.remove(p);
        }
    }

    public void update() {

        switch (m_gameState.getStage()) {
            case Idle: {
                m_gameBar.setProgress(1.0);
                m_gameBar.setTitle("Waiting for players...");
                m_gameBar.setColor(BarColor.PURPLE);

                m_waveBar.setVisible(false);
                m_bombBar.setVisible(false);
                break;
            }
            case Warmup: {
                m_gameBar.setProgress(m_gameState.waveProgress().toDouble());
                m_gameBar.setTitle("Wave " + m_gameState.waveProgress().value() + " / " + m_gameState.waveProgress().maximum());
                m_gameBar.setColor(BarColor.PURPLE);

                m_waveBar.setVisible(true);
                m_waveBar.setColor(BarColor.BLUE);
                m_waveBar.setTitle("Warmup - Waiting for players to get ready...");
                m_waveBar.setProgress(m_gameState.playerReadyProgress().toDouble());

                m_bombBar.setVisible(false);
                break;
            }
            case Countdown: {
                m_gameBar.setProgress(m_gameState.waveProgress().toDouble());
                m_gameBar.setTitle("Wave " + m_gameState.waveProgress().value() + " / " + m_gameState.waveProgress().maximum());
                m_gameBar.setColor(BarColor.PURPLE);

                m_waveBar.setVisible(true);
                m_waveBar.setColor(BarColor.YELLOW);
                m_waveBar.setTitle("Wave starting!");
                m_waveBar.setProgress(m_countdownProgress);


                m_bombBar.setVisible(false);
                break;
            }

            case Playing: {
                m_gameBar.setProgress(m_gameState.waveProgress().toDouble());
                m_gameBar.setTitle("Wave " + m_gameState.waveProgress().value() + " / " + m_gameState.waveProgress().maximum());
                m_gameBar.setColor(BarColor.PURPLE);

                // A maximum of zero means no mobs are tracked, so the bar is hidden rather than
                // showing a fraction over zero.
                if (m_gameState.mobProgress().maximum() > 0) {
                    m_waveBar.setVisible(true);
                    m_waveBar.setColor(BarColor.GREEN);
                    // The title shows maximum minus value while the bar fills with value: 5 of 20
                    // reads 15 remaining at 0.25 progress.
                    m_waveBar.setTitle("Mobs remaining: " + (m_gameState.mobProgress().maximum() - m_gameState.mobProgress().value()));
                    m_waveBar.setProgress(m_gameState.mobProgress().toDouble());
                } else {
                    m_waveBar.setVisible(false);
                }

                if (m_gameState.fuseProgress().value() > 0) {
                    m_bombBar.setVisible(true);
                    // Inverted so the bar drains as the fuse value rises: 3 of 10 shows 0.7.
                    m_bombBar.setProgress(1.0 - m_gameState.fuseProgress().toDouble());
                } else {
                    m_bombBar.setVisible(false);
                }

                break;
            }

            case GameOver: {
                m_gameBar.setColor(BarColor.RED);
                m_gameBar.setProgress(1.0);
                m_gameBar.setTitle("Game Over!");

                m_waveBar.setVisible(true);
                m_waveBar.setColor(BarColor.BLUE);
                m_waveBar.setTitle("Returning to lobby...");
                m_waveBar.setProgress(m_countdownProgress);

                m_bombBar.setVisible(false);
                break;
            }

        }

        // Runs after the stage switch for every registered player, in any stage. A bar shows only
        // while that player's respawn value is above zero, and its title shows that value.
        for (Player p : m_respawnBars.keySet()) {
            Progress respawnProgress = m_gameState.playerRespawnProgress(p);
            if (respawnProgress.value() > 0) {
                m_respawnBars.get(p).setVisible(true);
                m_respawnBars.get(p).setProgress(respawnProgress.toDouble());
                m_respawnBars.get(p).setTitle("Respawning in " + respawnProgress.value());
            } else {
                m_respawnBars.get(p).setVisible(false);
            }
        }
    }
}
