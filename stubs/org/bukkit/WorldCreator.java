package org.bukkit;

/**
 * Stand-in for Bukkit's WorldCreator: makes and registers a world by name.
 */
public class WorldCreator {
    String m_name;

    public WorldCreator(String name) {
        m_name = name;
    }

    /**
     * The flag is ignored here.
     */
    public WorldCreator generateStructures(boolean generate) {
        return this;
    }

    public World createWorld() {
        return Bukkit.getServer().createWorld(m_name);
    }
}
