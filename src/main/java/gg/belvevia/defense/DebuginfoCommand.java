package gg.belvevia.defense;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The command to print out debug info
 */
public class DebuginfoCommand implements CommandExecutor {
    
    Plugin m_plugin;
    
    public DebuginfoCommand(Plugin plugin) {
        m_plugin = plugin;
    }
    
    /** Print debug info. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Always reports success, so Bukkit never falls back to printing the command's usage text,
        // whatever arguments were given.
        m_plugin.debuginfo();
        
        // Success
        return true;
    }
}
