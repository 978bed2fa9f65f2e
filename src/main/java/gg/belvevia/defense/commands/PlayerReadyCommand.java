/*
 * Toggles the sending player's ready state in whichever game runner the plugin finds for them, and
 * tells them when they are in no game.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerReadyCommand implements CommandExecutor {

    Plugin m_plugin;

    public PlayerReadyCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player)sender;

            Instance runner = m_plugin.getRunnerForPlayer(player);

            if (runner != null) {
                runner.togglePlayerReady(player);
            } else {
                sender.sendMessage("You are not part of any game.");
            }
            return true;
        } else {
            sender.sendMessage("You must be a player to use this command.");
            // Returning false for a non-player sender also makes Bukkit show the command's usage
            // text, unlike the player path, which always returns true.
            return false;
        }
    }

}
