package org.bukkit.boss;

/**
 * Stand-in for Bukkit's boss bar styles.
 */
public enum BarStyle {
    SOLID
}
