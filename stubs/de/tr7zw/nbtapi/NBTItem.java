package de.tr7zw.nbtapi;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for NBT-API's view of an item stack's tag. The tag is kept with the stack itself, so
 * every view of the same stack sees what another wrote.
 */
public class NBTItem extends NBTCompound {
    static final Map<ItemStack, Map<String, Object>> m_tags = new WeakHashMap<>();

    ItemStack m_item;

    public NBTItem(ItemStack item) {
        super(m_tags.computeIfAbsent(item, i -> new HashMap<>()));
        m_item = item;
    }

    public ItemStack getItem() {
        return m_item;
    }
}
