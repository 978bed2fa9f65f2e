package gg.belvevia.defense;

import gg.belvevia.defense.commands.AddPlayerCommand;
import gg.belvevia.defense.commands.JoinGameCommand;
import gg.belvevia.defense.commands.LeaveGameCommand;
import gg.belvevia.defense.commands.ListGamesCommand;
import gg.belvevia.defense.commands.PlayerReadyCommand;
import gg.belvevia.defense.commands.ReloadCommand;
import gg.belvevia.defense.commands.SetStageCommand;
import gg.belvevia.defense.config.Configuration;
import gg.belvevia.defense.engine.GameRunner;
import gg.belvevia.defense.games.ScaledWaves;
import gg.belvevia.defense.model.Arena;
import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Instance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin that handles game loading and command processing.
 */
public class Plugin extends JavaPlugin {
    
    // Map names
    HashMap<String, Arena> m_arenas = new HashMap<>();
    // Game types
    ArrayList<Game> m_games = new ArrayList<>();
    
    // Currently running games, specific instances
    HashMap<String, GameRunner> m_runningGames = new HashMap<>();
    // Player/game mappings
    HashMap<Player, GameRunner> m_playerGames = new HashMap<>();
    
    // Handler for game events
    GameEventHandler m_handler = new GameEventHandler();
    /**
     * The economy needs this plugin only for lookups at call time, so building it during field
     * initialisation is fine.
     */
    GameEconomy m_economy = new GameEconomy(this);
    
    public Collection<Instance> getInstances() {
        ArrayList<Instance> ret = new ArrayList<>();
        for(GameRunner runner : m_runningGames.values()) {
            ret.add(runner);
        }
        
        return ret;
    }
    
    /**
     * Arena names
     */
    public Collection<String> arenaNames() {
        return m_arenas.keySet();
    }
    
    /**
     * Print out some debug info
     */
    public void debuginfo() {
        this.getLogger().info("Debug Info:");
        for (Instance instance : getInstances()) {
            this.getLogger().info(" " + instance.getId() + " " + instance.getStage() + " " + instance.getPlayers().size() + " players");
        }
    }
    
    // Override methods, load initial configuration
    @Override
    public void onEnable() {
        getLogger().info("Malloc Defense registered");
        // FINEST lets every log level through for this plugin's logger.
        getLogger().setLevel(Level.FINEST);
        
        // getRunnerForArenaName always uses the first game type, so this list must not be empty
        // when a runner is created.
        m_games.add(new ScaledWaves());
        
        reloadArenas();
        
        // Register our commands
        this.getCommand("join").setExecutor(new JoinGameCommand(this));
        this.getCommand("leave").setExecutor(new LeaveGameCommand(this));
        this.getCommand("ready").setExecutor(new PlayerReadyCommand(this));
        this.getCommand("list").setExecutor(new ListGamesCommand(this));
        this.getCommand("addplayer").setExecutor(new AddPlayerCommand(this));
        this.getCommand("setstage").setExecutor(new SetStageCommand(this));
        this.getCommand("debuginfo").setExecutor(new DebuginfoCommand(this));
        this.getCommand("reload").setExecutor(new ReloadCommand(this));
        
        // Handle player quit events to remove them from game runners
        this.getServer().getPluginManager().registerEvents(new PlayerQuitHandler(), this);
        
        // Register our per-game event handler for miscellaneous event processing
        this.getServer().getPluginManager().registerEvents(m_handler, this);
        
        // Register economy so other plugins can leverage us for money management
        getLogger().info("Registering economy");
        m_economy.register();
    }
    
    // Override methods, stop games and clear state
    @Override
    public void onDisable() {
        getLogger().info("Unloading games...");
        
        // Order all games to stop
        for( GameRunner runner : this.m_runningGames.values() ) {
            // Games are asked to go idle before their players are sent back to the lobby.
            runner.requestTransition(Instance.Stage.Idle);
        }
        
        // Remove all players from all games
        for( Player player : m_playerGames.keySet() ) {
            // The map is only read while this loop runs and is cleared afterwards, so iterating
            // over its keys is fine here.
            m_playerGames.get(player).removePlayer(player);
            this.returnPlayerToLobby(player);
        }
        
        // Clear out our game collections
        m_runningGames.clear();
        m_playerGames.clear();
        m_handler.clear();
        m_arenas.clear();
    }
    
