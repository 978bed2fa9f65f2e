package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Stand-in for the event of a mob's AI picking a target, which listeners may replace.
 */
public class EntityTargetEvent extends EntityEvent {
    Entity m_target;

    public EntityTargetEvent(Entity entity, Entity target) {
        super(entity);
        m_target = target;
    }

    public Entity getTarget() {
        return m_target;
    }

    public void setTarget(Entity target) {
        m_target = target;
    }
}
