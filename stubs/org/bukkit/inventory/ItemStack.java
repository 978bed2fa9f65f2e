package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for a Bukkit item stack.
 */
public class ItemStack {
    Material m_type;
    int m_amount = 1;
    ItemMeta m_meta = new ItemMeta();

    public ItemStack(Material type) {
        m_type = type;
    }

    public int getAmount() {
        return m_amount;
    }

    public void setAmount(int amount) {
        m_amount = amount;
    }

    /**
     * Gives the stored meta itself, where Bukkit gives a copy.
     */
    public ItemMeta getItemMeta() {
        return m_meta;
    }

    public void setItemMeta(ItemMeta meta) {
        m_meta = meta;
    }

    @Override
    public String toString() {
        return m_type + " x" + m_amount;
    }
}
