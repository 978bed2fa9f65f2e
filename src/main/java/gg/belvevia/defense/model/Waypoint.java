package gg.belvevia.defense.model;

/**
 * A fixed point in an arena, given by its coordinates.
 */
public class Waypoint {
    double m_x;
    double m_y;
    double m_z;

    /**
     * Coordinates are stored as given, with no rounding or range check.
     */
    public Waypoint(double x, double y, double z) {
        m_x = x;
        m_y = y;
        m_z = z;
    }

    public double getX() {
        return m_x;
    }

    public double getY() {
        return m_y;
    }

    public double getZ() {
        return m_z;
    }
}
