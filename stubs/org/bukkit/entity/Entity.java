package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for a Bukkit entity: its id, type, place, name and glow.
 */
public class Entity {
    static int m_lastId = 0;

    int m_id = ++m_lastId;
    EntityType m_type;
    Location m_location;
    String m_customName;
    boolean m_glowing;

    public Entity(EntityType type, Location location) {
        m_type = type;
        m_location = location;
    }

    public int getEntityId() {
        return m_id;
    }

    public EntityType getType() {
        return m_type;
    }

    public Location getLocation() {
        return m_location;
    }

    public World getWorld() {
        return m_location.getWorld();
    }

    public boolean teleport(Location location) {
        m_location = location;
        return true;
    }

    public String getCustomName() {
        return m_customName;
    }

    public void setCustomName(String name) {
        m_customName = name;
    }

    /**
     * Nothing is drawn in the stand-in world.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public boolean isGlowing() {
        return m_glowing;
    }

    public void setGlowing(boolean glowing) {
        m_glowing = glowing;
    }

    /**
     * Takes the entity out of its world.
     */
    public void remove() {
        getWorld().getEntities().remove(this);
    }
}
