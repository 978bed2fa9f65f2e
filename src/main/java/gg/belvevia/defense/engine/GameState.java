/*
 * Serves the game's status readings through the State interface, mostly by delegating to the wave,
 * mob, player and fuse managers it is given. It keeps only two figures of its own: the coins
 * dropped and the coins picked up. Both are shared by all players. Each player's balance is
 * derived from the shared picked-up total, minus that player's own expenses from PlayerManager,
 * plus a fixed starting amount.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Instance;
import gg.belvevia.defense.model.Progress;
import gg.belvevia.defense.model.State;

import org.bukkit.entity.Player;

public class GameState implements State {
	GameRunner m_runner;
	WaveManager m_waves;
	Game m_game;
	MobManager m_mobs;
	BombFuse m_fuse;
	PlayerManager m_players;
	int m_coinsDropped;
	int m_coinsPickedUp;

	public GameState(GameRunner runner, WaveManager waves, Game game, MobManager mobs, BombFuse fuse,
			PlayerManager players) {
		m_runner = runner;
		m_waves = waves;
		m_game = game;
		m_mobs = mobs;
		m_fuse = fuse;
		m_players = players;
		m_coinsDropped = 0;
		m_coinsPickedUp = 0;
	}

	/**
	 * Coins dropped but not yet collected; for example, 40 dropped and 25 picked up leaves 15.
	 */
	public int getRemainingCoins() {
		return coinsDropped() - coinsPickedUp();
	}

	public int coinsDropped() {
		return m_coinsDropped;
	}

	public int coinsPickedUp() {
		return m_coinsPickedUp;
	}

	/**
	 * Starting money added to every balance, so a player who has neither collected nor spent
	 * anything has 1500.
	 */
	int INITIAL_BALANCE = 1500;

	/**
	 * The picked-up total is shared, so every balance rises when anyone collects coins; for
	 * example, 200 collected and 300 spent by this player gives 200 - 300 + 1500 = 1400.
	 */
	@Override
	public int getPlayerBalance(Player p) {
		return coinsPickedUp() - m_players.getPlayerExpenses(p) + INITIAL_BALANCE;
	}

	public void addDroppedCoins(int v) {
		m_coinsDropped += v;
	}

	public void addPickedUpCoins(int v) {
		m_coinsPickedUp += v;
	}

	/**
	 * Clears only the coin counters; player expenses held in PlayerManager are left as they are.
	 */
	public void resetBalances() {
		m_coinsDropped = 0;
		m_coinsPickedUp = 0;
	}

	@Override
	public Progress playerRespawnProgress(Player p) {
		return m_players.getRespawnProgress(p);
	}

	/**
	 * Builds a new snapshot on each call, so later pickups do not change a value already returned.
	 */
	@Override
	public Progress coinProgress() {
		return new StaticProgress(m_coinsPickedUp, m_coinsDropped);
	}

	@Override
	public Instance.Stage getStage() {
		return m_runner.getStage();
	}

	@Override
	public Progress fuseProgress() {
		return m_fuse;
	}

	@Override
	public Progress waveProgress() {
		return m_waves.asProgress();
	}

	/**
	 * Returns the manager itself, so the reading follows its kill and spawn counters instead of
	 * being a snapshot like coinProgress.
	 */
	@Override
	public Progress mobProgress() {
		return m_mobs;
	}

	@Override
	public Progress playerReadyProgress() {
		return m_players.readyProgress();
	}
}
