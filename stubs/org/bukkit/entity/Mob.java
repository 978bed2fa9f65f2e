package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for a Bukkit mob: a living entity with a target. It does not move.
 */
public class Mob extends LivingEntity {
    LivingEntity m_target;

    public Mob(EntityType type, Location location) {
        super(type, location);
    }

    public LivingEntity getTarget() {
        return m_target;
    }

    public void setTarget(LivingEntity target) {
        m_target = target;
    }
}
