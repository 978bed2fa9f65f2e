package org.bukkit;

/**
 * Stand-in for Bukkit's sounds; the stand-in world plays none.
 */
public enum Sound {
    BLOCK_CAMPFIRE_CRACKLE, BLOCK_CHAIN_PLACE, ENTITY_GENERIC_EXPLODE, ENTITY_ZOMBIE_ATTACK_IRON_DOOR
}
