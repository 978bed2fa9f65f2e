/*
 * Holds one map's spawnpoints and bomb target as read by Configuration. It returns the same array
 * and target it was built with.
 */
package gg.belvevia.defense.config;

import gg.belvevia.defense.model.Arena;
import gg.belvevia.defense.model.Waypoint;

public class MemoryArena implements Arena {
    Waypoint[] m_spawnpoints;
    Waypoint m_bombTarget;

    public MemoryArena(Waypoint[] spawnpoints, Waypoint bombTarget) {
        m_spawnpoints = spawnpoints;
        m_bombTarget = bombTarget;
    }

    @Override
    public Waypoint[] spawnpoints() {
        return m_spawnpoints;
    }

    @Override
    public Waypoint bombTarget() {
        return m_bombTarget;
    }
}
