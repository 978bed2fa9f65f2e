package org.bukkit;

/**
 * Stand-in for Bukkit's particles; the stand-in world shows none.
 */
public enum Particle {
    SMOKE_LARGE, SMALL_FLAME, EXPLOSION_HUGE
}
