package org.bukkit.event.player;

/**
 * Stand-in for Bukkit's teleport event; only its causes are used.
 */
public class PlayerTeleportEvent {
    public enum TeleportCause {
        PLUGIN
    }
}
