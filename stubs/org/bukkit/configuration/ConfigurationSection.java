package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a section of a YAML configuration, read from the map that SnakeYAML gives. Paths
 * are single keys.
 */
public class ConfigurationSection {
    Map<?, ?> m_values;

    public ConfigurationSection(Map<?, ?> values) {
        m_values = values == null ? new LinkedHashMap<>() : values;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = m_values.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    /**
     * Ignores deep, so only the top keys come back; Bukkit, given true, also lists nested paths
     * such as a.b.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : m_values.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }

    public String getString(String path) {
        Object value = m_values.get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = m_values.get(path);
        // A numeric string gives 0 here, where Bukkit parses it.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> ret = new ArrayList<>();
        Object value = m_values.get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Map) {
                    ret.add((Map<?, ?>) item);
                }
            }
        }
        return ret;
    }
}
