package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's item meta: the custom model data.
 */
public class ItemMeta {
    Integer m_customModelData;

    public void setCustomModelData(Integer data) {
        m_customModelData = data;
    }
}
