/*
 * Reads lobby and map settings from a Bukkit configuration section. The lobby world comes from
 * lobby.world, and the map names are the direct keys under maps. getArenaForMap turns one map's
 * section into a MemoryArena that holds its spawnpoint list and its bomb target.
 */
package gg.belvevia.defense.config;

import gg.belvevia.defense.model.Arena;
import gg.belvevia.defense.model.Waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class Configuration {

    ConfigurationSection m_root;

    public Configuration(ConfigurationSection rootConfig) {
        m_root = rootConfig;
    }

    public String getLobbyName() {
        ConfigurationSection lobbyConf = m_root.getConfigurationSection("lobby");
        // If the config has no lobby section, lobbyConf is null and this call throws.
        return lobbyConf.getString("world");
    }

    public Collection<String> getMapNames() {
        ConfigurationSection mapList = m_root.getConfigurationSection("maps");
        // Passing false limits the result to the map names themselves and leaves out nested keys
        // such as spawnpoints or target.
        return mapList.getKeys(false);
    }

    public Arena getArenaForMap(String name) {
        ConfigurationSection mapList = m_root.getConfigurationSection("maps");

        return this.makeArena(mapList.getConfigurationSection(name));
    }

    MemoryArena makeArena(ConfigurationSection mapConfig) {
        // Fetch spawnpoints

        List<Map<?, ?>> spawnpointList = mapConfig.getMapList("spawnpoints");

        ArrayList<Waypoint> spawnpoints = new ArrayList<Waypoint>();

        for (Map<?, ?> spawnerObj : spawnpointList) {
            // Each entry is assumed to hold numeric x, y and z, whole or not; a missing key fails
            // when it is read as a double.
            Map<String, Number> thisSpawner = (Map<String, Number>)spawnerObj;

            double x = thisSpawner.get("x").doubleValue();
            double y = thisSpawner.get("y").doubleValue();
            double z = thisSpawner.get("z").doubleValue();

            spawnpoints.add(new Waypoint(x, y, z));
        }

        // Fetch target

        ConfigurationSection targetConfig = mapConfig.getConfigurationSection("target");

        // getDouble returns 0 for a missing target coordinate, whereas a missing spawnpoint
        // coordinate fails.
        double x = targetConfig.getDouble("x");
        double y = targetConfig.getDouble("y");
        double z = targetConfig.getDouble("z");

        Waypoint bombTarget = new Waypoint(x, y, z);

        // The array is sized exactly, so toArray fills it instead of allocating another. Two
        // spawnpoints give a two-element array, and an empty spawnpoints list gives a zero-length
        // one.
        Waypoint[] spawnArray = new Waypoint[spawnpoints.size()];
        spawnpoints.toArray(spawnArray);

        // build the MemoryArena object
        return new MemoryArena(spawnArray, bombTarget);
    }

}
