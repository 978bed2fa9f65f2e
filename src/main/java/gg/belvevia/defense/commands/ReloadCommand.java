/*
 * Tells the sender that a reload is starting and asks the plugin to reload its arenas. Any sender,
 * including the console, may run it, and it always returns true.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    Plugin m_plugin;

    public ReloadCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage("Reloading arenas...");

        m_plugin.reloadArenas();

        return true;
    }

}
