/*
 * Splits a wave into a number of batches and spawns one batch at a time through a Spawner.
 */
package gg.belvevia.defense.model;

public interface Wave {
    int batchCount();
    void spawnBatch(Spawner spawner, int batch);
}
