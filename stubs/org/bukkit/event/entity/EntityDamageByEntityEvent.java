package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Stand-in for the event of an entity taking damage from another.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    Entity m_damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        super(damagee, damage);
        m_damager = damager;
    }

    public Entity getDamager() {
        return m_damager;
    }
}
