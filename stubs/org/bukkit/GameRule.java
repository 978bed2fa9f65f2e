package org.bukkit;

/**
 * Stand-in for Bukkit's game rules, each with the game's default value.
 */
public final class GameRule<T> {
    public static final GameRule<Boolean> ANNOUNCE_ADVANCEMENTS = new GameRule<>("announceAdvancements", true);
    public static final GameRule<Boolean> DISABLE_RAIDS = new GameRule<>("disableRaids", false);
    public static final GameRule<Boolean> DO_DAYLIGHT_CYCLE = new GameRule<>("doDaylightCycle", true);
    public static final GameRule<Boolean> DO_ENTITY_DROPS = new GameRule<>("doEntityDrops", true);
    public static final GameRule<Boolean> DO_FIRE_TICK = new GameRule<>("doFireTick", true);
    public static final GameRule<Boolean> DO_INSOMNIA = new GameRule<>("doInsomnia", true);
    public static final GameRule<Boolean> DO_MOB_LOOT = new GameRule<>("doMobLoot", true);
    public static final GameRule<Boolean> DO_WEATHER_CYCLE = new GameRule<>("doWeatherCycle", true);
    public static final GameRule<Boolean> SPECTATORS_GENERATE_CHUNKS = new GameRule<>("spectatorsGenerateChunks", true);

    final String m_name;
    /**
     * Bukkit's GameRule keeps no default value; here it is the value that every world reports for
     * the rule.
     */
    final T m_default;

    GameRule(String name, T defaultValue) {
        m_name = name;
        m_default = defaultValue;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
