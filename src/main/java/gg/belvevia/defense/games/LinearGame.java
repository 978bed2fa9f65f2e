/*
 * Produces ten waves made only of zombies. Each wave has two batches. A batch's zombie count grows
 * with both the wave number and the batch index passed in, and each zombie is named with its index
 * and that batch's total.
 */
package gg.belvevia.defense.games;

import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Spawner;
import gg.belvevia.defense.model.Wave;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class LinearGame implements Game{
    private class ZombieWave implements Wave {
        int m_batches;
        int m_zombiesPerBatch;

        public ZombieWave(int zombiesPerBatch, int batches) {
            m_batches = batches;
            m_zombiesPerBatch = zombiesPerBatch;
        }

        @Override
        public int batchCount() {
            return m_batches;
        }

        @Override
        public void spawnBatch(Spawner spawner, int batch) {
            // The count is the batch index times the per-batch size, which getWave sets to the
            // wave number. In wave 3, batch 2 spawns 6 zombies, and batch 0 spawns none.
            int zombiesToSpawn = batch * m_zombiesPerBatch;
            for (int i = 0; i < zombiesToSpawn; ++i) {
                Entity newMob = spawner.spawnMob(EntityType.ZOMBIE);
                newMob.setCustomName("Zombie " + i + "/" + zombiesToSpawn);

            }
        }
    }

    @Override
    public int getWaveCount() {
        return 10;
    }

    @Override
    public Wave getWave(int waveNumber) {
        return new ZombieWave(waveNumber, 2);
    }
}
