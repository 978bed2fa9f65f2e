package org.bukkit.boss;

/**
 * Stand-in for Bukkit's boss bar flags; the plug-in sets none.
 */
public enum BarFlag {
}
