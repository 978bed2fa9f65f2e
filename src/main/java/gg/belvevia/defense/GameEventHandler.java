package gg.belvevia.defense;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import gg.belvevia.defense.engine.GameRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;

/**
 * We need to process some events for each running game, so we have a shared handler
 * class that we can register with as we create game runners for each arena.
 */
public class GameEventHandler implements Listener {
    /**
     * Being a set, adding the same runner twice leaves it registered once.
     */
    Collection<GameRunner> m_runners = new HashSet<>();
    
    /**
     * Register a runner.
     */
    public void addRunner(GameRunner runner) {
        m_runners.add(runner);
    }
    
    /**
     * Clear out any registered runners.
     */
    public void clear() {
        m_runners.clear();
    }
    
    /**
     * Ensure that everyone gets a chance to see that entity die
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent evt) {
        // Prevent gear from dropping; a dying mob's drops come with this event, not as generated
        // loot.
        if (!(evt.getEntity() instanceof Player)) {
            evt.getDrops().clear();
        }
        // Every runner sees every death; each runner has to ignore entities it doesn't own.
        for(GameRunner r : m_runners) {
            r.handleEntityDeath(evt.getEntity());
        }
    }

    /**
     * Ensure that everyone gets a chance to remove this player
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        for(GameRunner r : m_runners) {
            r.removePlayer(evt.getPlayer());
        }
    }
    
    /**
     * Prevent any entity from catching fire
     */
    @EventHandler
    public void onEntityCombust(EntityCombustEvent evt) {
        // This cancels combustion for every entity on the server, including entities that aren't
        // part of any game.
        evt.setCancelled(true);
    }
    
    /**
     * Simple updater for entities changing their targets.
     */
    @EventHandler
    public void onEntityTarget(EntityTargetEvent evt) {
        for( GameRunner r : m_runners ) {
            r.handleEntityRetargeting(evt);
        }
    }
    
    /**
     * Determine who might need to know about damage to entities
     */
    @EventHandler
    public void onEntityDamage(EntityDamageEvent evt) {
        for( GameRunner r : m_runners ) {
            r.handleEntityDamage(evt);
        }
    }
    
    /**
     * Prevent gear from dropping
     */
    @EventHandler
    public void onLootGenerated(LootGenerateEvent evt) {
        // Only loot tied to an entity other than a player is emptied; loot generated without an
        // entity, or for the player opening a chest, is kept.
        if(evt.getEntity() != null && !(evt.getEntity() instanceof Player)) {
            ArrayList<ItemStack> emptyLoot = new ArrayList<>();
            evt.setLoot(emptyLoot);
        }
    }
    
    /**
     * Prevents players from losing hunger
     */
    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent evt) {
        evt.setCancelled(true);
    }
    
    /**
     * Handle a player picking up custom-made coins
     */
    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent evt) {
        // Any items with the coinValue NBT should be put in coffers rather than your inventory
        NBTItem nbt = new NBTItem(evt.getItem().getItemStack());
        if( nbt.hasKey("malloc") ) {
            NBTCompound mallocData = nbt.getCompound("malloc");
            if( mallocData.hasKey("coinValue") ) {
                // Prevent the pickup from occurring in the base game.
                evt.setCancelled(true);
                // Determine the amount of coins and change the owner's count.
                Player player = evt.getPlayer();
                // The stored value is per item, so a stack of 3 coins worth 5 each deposits 15.
                int coinValue = mallocData.getInteger("coinValue") * evt.getItem().getItemStack().getAmount();
                // Play a coin place sound.
                player.getWorld().playSound(
                    evt.getPlayer(), 
                    Sound.BLOCK_CHAIN_PLACE, 
                    SoundCategory.PLAYERS, 
                    1, 
                    1
                );
                // Remove the old entity
                evt.getItem().remove();
                // Find the game this player is in and deposit the coins there
                for( GameRunner runner : m_runners ) {
                    if( runner.getPlayers().contains(player) ) {
                        runner.depositCoins(coinValue);
                        // Only the first runner holding this player gets the coins, so they are
                        // never deposited twice.
                        return;
                    }
                }
            }
        }
    }
}
