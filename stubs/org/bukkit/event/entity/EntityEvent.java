package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Stand-in for an event about one entity.
 */
public abstract class EntityEvent extends Event {
    Entity m_entity;

    public EntityEvent(Entity entity) {
        m_entity = entity;
    }

    public Entity getEntity() {
        return m_entity;
    }
}
