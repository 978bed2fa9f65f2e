package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: it registers listeners and passes events to them.
 */
public class PluginManager {
    record RegisteredListener(Listener listener, Method method) {
    }

    List<RegisteredListener> m_listeners = new ArrayList<>();

    /**
     * Keeps each @EventHandler method of the listener that takes one event, public class or not.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                m_listeners.add(new RegisteredListener(listener, method));
            }
        }
    }

    /**
     * Passes the event to every handler whose parameter type it is an instance of; a handler that
     * throws is logged and the others still run.
     */
    public void callEvent(Event event) {
        // Runs in registration order; Bukkit sorts by EventPriority and honours ignoreCancelled,
        // which this stub lacks.
        for (RegisteredListener r : m_listeners) {
            if (r.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    r.method().invoke(r.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Bukkit.getServer().getLogger().log(Level.SEVERE,
                        "Could not pass event " + event.getClass().getSimpleName() + " to " + r.method(), e.getCause());
                }
            }
        }
    }
}
