/*
 * Supplies a fixed number of waves and builds the wave for a given number.
 */
package gg.belvevia.defense.model;

public interface Game {
    int getWaveCount();

    Wave getWave(int waveNumber);
}
