package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Stand-in for the event of a player's food level changing.
 */
public class FoodLevelChangeEvent extends EntityEvent {
    int m_level;

    public FoodLevelChangeEvent(Player player, int level) {
        super(player);
        m_level = level;
    }

    public int getFoodLevel() {
        return m_level;
    }
}
