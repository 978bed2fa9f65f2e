package de.tr7zw.nbtapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NBT-API's compound tag: named values and nested compounds.
 */
public class NBTCompound {
    Map<String, Object> m_values;

    NBTCompound(Map<String, Object> values) {
        m_values = values;
    }

    public boolean hasKey(String key) {
        return m_values.containsKey(key);
    }

    /**
     * 0 when the key holds no integer.
     */
    public Integer getInteger(String key) {
        Object value = m_values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void setInteger(String key, Integer value) {
        m_values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public NBTCompound getCompound(String key) {
        Object value = m_values.get(key);
        return value instanceof Map ? new NBTCompound((Map<String, Object>) value) : null;
    }

    /**
     * The nested compound of that name, made empty when there is none.
     */
    @SuppressWarnings("unchecked")
    public NBTCompound addCompound(String key) {
        return new NBTCompound((Map<String, Object>) m_values.computeIfAbsent(key, k -> new HashMap<String, Object>()));
    }
}
