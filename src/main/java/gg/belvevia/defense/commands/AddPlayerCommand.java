package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Admin command that puts a named player into an arena's running instance, bypassing the join flow
 * used by JoinGameCommand.
 */
public class AddPlayerCommand implements CommandExecutor {

    Plugin m_plugin;

    public AddPlayerCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // addplayer <arena> <player>

        if (args.length != 2) {
            sender.sendMessage("Usage: addplayer <arena> <player>");
            return true;
        }

        String arenaName = args[0];

        Instance runner = m_plugin.getRunnerForArenaName(arenaName);

        if (runner == null) {
            sender.sendMessage("No such arena '" + arenaName + "'");
            return true;
        }

        // The name must match exactly, so no other player whose name it begins is added; an
        // offline or unknown name hands null straight to addPlayerToArena.
        Player player = m_plugin.getServer().getPlayerExact(args[1]);
        m_plugin.addPlayerToArena(arenaName, player);
        
        return true;
    }

}
