package org.bukkit;

/**
 * Stand-in for Bukkit's materials: the ones the plug-in makes items of.
 */
public enum Material {
    IRON_NUGGET, CARVED_PUMPKIN
}
