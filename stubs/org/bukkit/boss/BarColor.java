package org.bukkit.boss;

/**
 * Stand-in for Bukkit's boss bar colours.
 */
public enum BarColor {
    BLUE, GREEN, PURPLE, RED, YELLOW
}
