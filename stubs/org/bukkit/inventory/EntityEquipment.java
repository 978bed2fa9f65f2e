package org.bukkit.inventory;

/**
 * Stand-in for what an entity wears on its head and holds in its off hand.
 */
public class EntityEquipment {
    ItemStack m_helmet;
    ItemStack m_offHand;

    public ItemStack getHelmet() {
        return m_helmet;
    }

    public void setHelmet(ItemStack helmet) {
        m_helmet = helmet;
    }

    public ItemStack getItemInOffHand() {
        return m_offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        m_offHand = item;
    }
}
