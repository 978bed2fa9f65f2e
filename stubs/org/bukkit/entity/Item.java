package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a dropped item entity.
 */
public class Item extends Entity {
    ItemStack m_stack;

    public Item(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, location);
        m_stack = stack;
    }

    public ItemStack getItemStack() {
        return m_stack;
    }
}
