package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for an event about one player.
 */
public abstract class PlayerEvent extends Event {
    Player m_player;

    public PlayerEvent(Player player) {
        m_player = player;
    }

    public Player getPlayer() {
        return m_player;
    }
}
