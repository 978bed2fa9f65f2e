/*
 * A named stage with optional no-op enter and exit hooks.
 */
package gg.belvevia.defense.engine;

public interface GameStage {
    String name();
    default void onEnter() {};
    default void onExit() {};
}
