package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit world: its spawn, its entities and its game rules. Sounds, particles and
 * lightning effects do nothing.
 */
public class World {
    String m_name;
    Location m_spawn;
    List<Entity> m_entities = new ArrayList<>();

    public World(String name) {
        m_name = name;
        // A fixed spawn point, unlike Bukkit, where the spawn comes from the world's save or its
        // generator.
        m_spawn = new Location(this, 0.5, 64.0, 0.5);
    }

    public String getName() {
        return m_name;
    }

    public Location getSpawnLocation() {
        return m_spawn;
    }

    /**
     * The online players whose location is in this world.
     */
    public List<Player> getPlayers() {
        List<Player> ret = new ArrayList<>();
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld() == this) {
                ret.add(p);
            }
        }
        return ret;
    }

    /**
     * The entities other than players.
     */
    public List<Entity> getEntities() {
        // Returns the live list, which Entity.remove edits in place; Bukkit returns a fresh list
        // on each call.
        return m_entities;
    }

    /**
     * Nothing sets a rule here, so each keeps the game's default.
     */
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return rule.m_default;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location) : new Mob(type, location);
        m_entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(location, item);
        m_entities.add(entity);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    public void playSound(Entity entity, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    public void strikeLightningEffect(Location location) {
    }
}
