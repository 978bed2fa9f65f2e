package org.bukkit.event;

/**
 * Stand-in for Bukkit's marker for classes with event handlers.
 */
public interface Listener {
}
