package org.bukkit.command;

/**
 * Stand-in for Bukkit's executor that completes its own arguments.
 */
public interface TabExecutor extends CommandExecutor, TabCompleter {
}
