package org.bukkit.event.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the event of loot being generated for a container, with the entity it is made
 * for (the player who opens it). A dying entity's drops come with its death event instead.
 */
public class LootGenerateEvent extends Event {
    Entity m_entity;
    List<ItemStack> m_loot;

    public LootGenerateEvent(Entity entity, List<ItemStack> loot) {
        m_entity = entity;
        m_loot = loot;
    }

    public Entity getEntity() {
        return m_entity;
    }

    public List<ItemStack> getLoot() {
        return m_loot;
    }

    public void setLoot(Collection<ItemStack> loot) {
        // A null collection throws here; Bukkit takes null as no loot.
        m_loot = new ArrayList<>(loot);
    }
}
