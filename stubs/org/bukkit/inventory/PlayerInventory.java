package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a player's inventory: the stacks it holds.
 */
public class PlayerInventory {
    /**
     * Unlike Bukkit, stacks never merge and getContents has no null empty slots.
     */
    List<ItemStack> m_items = new ArrayList<>();

    public void addItem(ItemStack item) {
        m_items.add(item);
    }

    public ItemStack[] getContents() {
        return m_items.toArray(new ItemStack[0]);
    }

    public void clear() {
        m_items.clear();
    }
}
