package org.bukkit.scheduler;

/**
 * Stand-in for a scheduled task: it runs at its tick unless cancelled first.
 */
public class BukkitTask {
    Runnable m_task;
    long m_tick;
    long m_id;
    boolean m_cancelled;

    BukkitTask(Runnable task, long tick, long id) {
        m_task = task;
        m_tick = tick;
        m_id = id;
    }

    public void cancel() {
        m_cancelled = true;
    }
}
