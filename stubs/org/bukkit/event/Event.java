package org.bukkit.event;

/**
 * Stand-in for a Bukkit event. Every event here keeps a cancelled flag; the host reads it only
 * for the events that Bukkit lets listeners cancel.
 */
public abstract class Event {
    boolean m_cancelled;

    public boolean isCancelled() {
        return m_cancelled;
    }

    public void setCancelled(boolean cancel) {
        m_cancelled = cancel;
    }
}
