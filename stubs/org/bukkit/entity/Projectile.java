package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Stand-in for a Bukkit projectile and who shot it.
 */
public class Projectile extends Entity {
    ProjectileSource m_shooter;

    public Projectile(EntityType type, Location location, ProjectileSource shooter) {
        super(type, location);
        m_shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return m_shooter;
    }
}
