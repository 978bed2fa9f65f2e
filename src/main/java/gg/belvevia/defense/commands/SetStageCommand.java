/*
 * Forces an arena's game runner into a named stage, given as setstage <stage> <arena>. Tab
 * completion offers stage names for the first argument and arena names for the second, both
 * matched by lowercase prefix. onCommand looks up the runner and matches the stage name against
 * the Stage constants, ignoring case. It then asks the runner for the transition and reports when
 * the runner refuses.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;
import gg.belvevia.defense.model.Instance.Stage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class SetStageCommand implements TabExecutor {

    Plugin m_plugin;

    public SetStageCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        ArrayList<String> ret = new ArrayList<String>();

        if (args.length == 1) {
            String proposal = args[0].toLowerCase();

            // getDeclaringClass().getEnumConstants() yields every Stage constant in declaration
            // order, the same set as Stage.values().
            Stage[] stages = Stage.Idle.getDeclaringClass().getEnumConstants();

            for (Stage stage : stages) {
                if (stage.toString().toLowerCase().startsWith(proposal)) {
                    ret.add(stage.toString());
                }
            }
        } else if (args.length == 2) {
            // The second argument is the arena, so its prefix is matched against arena names
            // rather than stages.
            String proposal = args[1].toLowerCase();

            // go through the list of all instance names
            for (String instanceName : m_plugin.arenaNames()) {
                if (instanceName.toLowerCase().startsWith(proposal)) {
                    ret.add(instanceName);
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
        // Usage: setstage <stage> <arena>

        if (args.length != 2) {
            sender.sendMessage("Usage: setstage <stage> <arena>");
            return true;
        }

        // The arena is resolved before the stage, so an unknown arena is reported even when the
        // stage name is also wrong.
        Instance runner = m_plugin.getRunnerForArenaName(args[1]);

        if (runner == null) {
            sender.sendMessage("Unknown arena " + args[1]);
            return true;
        }

        // Lowercasing both sides lets "playing" or "PLAYING" pick the constant whose toString
        // lowercases to the same text.
        String stateName = args[0].toLowerCase();

        Stage decodedStage = null;
        Stage[] stages = Stage.Idle.getDeclaringClass().getEnumConstants();

        for (Stage stage : stages) {
            if (stage.toString().toLowerCase().equals(stateName)) {
                decodedStage = stage;
                break;
            }
        }

        if (decodedStage != null) {
            sender.sendMessage("Requesting transition to " + decodedStage);

            // The runner decides whether the move is allowed; a false result is reported to the
            // sender.
            if (!runner.requestTransition(decodedStage)) {
                sender.sendMessage("Could not transition to " + decodedStage);
                // Returning false here, and for an unknown stage, also makes Bukkit print the
                // usage text, whereas the usage and arena checks above return true.
                return false;
            }

            return true;
        } else {
            sender.sendMessage("Unknown state " + stateName);
            return false;
        }
    }

}
