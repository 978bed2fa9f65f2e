/*
 * Prints each loaded arena to the sender as a chat line with its current stage and a clickable
 * [Join] button. For each arena name from the plugin, a stage label and color are taken from the
 * arena's runner when one exists. The line is then built as chat components and sent through the
 * sender's spigot interface.
 */
package gg.belvevia.defense.commands;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Instance;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListGamesCommand implements CommandExecutor {

    Plugin m_plugin;

    public ListGamesCommand(Plugin plugin) {
        m_plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage("Available games:");
        
        // List all names of loaded arenas
        java.util.Iterator<String> arenaNames = m_plugin.arenaNames().iterator();

        while (arenaNames.hasNext()) {
            String arenaName = arenaNames.next();

            // These defaults stand for arenas that have no runner yet, so they read as ready to
            // play in white.
            String stageName = "Ready to play";
            ChatColor stageColor = ChatColor.WHITE;

            if (m_plugin.hasRunnerForArenaName(arenaName)) {
                Instance runner = m_plugin.getRunnerForArenaName(arenaName);
    
                switch (runner.getStage()) {
                    case Idle: {
                        stageColor = ChatColor.WHITE;
                        stageName = "Open";
                        break;
                    }
                    case Warmup: {
                        stageColor = ChatColor.YELLOW;
                        // Warmup and Countdown show the same text; for example, three joined
                        // players give "3 players warming up" in yellow.
                        stageName = "" + runner.getPlayers().size() + " players warming up";
                        break;
                    }
                    case Countdown: {
                        stageColor = ChatColor.YELLOW;
                        stageName = "" + runner.getPlayers().size() + " players warming up";
                        break;
                    }
                    case Playing: {
                        stageColor = ChatColor.GOLD;
                        stageName = "" + runner.getPlayers().size() + " players";
                        break;
                    }
                    case GameOver: {
                        stageColor = ChatColor.RED;
                        stageName = "Cleaning up...";
                        break;
                    }
                }
            }

            // Each append keeps the formatting of the part before it unless that part overrides
            // it. The bold set on the arena name therefore carries on to the later parts, and the
            // italic set on the stage also reaches [Join].
            BaseComponent[] message = new ComponentBuilder()
                .append(" " + arenaName).color(ChatColor.LIGHT_PURPLE).bold(true)
                .append(" - ").color(ChatColor.WHITE)
                .append(stageName).color(stageColor).italic(true)
                .append(" [Join] ").color(ChatColor.GOLD).bold(true)
                    .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/malloc-defense:join " + arenaName))
                .create();
            sender.spigot().sendMessage(message);
        }

        return true;
    }

}
