/*
 * Runs one game in a single world as a stage machine: a join moves Idle to Warmup, everyone being
 * ready moves to Countdown, the countdown starts Playing, and a cleared wave returns to Warmup
 * while a win or an exploded bomb leads to GameOver and then Idle. Every change goes through
 * requestTransition, which checks validateTransition, runs the matching enter method and only then
 * stores the stage. Damage and death events update mob, player and fuse state shared through one
 * GameState, and periodic TickTasks, started and stopped by the enter methods, drive fuse decay,
 * respawns, countdowns and bomb effects.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.Plugin;
import gg.belvevia.defense.model.Arena;
import gg.belvevia.defense.model.Game;
import gg.belvevia.defense.model.Instance;
import gg.belvevia.defense.model.Spawner;
import gg.belvevia.defense.model.Waypoint;
import gg.belvevia.defense.ui.BossBars;
import gg.belvevia.defense.ui.Items;
import gg.belvevia.defense.ui.Sidebars;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class GameRunner implements Instance {

    /**
     * Bundles this runner with its managers and fuse; the bars and sidebars are constructed from
     * it and are refreshed with update() after changes made here.
     */
    GameState m_state;

    Arena m_arena;
    Game m_game;
    /**
     * Current stage; only requestTransition writes it, and only after the matching enter method
     * has returned true.
     */
    Stage m_stage;
    Plugin m_plugin;
    MobManager m_mobs;
    WaveManager m_waves;
    PlayerManager m_players;
    BombFuse m_bombFuse;
    Logger m_log;

    /**
     * Built in the constructor but not started there; the enter methods and the bomb explosion
     * start or stop them, and enterIdle stops all six.
     */
    TickTask m_fuseTask;
    TickTask m_countdownTask;
    TickTask m_lobbyReturnTask;
    TickTask m_bombSmokeTask;
    TickTask m_bombCrackleTask;
    TickTask m_playerRespawnTask;

    BossBars m_bars;
    Sidebars m_sidebars;
    World m_world;

    /**
     * Resolves arena coordinates in this runner's world, since a Waypoint carries only x, y and z.
     */
    Location getLocation(Waypoint waypoint) {
        return new Location(m_world, waypoint.getX(), waypoint.getY(), waypoint.getZ());
    }

    /**
     * Only logs a warning on a mismatch; the world's rule is left unchanged. The rule's value is
     * compared with equals against the boxed boolean.
     */
    void validateGameRule(GameRule rule, boolean value) {
        if (!m_world.getGameRuleValue(rule).equals(value)) {
            m_log.warning("Game rule " + rule + " is not " + value);
        }
    }

    void validateGameRules() {
        validateGameRule(GameRule.DO_MOB_LOOT, false);
        validateGameRule(GameRule.ANNOUNCE_ADVANCEMENTS, false);
        validateGameRule(GameRule.DISABLE_RAIDS, true);
        validateGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        validateGameRule(GameRule.DO_ENTITY_DROPS, false);
        validateGameRule(GameRule.DO_FIRE_TICK, false);
        validateGameRule(GameRule.DO_INSOMNIA, false);
        validateGameRule(GameRule.DO_WEATHER_CYCLE, false);
        validateGameRule(GameRule.SPECTATORS_GENERATE_CHUNKS, false);
    }

    @Override
    public GameState getState() {
        return m_state;
    }

    /**
     * Managers and the fuse are created before GameState because it takes them, and GameState
     * before the bars and sidebars because they take it.
     */
    public GameRunner(Plugin plugin, Game game, Arena arena, World world) {
        m_plugin = plugin;
        m_game = game;
        m_world = world;
        m_arena = arena;
        m_stage = Stage.Idle;
        m_mobs = new MobManager();
        m_waves = new WaveManager(m_game);
        m_players = new PlayerManager();
        m_bombFuse = new BombFuse();

        m_state = new GameState(this, m_waves, m_game, m_mobs, m_bombFuse, m_players);

        m_bars = new BossBars(m_state);
        m_sidebars = new Sidebars(m_state, m_plugin.getServer().getScoreboardManager());

        m_log = m_plugin.getLogger();

        // While the fuse is lit, each run removes one step, so a bomb that stops being hit burns
        // back down; once the count reaches 0, isLit is false and decay stops.
        m_fuseTask = new TickTask(m_plugin, () -> {
            if (m_bombFuse.isLit()) {
                m_bombFuse.tickDecay();
                m_bars.update();
                m_sidebars.update();
            }
        }, 80);

        // Advances the respawn timers, then returns each player who is ready back to Playing; the
        // title and teleport to world spawn happen only if PlayerManager accepts that change.
        m_playerRespawnTask = new TickTask(m_plugin, () -> {
            m_players.tickRespawnCounters();
            for (Player p : m_players.getPlayers()) {
                if (m_players.readyToRespawn(p)) {
                    if (m_players.requestTransition(p, PlayerManager.State.Playing)) {
                        sendRespawnTitle(p);
                        p.teleport(m_world.getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
                    }
                }
            }
            m_bars.update();
        }, 20);

        m_countdownTask = new TickTask(m_plugin, () -> {
            // Starts at 10 from enterCountdown: the runs announce 10 down to 1 and decrement after
            // each, so progress goes 0.9 down to 0, and the eleventh run, seeing 0, requests
            // Playing.
            if (m_warmupCountdown == 0) {
                requestTransition(Stage.Playing);
            } else {
                BaseComponent[] message = new ComponentBuilder()
                        .append("Starting game in ")
                        .color(ChatColor.LIGHT_PURPLE)
                        .append("" + m_warmupCountdown)
                        .color(ChatColor.AQUA)
                        .bold(true)
                        .create();
                broadcastMessage(message);

                m_warmupCountdown--;
                m_bars.setCountdownProgress((double)m_warmupCountdown / 10);
                m_bars.update();
                m_sidebars.update();
            }
        }, 20);

        m_lobbyReturnTask = new TickTask(m_plugin, () -> {
            // Same pattern with 60 from enterGameOver; the run that sees 0 removes every player,
            // sends each to the lobby and requests Idle.
            if (m_gameEndCountdown == 0) {
                // Loops over a copy because removePlayer takes each player out of the collection
                // being walked.
                for (Player p : new ArrayList<>(m_players.getPlayers())) {
                    removePlayer(p);
                    m_plugin.removePlayerFromGames(p);
                    m_plugin.returnPlayerToLobby(p);
                }
                requestTransition(Stage.Idle);
            } else {
                BaseComponent[] message = new ComponentBuilder()
                .append("Game is ending in ")
                .color(ChatColor.LIGHT_PURPLE)
                .append("" + m_gameEndCountdown)
                .color(ChatColor.RED)
                .bold(true)
                .create();
                broadcastMessage(message);

                m_gameEndCountdown--;
                m_bars.setCountdownProgress((double)m_gameEndCountdown / 60);
                m_bars.update();
                m_sidebars.update();
            }
        }, 20);

        // Started only when the bomb explodes and stopped by enterIdle, so smoke and flames at the
        // bomb target last through GameOver.
        m_bombSmokeTask = new TickTask(m_plugin, () -> {
            Location targetLoc = getLocation(m_arena.bombTarget());
            m_world.spawnParticle(Particle.SMOKE_LARGE, targetLoc, 135, 4.0, 2.0, 4.0, 1.0);
            m_world.spawnParticle(Particle.SMALL_FLAME, targetLoc, 130, 3.0, 2.0, 3.0, 1.0);
        }, 5);

        m_bombCrackleTask = new TickTask(m_plugin, () -> {
            Location targetLoc = getLocation(m_arena.bombTarget());
            m_world.playSound(targetLoc, Sound.BLOCK_CAMPFIRE_CRACKLE, SoundCategory.NEUTRAL, 1f, 1f);
        }, 35);

        validateGameRules();
    }

    /**
     * Steps left for the countdown and lobby-return tasks; set by enterCountdown and enterGameOver
     * and decremented once per task run.
     */
    int m_warmupCountdown = 0;
    int m_gameEndCountdown = 0;

    public void handleEntityRetargeting(EntityTargetEvent evt) {
        m_mobs.handleEntityRetarget(evt);
    }

    @Override
    public void spendMoney(Player p, int amount) {
        // The amount is recorded as this player's expense in PlayerManager.
        m_players.addPlayerExpenses(p, amount);
        m_sidebars.update();
    }

    /**
     * Counts coins as picked up in GameState; the dropped side of the tally is added in
     * handleEntityDeath.
     */
    public void depositCoins(int amount) {
        m_state.addPickedUpCoins(amount);
        m_sidebars.update();
    }

    /**
     * MobManager handles the event first and reports through bombWasHit; the bomb branch runs only
     * until the fuse explodes, after which further bomb hits reach the else branch and are ignored
     * unless the victim is a player.
     */
    public void handleEntityDamage(EntityDamageEvent evt) {
        m_mobs.handleEntityDamage(evt);

        if (m_mobs.bombWasHit() && !m_bombFuse.isExploded()) {
            // This branch treats the event as an entity-on-entity hit so the damager can be found
            // and made glowing.
            EntityDamageByEntityEvent entityEvt = (EntityDamageByEntityEvent) evt;
            m_log.info("Target attacked!");
            entityEvt.getDamager().setGlowing(true);
            // One hit is one fuse step; at count 10, a hit makes 11, which exceeds the target of
            // 10 and triggers the explosion below.
            m_bombFuse.tickLit();
            m_world.playSound(getLocation(m_arena.bombTarget()), Sound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR, 1.5f, 0.9f);

            m_bars.update();
            m_sidebars.update();

            if (m_bombFuse.isExploded()) {
                m_world.strikeLightningEffect(getLocation(m_arena.bombTarget()));
                m_world.playSound(getLocation(m_arena.bombTarget()), Sound.ENTITY_GENERIC_EXPLODE, SoundCategory.NEUTRAL, 1.3f, 1f);
                m_world.spawnParticle(Particle.EXPLOSION_HUGE, getLocation(m_arena.bombTarget()), 8, 5.0, 2.0, 5.0);

                BaseComponent[] message = new ComponentBuilder()
                        .append("The bomb blew up!")
                        .color(ChatColor.RED)
                        .bold(true)
                        .create();
                broadcastMessage(message);
                // Leaves Playing for GameOver; the smoke and crackle tasks started next keep
                // running until enterIdle stops them.
                requestTransition(Stage.GameOver);

                m_bombSmokeTask.start();
                m_bombCrackleTask.start();
            }
        } else {
            if (evt.getEntity() instanceof Player) {
                Player player = (Player) evt.getEntity();

                // Players are immune to each others damage
                if (evt instanceof EntityDamageByEntityEvent) {
                    EntityDamageByEntityEvent entityEvt = (EntityDamageByEntityEvent) evt;
                    if (entityEvt.getDamager() instanceof Player) {
                        evt.setCancelled(true);
                        return;
                    } else if (entityEvt.getDamager() instanceof Projectile) {
                        Projectile asProjectile = (Projectile) entityEvt.getDamager();
                        if (asProjectile.getShooter() instanceof Player) {
                            evt.setCancelled(true);
                            return;
                        }
                    }
                }

                // A lethal hit during play is turned into a respawnable death
                if (m_players.contains(player) && player.getHealth() - evt.getFinalDamage() <= 0) {
                    // Outside Playing the lethal damage is not cancelled and applies normally;
                    // during Playing, health 4 with final damage 6 gives -2, so the hit is
                    // cancelled and handled as a death.
                    if (m_stage == Stage.Playing) {
                        evt.setCancelled(true);
                        handlePlayerDeath(player);
                    }
                }
            }
        }
    }

    /**
     * Resets fuse, waves, mobs and balances, stops every task and moves all players to the Idle
     * player state, so the next Warmup begins from a fresh game.
     */
    private boolean enterIdle() {
        m_bombFuse.reset();
        m_waves.reset();
        m_mobs.clear();
        m_bombSmokeTask.stop();
        m_bombCrackleTask.stop();

        m_players.requestTransitionForAll(PlayerManager.State.Idle);

        m_fuseTask.stop();
        m_countdownTask.stop();
        m_lobbyReturnTask.stop();
        m_playerRespawnTask.stop();

        m_state.resetBalances();
        return true;
    }

    /**
     * Random per runner, giving each game instance its own identity through getId.
     */
    UUID m_id = UUID.randomUUID();
    @Override
    public UUID getId() {
        return m_id;
    }

    @Override
    public Collection<Player> getPlayers() {
        return m_players.getPlayers();
    }

    /**
     * Advances to the next wave, puts each player back in play at spawn, clears their ready flags
     * and heals them; the respawn task is started so players who died in the last wave can return
     * during Warmup.
     */
    private boolean enterWarmup() {
        m_waves.next();

        for (Player p : m_players.getPlayers()) {
            if (m_players.requestTransition(p, PlayerManager.State.Playing)) {
                p.teleport(m_world.getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
            }
            m_players.setReady(p, false);
            m_players.healPlayer(p);
        }

        // Clicking [Here] runs the plugin's ready command as the clicking player.
        BaseComponent[] message = new ComponentBuilder()
                .append("Click")
                .color(ChatColor.LIGHT_PURPLE)
                .append(" [Here] ")
                .color(ChatColor.GOLD)
                .bold(true)
                .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/malloc-defense:ready"))
                .append("when ready.")
                .color(ChatColor.LIGHT_PURPLE)
                .create();
        broadcastMessage(message);

        // Leftover mobs are cleared before the next wave begins.
        m_mobs.clear();
        m_playerRespawnTask.start();
        return true;
    }

    @Override
    public void togglePlayerReady(Player p) {
        setPlayerReady(p, !m_players.isReady(p));
    }

    void clearReadyState() {
        for (Player p : m_players.getPlayers()) {
            setPlayerReady(p, false);
        }
    }

    /**
     * Broadcasts only when a player becomes ready, not when they become unready; the bar and
     * sidebar refresh and the all-ready check run on every call, and once everyone is ready
     * Countdown is requested.
     */
    public void setPlayerReady(Player p, boolean isReady) {
        if (isReady != m_players.isReady(p)) {
            if (isReady) {
                BaseComponent[] message = new ComponentBuilder()
                        .append(p.getName())
                        .bold(true)
                        .append(" is ready!")
                        .color(ChatColor.AQUA)
                        .italic(true)
                        .create();
                broadcastMessage(message);
            }

            m_players.setReady(p, isReady);
        }

        m_bars.update();
        m_sidebars.update();

        if (m_players.isEveryoneReady()) {
            requestTransition(Stage.Countdown);
        }
    }

    /**
     * Starts the ten-step countdown with a full progress bar; the respawn task is started as well,
     * so dead players can still come back before play.
     */
    private boolean enterCountdown() {
        m_warmupCountdown = 10;
        m_bars.setCountdownProgress(1);
        m_countdownTask.start();
        m_playerRespawnTask.start();

        return true;
    }

    /**
     * m_stage still holds the previous stage while this runs. It spawns the bomb target, puts each
     * player in play at spawn, replaces the countdown task with fuse decay and spawns the current
     * batch.
     */
    private boolean enterPlaying() {
        m_log.info("Starting wave " + m_waves.currentWaveNum());
        m_mobs.spawnTarget(getLocation(m_arena.bombTarget()));

        for (Player p : m_players.getPlayers()) {
            if (m_players.requestTransition(p, PlayerManager.State.Playing)) {
                p.teleport(m_world.getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
            }
        }

        m_countdownTask.stop();
        m_fuseTask.start();
        m_playerRespawnTask.start();
        spawnNextBatch();
        return true;
    }

    /**
     * Sets 60 lobby-return steps and stops the countdown, fuse and respawn tasks; the bomb effect
     * tasks are left running if started.
     */
    private boolean enterGameOver() {
        m_gameEndCountdown = 60;
        m_lobbyReturnTask.start();
        m_countdownTask.stop();
        m_fuseTask.stop();
        m_playerRespawnTask.stop();
        return true;
    }

    @Override
    public Stage getStage() {
        return m_stage;
    }

    /**
     * A new GameSpawner is built for each batch, so the spawnpoint rotation starts again from the
     * first spawnpoint every batch.
     */
    private void spawnNextBatch() {
        m_log.info("Spawning batch " + m_waves.currentBatchNum());
        Spawner spawner = new GameSpawner(m_world, m_arena, m_mobs);
        m_waves.currentWave().spawnBatch(spawner, m_waves.currentBatchNum());

        m_bars.update();
        m_sidebars.update();
    }

    private void handlePlayerDeath(Player player) {
        // Nothing is announced unless PlayerManager accepts the move to Dead; a rejected move
        // sends no lightning, message or title.
        if (m_players.requestTransition(player, PlayerManager.State.Dead)) {
            m_world.strikeLightningEffect(player.getLocation());

            BaseComponent[] message = new ComponentBuilder()
                    .append(player.getName())
                    .append(" has ")
                    .color(ChatColor.LIGHT_PURPLE)
                    .append("DIED!")
                    .color(ChatColor.RED)
                    .bold(true)
                    .append(" :(")
                    .color(ChatColor.LIGHT_PURPLE)
                    .create();
            broadcastMessage(message);

            sendDeathTitle(player);

            m_log.info("Remaining players " + m_players.remainingPlayers());
        }
    }

    public void handleEntityDeath(Entity entity) {
        // Ignore extraneous deaths, and deaths outside play such as after the bomb blew up
        if (m_stage == Stage.Playing && m_mobs.killMob(entity)) {
            // Drop 60 coins in stacks
            final int COIN_STACK_SIZE = 5;
            // Sixty coins in stacks of 5 gives 12 drops, each added to the dropped-coins total as
            // it is dropped.
            int coinsToDrop = 60;
            while (coinsToDrop > 0) {
                int droppedCoins = Math.min(coinsToDrop, COIN_STACK_SIZE);

                ItemStack coins = Items.makeCoins();
                coins.setAmount(droppedCoins);

                coinsToDrop -= droppedCoins;

                m_state.addDroppedCoins(droppedCoins);
                m_sidebars.update();
                m_world.dropItem(entity.getLocation(), coins);
            }

            m_bars.update();
            m_sidebars.update();

            // The next batch starts when three or fewer mobs are left, so batches overlap; the
            // last batch of a wave waits until no mobs remain before Warmup or the win.
            if (m_mobs.remainingMobs() <= 3) {
                m_log.info("Starting next batch!");

                // On the last batch with 1 to 3 mobs still alive nothing happens yet; each later
                // death checks again, and only the death that empties the mob list wins the game
                // or starts Warmup.
                if (m_waves.isLastBatch()) {
                    if (m_waves.isLastWave() && m_mobs.empty()) {
                        BaseComponent[] message = new ComponentBuilder()
                                .append("You Won!")
                                .color(ChatColor.LIGHT_PURPLE)
                                .bold(true)
                                .create();
                        broadcastMessage(message);

                        requestTransition(Stage.GameOver);
                    } else if (m_mobs.empty()) {
                        requestTransition(Stage.Warmup);
                    }
                } else {
                    // The batch number is advanced before spawning, so spawnNextBatch logs and
                    // spawns the new batch.
                    m_waves.nextBatch();
                    spawnNextBatch();
                }
            } else {
                m_log.fine("Living mobs remaining: " + m_mobs.remainingMobs());
            }
        }
    }

    /**
     * Runs only the enter method for the target stage and returns its result; m_stage is not
     * changed here, and a request for the current stage returns false.
     */
    private boolean attemptTransition(Stage stage) {
        if (m_stage == stage) {
            return false;
        }

        switch (stage) {
            case Idle: {
                return enterIdle();
            }

            case Warmup: {
                return enterWarmup();
            }

            case Countdown: {
                return enterCountdown();
            }

            case Playing: {
                return enterPlaying();
            }

            case GameOver: {
                return enterGameOver();
            }

            default: {
                break;
            }
        }

        return false;
    }

    /**
     * Allowed moves: Idle only to Warmup, and only while players are present; Warmup and Countdown
     * to each other and to Playing, Idle or GameOver; Playing to Warmup, GameOver or Idle but not
     * Countdown; GameOver only to Idle. No stage may move to itself.
     */
    private boolean validateTransition(Stage from, Stage to) {
        switch(from) {
        case Idle: {
            return !m_players.isEmpty() && to == Stage.Warmup;
        }

        case Warmup: {
            return to == Stage.Playing || to == Stage.Idle || to == Stage.Countdown || to == Stage.GameOver;
        }

        case Countdown: {
            return to == Stage.Playing || to == Stage.Idle || to == Stage.Warmup || to == Stage.GameOver;
        }

        case Playing: {
            return to == Stage.Warmup || to == Stage.GameOver || to == Stage.Idle;
        }

        case GameOver: {
            return to == Stage.Idle;
        }

        default: {
            return false;
        }
        }
    }

    @Override
    public boolean requestTransition(Stage stage) {
        // A rejected move only logs a warning and returns false; the stage and displays stay as
        // they were.
        if (!validateTransition(m_stage, stage)) {
            m_log.warning("Attemped illegal transition: " + m_stage + " -> " + stage);
            return false;
        }

        if (attemptTransition(stage)) {
            // Logged before m_stage is set, so the message reads old stage to new stage.
            m_log.info("Game transition: " + m_stage + " -> " + stage);
            m_stage = stage;
            m_bars.update();
            m_sidebars.update();

            // Titles are sent after m_stage is updated, so sendStageTitle reads the new stage.
            for (Player p : m_players.getPlayers()) {
                sendStageTitle(p);
            }

            return true;
        }

        m_log.severe("Failed to complete transition: " + m_stage + " -> " + stage);
        return false;
    }

    void sendDeathTitle(Player p) {
        p.sendTitle(ChatColor.RED.toString() + "You died!", "Wait to respawn...");
    }

    void sendRespawnTitle(Player p) {
        p.sendTitle(ChatColor.AQUA.toString() + "Respawn", "");
    }

    /**
     * Idle and Countdown produce no title.
     */
    void sendStageTitle(Player p) {
        switch (m_stage) {
            case Warmup: {
                p.sendTitle(ChatColor.YELLOW.toString() + "Warmup", ChatColor.LIGHT_PURPLE.toString() + "Prepare yourself for wave " + m_waves.currentWaveNum());
                break;
            }

            case Playing: {
                p.sendTitle(ChatColor.AQUA.toString() + "Wave " + m_waves.currentWaveNum(), "");
                break;
            }

            case GameOver: {
                p.sendTitle(ChatColor.RED.toString() + "Game over!", "");
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void addPlayer(Player p) {
        // Joining twice is ignored, so a returning member's inventory is not cleared again.
        if (m_players.contains(p)) {
            return;
        }

        p.getInventory().clear();

        m_sidebars.addPlayer(p);
        // The player is added here before any Idle-to-Warmup request, since validateTransition
        // refuses Warmup while the player list is empty.
        m_players.addPlayer(p);
        m_bars.addPlayer(p);

        // Players joining during Countdown, Playing or GameOver are tracked and shown the bars and
        // sidebar, but are not teleported, announced or shown a title.
        if (m_stage == Stage.Idle || m_stage == Stage.Warmup) {
            if (m_players.requestTransition(p, PlayerManager.State.Playing)) {
                p.teleport(m_world.getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
            }

            BaseComponent[] message = new ComponentBuilder()
                    .append(p.getName()).bold(true)
                    .append(" has joined the game")
                    .color(ChatColor.AQUA)
                    .create();
            broadcastMessage(message);

            sendStageTitle(p);

            if (m_stage == Stage.Idle) {
                requestTransition(Stage.Warmup);
            }
        }
    }


    @Override
    public void removePlayer(Player p) {
        // A player who is not in this game is ignored, so their inventory is not cleared.
        if (!m_players.contains(p)) {
            return;
        }

        p.getInventory().clear();

        m_sidebars.removePlayer(p);
        m_bars.removePlayer(p);

        m_players.removePlayer(p);

        // When the last player leaves, the game returns to Idle with no leave message; otherwise
        // the remaining players are told.
        if (m_players.isEmpty()) {
            requestTransition(Stage.Idle);
        } else {
            BaseComponent[] message = new ComponentBuilder()
                    .append(p.getName()).bold(true)
                    .append(" has left the game")
                    .color(ChatColor.AQUA)
                    .create();
            broadcastMessage(message);
        }
    }

    /**
     * Titles go only to players in this game.
     */
    void broadcastTitle(String title) {
        broadcastTitle(title, "");
    }

    void broadcastTitle(String title, String subtitle) {
        for (Player p : m_players.getPlayers()) {
            p.sendTitle(title, subtitle);
        }
    }

    /**
     * Unlike the title broadcasts, chat messages go to every player in the world, including those
     * not in this game.
     */
    void broadcastMessage(BaseComponent[] component) {
        for (Player p: m_world.getPlayers()) {
            p.spigot().sendMessage(component);
        }
    }
}
