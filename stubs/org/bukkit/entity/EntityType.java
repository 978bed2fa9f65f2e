package org.bukkit.entity;

/**
 * Stand-in for Bukkit's entity types, each living one with its base maximum health.
 */
public enum EntityType {
    ZOMBIE(20), SKELETON(20), SPIDER(16), PILLAGER(24), RAVAGER(100), ARMOR_STAND(20), PLAYER(20), DROPPED_ITEM(0), ARROW(0);

    final double m_maxHealth;

    EntityType(double maxHealth) {
        m_maxHealth = maxHealth;
    }
}
