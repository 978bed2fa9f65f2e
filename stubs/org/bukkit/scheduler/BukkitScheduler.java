package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: tasks wait for the ticks that the host lets pass.
 */
public class BukkitScheduler {
    long m_currentTick = 0;
    long m_lastId = 0;
    PriorityQueue<BukkitTask> m_queue = new PriorityQueue<>(
        Comparator.comparingLong((BukkitTask t) -> t.m_tick).thenComparingLong(t -> t.m_id));

    /**
     * Runs the task after the given number of ticks, at least one.
     */
    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // The plugin argument is ignored; Bukkit records it as the task's owner.
        BukkitTask ret = new BukkitTask(task, m_currentTick + Math.max(1, delay), ++m_lastId);
        m_queue.add(ret);
        return ret;
    }

    /**
     * Host part: one tick passes, and the tasks due by then run in the order they were scheduled.
     */
    public void tick() {
        m_currentTick++;
        while (!m_queue.isEmpty() && m_queue.peek().m_tick <= m_currentTick) {
            BukkitTask task = m_queue.poll();
            if (!task.m_cancelled) {
                try {
                    task.m_task.run();
                } catch (RuntimeException e) {
                    Bukkit.getServer().getLogger().log(Level.WARNING, "Task #" + task.m_id + " generated an exception", e);
                }
            }
        }
    }
}
