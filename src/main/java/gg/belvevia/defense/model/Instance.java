package gg.belvevia.defense.model;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Defines the state machine for a single game instance.
 */
public interface Instance {
    /**
     * Stages run in order from lobby, through ready-up and countdown, to active play and the end
     * of the game.
     */
    enum Stage { Idle, Warmup, Countdown, Playing, GameOver };

    UUID getId();

    Stage getStage();

    /**
     * Returns whether the instance accepted the move to the requested stage.
     */
    boolean requestTransition(Stage stageTarget);

    /**
     * Provides access to the mutable state of the instance for those that need it.
     * @return An object that abstracts the state data of the instance.
     */
    State getState();

    void addPlayer(Player player);

    void removePlayer(Player player);

    Collection<Player> getPlayers();

    void togglePlayerReady(Player player);

    /**
     * Spends the given number of coins from the player's balance.
     */
    void spendMoney(Player player, int nPieces);
}
