/*
 * Exposes a game instance's stage, progress counters for fuse, waves, mobs, readiness, coins and
 * per-player respawn, and each player's balance.
 */
package gg.belvevia.defense.model;

import org.bukkit.entity.Player;

public interface State {
    Instance.Stage getStage();
    Progress fuseProgress();
    Progress waveProgress();
    Progress mobProgress();
    Progress playerReadyProgress();
    Progress coinProgress();
    Progress playerRespawnProgress(Player p);

    int getPlayerBalance(Player p);
}
