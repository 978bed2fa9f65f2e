/*
 * Removes the sending player from their current game and sends them back to the lobby. The runner
 * is found through the player, and its removePlayer runs first. The plugin then clears the player
 * from its games and returns them to the lobby. Console senders are refused.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveGameCommand implements CommandExecutor {

    Plugin m_plugin;

    public LeaveGameCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;

            Instance runner = m_plugin.getRunnerForPlayer(player);

            if (runner == null) {
                sender.sendMessage("You are not currently in a game.");
                return true;
            }
            
            runner.removePlayer(player);
            m_plugin.removePlayerFromGames(player);
            m_plugin.returnPlayerToLobby(player);
        } else {
            sender.sendMessage("Only players may use this command.");
        }

        return true;
    }

}
