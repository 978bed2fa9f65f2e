/*
 * Spawns living entities of a given type, either as ordinary mobs or as bomb carriers.
 */
package gg.belvevia.defense.model;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public interface Spawner {
    LivingEntity spawnMob(EntityType type);

    LivingEntity spawnBombCarrier(EntityType type);
}
