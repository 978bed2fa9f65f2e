package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the event of a living entity dying, with the items it is about to drop.
 */
public class EntityDeathEvent extends EntityEvent {
    List<ItemStack> m_drops;

    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) {
        super(entity);
        m_drops = drops;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) m_entity;
    }

    public List<ItemStack> getDrops() {
        return m_drops;
    }
}
