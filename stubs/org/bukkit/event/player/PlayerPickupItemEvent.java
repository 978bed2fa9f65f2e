package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/**
 * Stand-in for the event of a player walking over a dropped item.
 */
public class PlayerPickupItemEvent extends PlayerEvent {
    Item m_item;

    public PlayerPickupItemEvent(Player player, Item item) {
        super(player);
        m_item = item;
    }

    public Item getItem() {
        return m_item;
    }
}
