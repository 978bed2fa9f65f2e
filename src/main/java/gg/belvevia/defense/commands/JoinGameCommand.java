/*
 * Lets a player join a named arena by command and offers arena names for tab completion.
 * onTabComplete filters the plugin's arena names by the typed prefix, ignoring case. onCommand
 * checks that the sender is a player and that the plugin has a runner for the name before handing
 * the player to addPlayerToArena.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class JoinGameCommand implements TabExecutor {

    Plugin m_plugin;

    public JoinGameCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        ArrayList<String> ret = new ArrayList<String>();

        if (args.length == 1) {
            // Both the typed text and each arena name are lowercased, so typing "ar" offers an
            // arena named "Arena1", and the suggestion keeps its original casing.
            String proposal = args[0].toLowerCase();

            // Present a list of all loaded arenas
            Iterator<String> arenaNames = m_plugin.arenaNames().iterator();

            while (arenaNames.hasNext()) {
                String arena = arenaNames.next();

                if (arena.toLowerCase().startsWith(proposal)) {
                    ret.add(arena);
                }
            }
        } else if (args.length == 0) {
            // Present a list of all loaded arenas
            Iterator<String> arenaNames = m_plugin.arenaNames().iterator();

            while (arenaNames.hasNext()) {
                String arena = arenaNames.next();
                ret.add(arena);
            }
        }

        return ret;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // join <game>

        if (args.length != 1) {
            sender.sendMessage("Usage: join <game>");
            // Returning true even on bad usage stops Bukkit from also printing the command's
            // registered usage text.
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player)sender;
            String arenaName = args[0];

            sender.sendMessage("Joining arena '"+arenaName+"'...");

            Instance runner = m_plugin.getRunnerForArenaName(arenaName);

            // The runner is checked first so that an unknown name is reported to the sender
            // instead of being passed on to addPlayerToArena.
            if (runner == null) {
                sender.sendMessage("No such arena '"+arenaName+"'");
                return true;
            }

            m_plugin.addPlayerToArena(arenaName, player);
        } else {
            sender.sendMessage("Only players may use this command.");
        }

        return true;
    }

}
