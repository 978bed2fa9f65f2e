/*
 * Holds per-player game state in four maps keyed by Player, all filled by addPlayer and emptied by
 * removePlayer. State changes go through requestTransition, which runs the matching enter method
 * and records the new state only if that method returns true. Dying puts a player in spectator
 * mode with a respawn counter of 15, which tickRespawnCounters lowers by one per call.
 * readyToRespawn reports true once that counter reaches zero. The class also keeps a ready flag
 * and a running total of coin expenses for each player.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Progress;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;

public class PlayerManager {
	public enum State {
		Idle, Playing, Dead
	}

	HashMap<Player, State> m_playerStates = new HashMap<>();
	HashMap<Player, Boolean> m_playerReadyStates = new HashMap<>();
	HashMap<Player, Integer> m_playerExpenses = new HashMap<>();

	HashMap<Player, Integer> m_respawnCounters = new HashMap<>();

	/**
	 * The transition is called before the && so that a failed player does not stop the rest from
	 * being tried; the result is true only if every player changed state.
	 */
	public boolean requestTransitionForAll(State toState) {
		boolean allSuccess = true;
		for (Player p : getPlayers()) {
			allSuccess = requestTransition(p, toState) && allSuccess;
		}
		return allSuccess;
	}

	public boolean contains(Player player) {
		return m_playerStates.containsKey(player);
	}

	/**
	 * Asking for the current state returns false with no side effects. A successful transition
	 * records the state even for a player never added, but only in m_playerStates.
	 */
	public boolean requestTransition(Player player, State toState) {
		State currentState = m_playerStates.get(player);
		if (currentState == toState)
			return false;
		boolean ret = false;
		switch (toState) {
		case Dead:
			ret = enterDead(player);
			break;
		case Idle:
			ret = enterIdle(player);
			break;
		case Playing:
			ret = enterPlaying(player);
			break;
		default:
			break;
		}
		if (ret)
			m_playerStates.put(player, toState);
		return ret;
	}

	public boolean enterIdle(Player player) {
		player.setGameMode(Bukkit.getDefaultGameMode());
		return true;
	}

	public void healPlayer(Player player) {
		AttributeInstance maxHealthAttribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
		player.setHealth(maxHealthAttribute.getValue());
		player.setFoodLevel(40);
	}

	public boolean enterPlaying(Player player) {
		player.setGameMode(Bukkit.getDefaultGameMode());
		healPlayer(player);
		return true;
	}

	/**
	 * 15 matches the maximum used by getRespawnProgress, so a freshly dead player reads 15 of 15.
	 */
	public boolean enterDead(Player player) {
		player.setGameMode(GameMode.SPECTATOR);
		m_respawnCounters.put(player, 15);
		return true;
	}

	public void addPlayer(Player player) {
		m_playerStates.put(player, State.Idle);
		m_playerReadyStates.put(player, false);
		m_playerExpenses.put(player, 0);
		m_respawnCounters.put(player, 0);
	}

	/**
	 * Only for added players; the stored Boolean is unboxed.
	 */
	public boolean isReady(Player player) {
		return m_playerReadyStates.get(player);
	}

	public void setReady(Player player, boolean ready) {
		m_playerReadyStates.put(player, ready);
	}

	/**
	 * Snapshot count; for example, two of three players ready gives 2 of 3.
	 */
	public Progress readyProgress() {
		int readyNum = 0;
		for (boolean b : m_playerReadyStates.values()) {
			if (b)
				readyNum++;
		}
		return new StaticProgress(readyNum, m_playerReadyStates.size());
	}

	/**
	 * With no players there is nothing unready, so this returns true.
	 */
	public boolean isEveryoneReady() {
		for (boolean b : m_playerReadyStates.values()) {
			if (!b)
				return false;
		}
		return true;
	}

	/**
	 * The counter counts down, so the value falls toward 0 as respawn nears; for example, five
	 * ticks after death it reads 10 of 15.
	 */
	public Progress getRespawnProgress(Player player) {
		return new StaticProgress(m_respawnCounters.get(player), 15);
	}

	public int getRespawnCounter(Player player) {
		if (m_respawnCounters.containsKey(player))
			return m_respawnCounters.get(player);
		else
			return 0;
	}

	/**
	 * Counters stop at zero and never go negative; living players are included but already sit at
	 * zero. Replacing values of existing keys during the loop does not change the key set.
	 */
	public void tickRespawnCounters() {
		for (Player p : m_respawnCounters.keySet()) {
			if (m_respawnCounters.get(p) > 0)
				m_respawnCounters.put(p, m_respawnCounters.get(p) - 1);
		}
	}

	/**
	 * Needs both the counter at zero and the Dead state, so an alive player whose counter is zero
	 * is not reported.
	 */
	public boolean readyToRespawn(Player player) {
		return m_respawnCounters.get(player) == 0 && m_playerStates.get(player) == State.Dead;
	}

	/**
	 * Unknown players are ignored, so expenses exist only between addPlayer and removePlayer.
	 */
	public void addPlayerExpenses(Player player, int amount) {
		if (m_playerExpenses.containsKey(player))
			m_playerExpenses.put(player, m_playerExpenses.get(player) + amount);
	}

	public int getPlayerExpenses(Player player) {
		if (m_playerExpenses.containsKey(player))
			return m_playerExpenses.get(player);
		else
			return 0;
	}

	/**
	 * Heals and returns the player to the default game mode before the entries are dropped; if the
	 * player is already Idle, the transition is skipped.
	 */
	public boolean removePlayer(Player player) {
		healPlayer(player);
		requestTransition(player, State.Idle);
		m_playerStates.remove(player);
		m_playerReadyStates.remove(player);
		m_playerExpenses.remove(player);
		m_respawnCounters.remove(player);
		return true;
	}

	public boolean isEmpty() {
		return m_playerStates.size() == 0;
	}

	public boolean isAlive(Player player) {
		return (m_playerStates.get(player) == State.Playing);
	}

	/**
	 * Only Playing counts as alive; Idle and Dead players do not.
	 */
	public boolean isAnyoneAlive() {
		for (Player p : m_playerStates.keySet()) {
			if (m_playerStates.get(p) == State.Playing)
				return true;
		}
		return false;
	}

	public int remainingPlayers() {
		int aliveCount = 0;
		for (State s : m_playerStates.values()) {
			if (s == State.Playing) {
				aliveCount++;
			}
		}
		return aliveCount;
	}

	Collection<Player> getPlayers() {
		return m_playerStates.keySet();
	}
}
