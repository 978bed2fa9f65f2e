package org.bukkit.command;

/**
 * Stand-in for a Bukkit command: its name and usage.
 */
public abstract class Command {
    String m_name;
    String m_usage;

    protected Command(String name, String usage) {
        m_name = name;
        m_usage = usage;
    }

    public String getName() {
        return m_name;
    }
}
