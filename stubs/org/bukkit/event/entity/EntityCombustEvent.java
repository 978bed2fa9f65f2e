package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Stand-in for the event of an entity catching fire.
 */
public class EntityCombustEvent extends EntityEvent {
    public EntityCombustEvent(Entity entity) {
        super(entity);
    }
}
