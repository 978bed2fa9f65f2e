package org.bukkit.attribute;

/**
 * Stand-in for Bukkit's attributes.
 */
public enum Attribute {
    GENERIC_MAX_HEALTH
}
