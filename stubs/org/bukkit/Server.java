package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Spigot server, the host of the plug-in: it loads the plug-in from plugin.yml,
 * keeps worlds, online players, commands, boss bars and the server managers, and prints the log
 * and every message that players are sent.
 */
public class Server {
    File m_folder;
    PrintStream m_out;
    Handler m_handler;
    Logger m_logger;
    Map<String, World> m_worlds = new LinkedHashMap<>();
    Map<String, Player> m_players = new LinkedHashMap<>();
    Map<String, PluginCommand> m_commands = new HashMap<>();
    List<JavaPlugin> m_plugins = new ArrayList<>();
    List<BossBar> m_bossBars = new ArrayList<>();
    PluginManager m_pluginManager = new PluginManager();
    ServicesManager m_servicesManager = new ServicesManager();
    BukkitScheduler m_scheduler = new BukkitScheduler();
    ScoreboardManager m_scoreboardManager = new ScoreboardManager();
    CommandSender m_consoleSender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /**
     * A server in the given folder that prints to the given stream; the world "world" exists from
     * the start.
     */
    public Server(File folder, PrintStream out) {
        m_folder = folder;
        m_out = out;
        m_handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (isLoggable(record)) {
                    print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
                    if (record.getThrown() != null) {
                        record.getThrown().printStackTrace(m_out);
                    }
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        m_handler.setLevel(Level.INFO);
        m_logger = createLogger("Server");
        Bukkit.setServer(this);
        createWorld("world");
    }

    /**
     * A logger that prints on this server's console.
     */
    public Logger createLogger(String name) {
        Logger logger = new Logger(name, null) {
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(m_handler);
        return logger;
    }

    public void print(String line) {
        m_out.println(line);
    }

    public Logger getLogger() {
        return m_logger;
    }

    /**
     * Loads the plug-in that plugin.yml on the classpath names, registers its commands under their
     * names and as "plugin:name", and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        m_logger.info("Loading " + name + " v" + description.get("version"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(m_folder, "plugins/" + name));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
            PluginCommand command = new PluginCommand(c.getKey(), (String) c.getValue().get("usage"));
            m_commands.put(c.getKey(), command);
            m_commands.put(name + ":" + c.getKey(), command);
        }
        m_plugins.add(plugin);
        m_logger.info("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Disables the plug-ins.
     */
    public void stop() {
        for (JavaPlugin plugin : m_plugins) {
            m_logger.info("Disabling " + plugin.getName());
            plugin.onDisable();
        }
        m_plugins.clear();
    }

    public PluginCommand getPluginCommand(String name) {
        return m_commands.get(name);
    }

    /**
     * Runs a command line without its slash; an exception is logged and the sender told of an
     * internal error.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = m_commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            m_logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /**
     * The completions for the last argument of a command line without its slash.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = m_commands.get(words[0].toLowerCase());
        return command == null ? new ArrayList<>() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public CommandSender getConsoleSender() {
        return m_consoleSender;
    }

    public World getWorld(String name) {
        return m_worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(m_worlds.values());
    }

    /**
     * The world of that name, made and registered when there is none.
     */
    public World createWorld(String name) {
        return m_worlds.computeIfAbsent(name, World::new);
    }

    public Player getPlayer(String name) {
        return name == null ? null : m_players.get(name.toLowerCase());
    }

    /**
     * The online player of exactly that name, in any case; the stand-in's getPlayer matches no
     * prefix either.
     */
    public Player getPlayerExact(String name) {
        return getPlayer(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(m_players.values());
    }

    /**
     * Host part: a player connects and stands at the spawn of "world".
     */
    public Player connect(String name) {
        Player player = new Player(name, getWorld("world").getSpawnLocation(), m_scoreboardManager.getMainScoreboard());
        m_players.put(name.toLowerCase(), player);
        m_logger.info(name + " joined the game");
        return player;
    }

    /**
     * Host part: the quit event is fired while the player is still online, then they go offline.
     */
    public void quit(Player player) {
        m_pluginManager.callEvent(new PlayerQuitEvent(player));
        m_players.remove(player.getName().toLowerCase());
        m_logger.info(player.getName() + " left the game");
    }

    /**
     * Always SURVIVAL here; Bukkit reports the server's configured default.
     */
    public GameMode getDefaultGameMode() {
        return GameMode.SURVIVAL;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        m_bossBars.add(bar);
        return bar;
    }

    public List<BossBar> getBossBars() {
        return m_bossBars;
    }

    public PluginManager getPluginManager() {
        return m_pluginManager;
    }

    public ServicesManager getServicesManager() {
        return m_servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return m_scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return m_scoreboardManager;
    }
}
