package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for a Bukkit armour stand.
 */
public class ArmorStand extends LivingEntity {
    boolean m_visible = true;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}
