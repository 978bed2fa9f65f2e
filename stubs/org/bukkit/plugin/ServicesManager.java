package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's services manager: providers registered per service class.
 */
public class ServicesManager {
    record Registration(Class<?> service, Object provider, ServicePriority priority) {
    }

    List<Registration> m_registrations = new ArrayList<>();

    /**
     * The plugin is ignored; Bukkit keeps it with the registration.
     */
    public <T> void register(Class<T> service, T provider, JavaPlugin plugin, ServicePriority priority) {
        m_registrations.add(new Registration(service, provider, priority));
    }

    /**
     * The provider of the highest priority, or null when none is registered.
     */
    public <T> T load(Class<T> service) {
        Registration best = null;
        for (Registration r : m_registrations) {
            if (r.service() == service && (best == null || r.priority().compareTo(best.priority()) > 0)) {
                best = r;
            }
        }
        return best == null ? null : service.cast(best.provider());
    }
}
