/*
 * Builds ten waves whose mob mix depends on the wave number: zombies alone through wave 3, then
 * spider and skeleton mixes, then pillagers from wave 8, with a ravager added from wave 9. getWave
 * fills a weight table and hands it to MobWave. For every mob in a batch, MobWave draws the type
 * from that table. Zombies spawn as bomb carriers with reduced health.
 */
package gg.belvevia.defense.games;

import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Spawner;
import gg.belvevia.defense.model.Wave;

import java.util.HashMap;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;

public class ScaledWaves implements Game{

    @Override
    public int getWaveCount() {
        return 10;
    }

    @Override
    public Wave getWave(int waveNumber) {
        HashMap<EntityType, Double> weights = new HashMap<>();
        if (waveNumber <= 3) {
           weights.put(EntityType.ZOMBIE, 1.0);
        } else if (waveNumber <= 5 ) {
            weights.put(EntityType.ZOMBIE, 0.6);
            weights.put(EntityType.SPIDER, 0.1);
            weights.put(EntityType.SKELETON, 0.3);
        } else if (waveNumber <= 7){
            weights.put(EntityType.ZOMBIE, 0.7);
            weights.put(EntityType.SKELETON, 0.3);
        } else {
            weights.put(EntityType.PILLAGER, 0.2);
            weights.put(EntityType.ZOMBIE, 0.8);
        }
        boolean hasRavager = waveNumber >= 9;
        // totalCount is three times the wave number, and there are always three batches, so wave 4
        // passes 12 and 3.
        return new MobWave(weights,  waveNumber * 3, 3, hasRavager);
    }

    private class MobWave implements Wave {
        HashMap<EntityType, Double> m_spawnWeights;
        int m_batches;
        int m_mobsPerBatch;
        boolean m_hasRavager;

        MobWave(HashMap<EntityType, Double> weights, int totalCount, int batches, boolean hasRavager) {
            m_batches = batches;
            // Traced for wave 4: 12 / 3 = 4, times 3 gives 12 mobs per batch. The max keeps at
            // least 3 mobs when totalCount is below batches.
            m_mobsPerBatch = Math.max(1, totalCount / batches) * 3;
            m_spawnWeights =  weights;
            m_hasRavager = hasRavager;
        }

        @Override
        public int batchCount() {
            return m_batches;
        }

        @Override
        public void spawnBatch(Spawner spawner, int batch) {
            double healthScale = -0.7;
            // MULTIPLY_SCALAR_1 scales by one plus the amount, so -0.7 leaves zombies with 30% of
            // their base maximum health.
            AttributeModifier modifier = new AttributeModifier("Scaled Health", healthScale, AttributeModifier.Operation.MULTIPLY_SCALAR_1);
            assert(m_mobsPerBatch > 0);
            for (int i = 0; i < m_mobsPerBatch; ++i) {
                EntityType selectedType = null;
                // Weighted pick: each weight is subtracted from a draw in [0, 1) until the draw
                // reaches zero. With ZOMBIE 0.7 then SKELETON 0.3, a draw of 0.75 leaves 0.05
                // after zombie and so picks skeleton. HashMap order decides which range each type
                // covers, but not its share.
                double random = Math.random();
                for (EntityType type : m_spawnWeights.keySet()) {
                    random -= m_spawnWeights.get(type);
                    if (random <= 0.0) {
                        selectedType = type;
                        break;
                    }
                }

                assert(selectedType!=null);
                Mob newMob;
                if (selectedType == EntityType.ZOMBIE) {
                    newMob = (Mob)spawner.spawnBombCarrier(selectedType);
                    newMob.getAttribute(Attribute.GENERIC_MAX_HEALTH).addModifier(modifier);
                } else {
                    newMob = (Mob)spawner.spawnMob(selectedType);
                }
                newMob.setCustomName("Mob " + i + "/" + m_mobsPerBatch);

            }

            // Runs on every batch call, so waves 9 and 10 get one ravager per batch.
            if (m_hasRavager) {
                Entity newMob = spawner.spawnMob(EntityType.RAVAGER);
                newMob.setCustomName("RAVAGER");
            }
        }
    }
}
