package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Stand-in for a Bukkit living entity: health, the max-health attribute and equipment.
 */
public class LivingEntity extends Entity implements ProjectileSource {
    double m_health;
    AttributeInstance m_maxHealth;
    EntityEquipment m_equipment = new EntityEquipment();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        m_maxHealth = new AttributeInstance(type.m_maxHealth);
        m_health = type.m_maxHealth;
    }

    /**
     * Never more than the maximum health, which the attribute's modifiers may have lowered.
     */
    public double getHealth() {
        return Math.min(m_health, m_maxHealth.getValue());
    }

    /**
     * No range check here; Bukkit throws outside zero to the maximum health.
     */
    public void setHealth(double health) {
        m_health = health;
    }

    /**
     * Only the maximum health is kept.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return m_maxHealth;
    }

    public EntityEquipment getEquipment() {
        return m_equipment;
    }

    /**
     * Nothing despawns in the stand-in world.
     */
    public void setRemoveWhenFarAway(boolean remove) {
    }
}
