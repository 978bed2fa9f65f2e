/*
 * Spawns wave mobs at the arena's spawnpoints in round-robin order and registers each with the
 * MobManager under a goal; a bomb-carrier request is also registered as the bomb carrier only
 * while the manager holds none.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Arena;
import gg.belvevia.defense.model.Spawner;
import gg.belvevia.defense.model.Waypoint;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class GameSpawner implements Spawner {
    Arena m_arena;
    MobManager m_manager;
    int m_spawnIdx = 0;
    World m_world;

    public GameSpawner(World world, Arena arena, MobManager manager) {
        m_world = world;
        m_arena = arena;
        m_manager = manager;
    }

    @Override
    public LivingEntity spawnBombCarrier(EntityType type) {
        // Only the first carrier is registered with addBombCarrier; later ones still spawn with
        // the BombCarrier goal.
        if (m_manager.bombCount() == 0) {
            return m_manager.addBombCarrier(spawnMob(type, MobManager.Goal.BombCarrier));
        }

        return spawnMob(type, MobManager.Goal.BombCarrier);
    }

    @Override
    public LivingEntity spawnMob(EntityType type) {
        return spawnMob(type, MobManager.Goal.PlayerHarassment);
    }

    public Mob spawnMob(EntityType type, MobManager.Goal goal) {
        Waypoint[] spawnpoints = m_arena.spawnpoints();
        // Wrapping the index here cycles the spawnpoints: with 3 points, calls use 0, 1, 2, 0 and
        // so on; an empty array makes this modulo throw ArithmeticException.
        m_spawnIdx = m_spawnIdx % spawnpoints.length;

        Waypoint thisSpawner = spawnpoints[m_spawnIdx];
        Location loc = new Location(m_world, thisSpawner.getX(), thisSpawner.getY(), thisSpawner.getZ());
        // The requested type must spawn a Mob, or this cast throws.
        Mob newMob = (Mob) m_world.spawnEntity(loc, type);
        newMob.setRemoveWhenFarAway(false);
        m_manager.addEntity(newMob, goal);

        m_spawnIdx += 1;

        return newMob;
    }
}
