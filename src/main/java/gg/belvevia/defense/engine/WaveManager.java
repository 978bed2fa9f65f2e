/*
 * Tracks the current wave and batch within the Game. next advances the wave number, resets the
 * batch, and loads that wave from the game; nextBatch moves within the loaded wave. Wave number 0
 * means no wave is loaded yet, so the first next loads wave 1.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Progress;
import gg.belvevia.defense.model.Wave;

public class WaveManager {
	int m_currentWaveNum = 0;
	int m_currentBatch = 0;
	Wave m_currentWave = null;
	Game m_game;

	public Progress asProgress() {
		return new StaticProgress(m_currentWaveNum, m_game.getWaveCount());
	}

	public WaveManager(Game game) {
		m_game = game;
	}

	public void reset() {
		m_currentWaveNum = 0;
		m_currentBatch = 0;
		m_currentWave = null;
	}

	public Wave currentWave() {
		return m_currentWave;
	}

	public int currentWaveNum() {
		return m_currentWaveNum;
	}

	public int currentBatchNum() {
		return m_currentBatch;
	}

	/**
	 * With five waves, this becomes true once next has loaded wave 5.
	 */
	public boolean isLastWave() {
		return (m_currentWaveNum >= m_game.getWaveCount());
	}

	public boolean isLastBatch() {
		// The batch index starts at 0. Throws if called before next(), because no wave is loaded
		// until then.
		return (m_currentBatch + 1 >= m_currentWave.batchCount());
	}

	public void nextBatch() {
		m_currentBatch++;
	}

	public void next() {
		m_currentWaveNum++;
		m_currentBatch = 0;
		m_currentWave = m_game.getWave(m_currentWaveNum);
	}

}
