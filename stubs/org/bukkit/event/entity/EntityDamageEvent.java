package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Stand-in for the event of an entity taking damage. There is no armour here, so the final
 * damage is the damage.
 */
public class EntityDamageEvent extends EntityEvent {
    double m_damage;

    public EntityDamageEvent(Entity damagee, double damage) {
        super(damagee);
        m_damage = damage;
    }

    public double getFinalDamage() {
        return m_damage;
    }
}
