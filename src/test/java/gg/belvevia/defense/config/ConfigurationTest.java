/*
 * Parses a YAML text into a Configuration and checks the lobby name, the order of the maps, and
 * each map's spawnpoints and target coordinates, including an empty spawnpoint list and a target
 * with no z.
 */
package gg.belvevia.defense.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.belvevia.defense.model.Arena;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * The text is parsed with SnakeYAML and wrapped in a ConfigurationSection before Configuration
 * reads it.
 */
class ConfigurationTest {
    @Test
    void readsLobbyMapsSpawnpointsInOrderAndTarget() {
        Configuration config = new Configuration(new ConfigurationSection(new Yaml().load(
            "lobby: {world: hub}\n"
            + "maps:\n"
            + "  b: {spawnpoints: [{x: 1.5, y: 2.0, z: 3.0}, {x: -4, y: 5, z: 6.5}], target: {x: 7.0, y: 8.0, z: 9.0}}\n"
            + "  a: {spawnpoints: [], target: {x: 1, y: 2}}\n")));

        assertEquals("hub", config.getLobbyName());
        // Map names keep the order of the file, b before a, rather than being sorted.
        assertEquals(List.of("b", "a"), List.copyOf(config.getMapNames()));
        Arena b = config.getArenaForMap("b");
        assertEquals(2, b.spawnpoints().length);
        // The integer -4 in the YAML is read as the double -4.0.
        assertEquals(-4.0, b.spawnpoints()[1].getX());
        assertEquals(5.0, b.spawnpoints()[1].getY());
        assertEquals(6.5, b.spawnpoints()[1].getZ());
        assertEquals(8.0, b.bombTarget().getY());
        Arena a = config.getArenaForMap("a");
        // An empty spawnpoint list gives an empty array.
        assertEquals(0, a.spawnpoints().length);
        assertEquals(1.0, a.bombTarget().getX());
        // A target with no z reads z as 0.0.
        assertEquals(0.0, a.bombTarget().getZ());
    }
}