    /**
     * Reloads arena configurations. This may kick players out.
     */
    public void reloadArenas() {
        getLogger().info("Loading arenas...");
        // Writes the bundled config only when no config file exists yet, then reloadConfig rereads
        // the file from disk.
        saveDefaultConfig();
        reloadConfig();
        Configuration config = new Configuration(getConfig());
        
        // Order all games to stop
        for( GameRunner runner : this.m_runningGames.values() ) {
            runner.requestTransition(Instance.Stage.Idle);
        }
        
        // Remove all players from all games
        for( Player player : m_playerGames.keySet() ) {
            m_playerGames.get(player).removePlayer(player);
            this.returnPlayerToLobby(player);
        }
        
        
        // Clear out our game collections
        m_runningGames.clear();
        m_playerGames.clear();
        // Emptying the handler keeps event callbacks from reaching runners that this reload
        // discarded.
        m_handler.clear();
        m_arenas.clear();
        
        // Load arenas
        for( String mapName : config.getMapNames() ) {
            // Arenas are replaced wholesale from the new config; runners are created lazily when
            // someone joins.
            m_arenas.put(mapName, config.getArenaForMap(mapName));
        }
    }
    
    /**
     * Does this thing have a runner for this arena?
     */
    public boolean hasRunnerForArenaName(String arenaName) {
        return m_runningGames.containsKey(arenaName);
    }
    
    /**
     * Add one player into this arena
     */
    public void addPlayerToArena(String arenaName, Player player) {
        // Returns null for an unknown arena name, and the call below would then throw.
        GameRunner runner = getRunnerForArenaName(arenaName);
        runner.addPlayer(player);
        // Each player maps to one runner; adding the player to another arena replaces the old
        // mapping.
        m_playerGames.put(player, runner);
    }
    
    /**
     * Event handler for player quits so we can clean up our game associations
     */
    class PlayerQuitHandler implements Listener {
        @EventHandler
        public void onPlayerQuit(PlayerQuitEvent evt) {
            m_playerGames.remove(evt.getPlayer());
        }
    }
    
    // Public methods
    
    /**
     * Get the game runner for the given arena name, creating it if necessary.
     */
    public GameRunner getRunnerForArenaName(String arenaName) {
        GameRunner ret = null;
        
        // At most one runner exists per arena name; later calls reuse it.
        if( m_runningGames.containsKey(arenaName) ) {
            ret = m_runningGames.get(arenaName);
        } else if( m_arenas.containsKey(arenaName) ) {
            // Load this arena
            getLogger().info("Loading game world " + arenaName);
            
            // Create this world, if needed, to use it for the game
            World gameWorld = getServer().getWorld(arenaName);
            if(gameWorld == null) {
                getLogger().info("Creating game world " + arenaName);
                // Worlds are created without structures so that generated buildings don't appear
                // in the arena.
                gameWorld = (new WorldCreator(arenaName))
                    .generateStructures(false)
                    .createWorld()
                ;
            }
            
            // Create a game runner to facilitate the game
            ret = new GameRunner(
                this, 
                m_games.get(0),
                m_arenas.get(arenaName), 
                gameWorld
            );
            // Registering here lets the shared event handler forward events to the new runner.
            m_handler.addRunner(ret);
            
            // Save the new running game
            m_runningGames.put(arenaName, ret);
            
            getLogger().info("Game ready for " + arenaName);
        }
        
        // Null when the name matches neither a running game nor a configured arena.
        return ret;
    }
    
    /**
     * Place the given player in the game's lobby.
     */
    public void returnPlayerToLobby(Player p) {
        // The config is read fresh each call, so a reload changes the lobby destination right
        // away.
        Configuration config = new Configuration(getConfig());
        World lobby = getServer().getWorld(config.getLobbyName());
        if( lobby == null ) {
            lobby = (new WorldCreator(config.getLobbyName()))
                .generateStructures(false)
                .createWorld()
            ;
        }
        
        // The PLUGIN cause lets other listeners tell this teleport apart from one the player
        // started.
        p.teleport(lobby.getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
    }
    
    /**
     * The game a player associate themselves with, if any
     */
    public GameRunner getRunnerForPlayer(String playerName) {
        // The name must match exactly, not as a prefix of another player's name; null is never a
        // key in m_playerGames, so a player who is offline or not found gets a null runner.
        return this.getRunnerForPlayer(this.getServer().getPlayerExact(playerName));
    }
    
    /**
     * Clear the plugin's record of the game a player is in
     */
    public void removePlayerFromGames(Player player) {
        m_playerGames.remove(player);
    }
    
    /**
     * The game a player associate themselves with, if any
     */
    public GameRunner getRunnerForPlayer(Player p) {
        GameRunner ret = null;
        
        if(m_playerGames.containsKey(p)) {
            ret = m_playerGames.get(p);
        }
        
        return ret;
    }
}
