package org.bukkit;

/**
 * Stand-in for Bukkit's Location: a point in a world.
 */
public class Location {
    World m_world;
    double m_x;
    double m_y;
    double m_z;

    public Location(World world, double x, double y, double z) {
        m_world = world;
        m_x = x;
        m_y = y;
        m_z = z;
    }

    public World getWorld() {
        return m_world;
    }

    public double getX() {
        return m_x;
    }

    /**
     * Ignores the worlds, unlike Bukkit, which throws when the two points lie in different worlds.
     */
    public double distance(Location other) {
        return Math.sqrt(Math.pow(m_x - other.m_x, 2) + Math.pow(m_y - other.m_y, 2) + Math.pow(m_z - other.m_z, 2));
    }

    @Override
    public String toString() {
        return m_world.getName() + " " + m_x + " " + m_y + " " + m_z;
    }
}
