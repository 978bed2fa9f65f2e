package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a command that a plug-in declares in its plugin.yml.
 */
public class PluginCommand extends Command {
    CommandExecutor m_executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        m_executor = executor;
    }

    public CommandExecutor getExecutor() {
        return m_executor;
    }

    /**
     * Runs the executor; when it returns false the sender is shown the usage.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission or enabled-plug-in check is made here, unlike Bukkit.
        boolean ret = m_executor.onCommand(sender, this, label, args);
        if (!ret && m_usage != null) {
            sender.sendMessage(m_usage.replace("<command>", label));
        }
        return ret;
    }

    /**
     * The executor's completions when it is a TabCompleter, else none.
     */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (m_executor instanceof TabCompleter) {
            return ((TabCompleter) m_executor).onTabComplete(sender, this, label, args);
        }
        return new ArrayList<>();
    }
}
