package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for a Bukkit armour stand.
 */
public class ArmorStand extends LivingEntity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    /**
     * Nothing is drawn in the stand-in world.
     */
    public void setVisible(boolean visible) {
    }
}
