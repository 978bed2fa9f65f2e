package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for the event of a living entity dying.
 */
public class EntityDeathEvent extends EntityEvent {
    public EntityDeathEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) m_entity;
    }
}
