/*
 * Tests the plug-in's console commands by feeding lines to a fresh Session and matching substrings
 * of what it printed. Players, stages and arenas carry over between the run calls inside one test,
 * and each test starts over with a new Session. count and assertHas are shared helpers that the
 * other test classes also import statically. Some expected strings end in "\n" to pin the end of a
 * printed line, so that, for example, "Starting game in 1" cannot match inside "Starting game in
 * 10".
 */
package gg.belvevia.defense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;

/**
 * The commands, typed on the console.
 */
class CommandsTest {
    /**
     * Splits the text on the quoted part; the count is the number of pieces minus one. The limit
     * -1 keeps trailing empty pieces, so a match at the very end still counts: "a-b-" split on "-"
     * gives "a", "b" and "", which is three pieces and a count of 2. Pattern.quote keeps
     * characters such as "[" or "." literal.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Stops at the first missing part and puts the whole output in the message, so a failure shows
     * everything that was printed.
     */
    static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), "missing '" + part + "' in:\n" + out);
        }
    }

    @Test
    void listShowsEachStage() throws Exception {
        Session s = new Session();
        // With no players, the arena lists as ready to play, followed by the join command in
        // braces.
        assertHas(s.run("alice /list"), " arena - Ready to play [Join] {/malloc-defense:join arena}");
        s.run("alice /join arena", "bob /join arena");
        assertHas(s.run("alice /list"), " arena - 2 players warming up [Join]");
        // Readying one or both players does not change the listing; it reads "warming up" until
        // ticks pass.
        s.run("alice /ready");
        assertHas(s.run("alice /list"), " arena - 2 players warming up [Join]");
        s.run("bob /ready");
        assertHas(s.run("alice /list"), " arena - 2 players warming up [Join]");
        // 220 ticks let the countdown finish and the wave start, so the listing drops "warming
        // up".
        s.run("tick 220");
        assertHas(s.run("alice /list"), " arena - 2 players [Join]");
        // setstage forces the stage from the console, so the gameover and idle listings can be
        // checked without playing a game.
        s.run("console /setstage gameover arena");
        assertHas(s.run("alice /list"), " arena - Cleaning up... [Join]");
        s.run("console /setstage idle arena");
        assertHas(s.run("alice /list"), " arena - Open [Join]");
    }

    @Test
    void joinTeleportsToTheArenaAndStartsWarmup() throws Exception {
        Session s = new Session();
        // "show alice" prints the player's world, game mode, health, boss bar and sidebar, each
        // line prefixed "[show alice]".
        String out = s.run("alice /join arena", "show alice");
        assertHas(out, "[alice] Joining arena 'arena'...", "[alice] alice has joined the game",
            "[alice] title: Warmup | Prepare yourself for wave 1", "[Here] when ready.{/malloc-defense:ready}",
            "[show alice] world arena, SURVIVAL, health 20.0", "bar: Wave 1 / 10 (0.1, PURPLE)",
            "sidebar: Malloc Defense\n[show alice]   Wave 1 / 10\n[show alice]   Get ready!\n"
                + "[show alice]   Balance: 1500\n[show alice]   Coins remaining: 0");
        // Joining places alice at x 0.5, the arena spawn.
        assertEquals(0.5, s.server().getPlayer("alice").getLocation().getX());
    }

    @Test
    void joinRefusesUnknownArenasWrongArgumentsAndTheConsole() throws Exception {
        Session s = new Session();
        assertHas(s.run("alice /join nowhere"), "[alice] No such arena 'nowhere'");
        assertHas(s.run("alice /join"), "[alice] Usage: join <game>");
        assertHas(s.run("console /join arena"), "[console] Only players may use this command.");
        // Completion matches by prefix regardless of case: "a" offers both arenas, and "AR" offers
        // only arena, with the trailing "\n" proving that nothing follows.
        assertHas(s.run("alice tab /join a"), "[alice] completions: arena, atrium");
        assertHas(s.run("alice tab /join AR"), "[alice] completions: arena\n");
        // None of the refused joins moved alice out of the default world.
        assertHas(s.run("show alice"), "[show alice] world world");
    }

    @Test
    void readyCountsDownAndStartsTheFirstWave() throws Exception {
        Session s = new Session();
        assertHas(s.run("alice /ready"), "[alice] You are not part of any game.");
        s.run("alice /join arena", "bob /join arena");
        String out = s.run("alice /ready");
        assertHas(out, "[bob] alice is ready!");
        // One ready player out of two must not start the countdown.
        assertFalse(out.contains("Starting game"), "the countdown waits for everyone: " + out);
        out = s.run("bob /ready", "tick 220", "entities", "show bob");
        // Every number from 10 down to 1 is printed on its own line.
        for (int i = 10; i > 0; --i) {
            assertHas(out, "[bob] Starting game in " + i + "\n");
        }
        assertHas(out, "[bob] title: Wave 1 | ", "ARMOR_STAND 'Bomb Target' arena 0.5 64.0 0.5",
            "ZOMBIE 'Mob 0/3' arena 20.5 64.0 20.5", "bar: Mobs remaining: 3");
        // The first wave has three zombies, and exactly one of them holds the carved pumpkin.
        assertEquals(3, count(out, " ZOMBIE "));
        assertEquals(1, count(out, "holds CARVED_PUMPKIN"));
    }

    @Test
    void leaveSendsThePlayerToTheLobbyAndClearsTheirGame() throws Exception {
        Session s = new Session();
        s.run("alice /join arena", "bob /join arena");
        String out = s.run("alice /leave", "show alice");
        // bob sees alice's leave message exactly once.
        assertEquals(1, count(out, "[bob] alice has left the game"), out);
        assertHas(out, "[show alice] world world, SURVIVAL, health 20.0");
        // After leaving, /ready and /leave are both refused, each with its own message.
        assertHas(s.run("alice /ready", "alice /leave"), "[alice] You are not part of any game.",
            "[alice] You are not currently in a game.");
        s.run("bob /leave");
        // Once the last player has left, the arena lists as Open again.
        assertHas(s.run("bob /list"), " arena - Open [Join]");
    }

    @Test
    void addedPlayerCanReadyAndLeave() throws Exception {
        Session s = new Session();
        assertHas(s.run("carol /list", "console /addplayer nowhere carol"), "[console] No such arena 'nowhere'");
        assertHas(s.run("console /addplayer arena carol", "show carol"), "[carol] carol has joined the game",
            "[show carol] world arena");
        // One tick after a lone player readies, the countdown starts at 10.
        assertHas(s.run("carol /ready", "tick 1"), "[carol] carol is ready!", "[carol] Starting game in 10");
        s.run("carol /leave");
        assertHas(s.run("carol /ready", "show carol"), "[carol] You are not part of any game.", "world world");
    }

    @Test
    void setStageMovesTheGameOnlyAlongAllowedEdges() throws Exception {
        Session s = new Session();
        // An idle arena with no players refuses warmup, and the usage line is printed after the
        // refusal.
        assertHas(s.run("console /setstage warmup arena"), "[console] Could not transition to Warmup",
            "[console] /setstage <stage> <arena>");
        s.run("alice /join arena");
        // GameOver is reachable from Warmup, and the player sees the game-over title.
        assertHas(s.run("console /setstage gameover arena", "alice /list"),
            "[console] Requesting transition to GameOver", "[alice] title: Game over!", "Cleaning up...");
        // From GameOver, warmup, countdown and playing are all refused; only idle is accepted.
        for (String refused : new String[] {"warmup", "countdown", "playing"}) {
            assertHas(s.run("console /setstage " + refused + " arena"), "[console] Could not transition to ");
        }
        assertHas(s.run("console /setstage idle arena"), "Game transition: GameOver -> Idle");
        // Idle cannot jump straight to Playing but can move to Warmup.
        assertHas(s.run("console /setstage playing arena"), "[console] Could not transition to Playing");
        assertHas(s.run("console /setstage warmup arena"), "Game transition: Idle -> Warmup");
        assertHas(s.run("console /setstage x arena"), "[console] Unknown state x", "[console] /setstage <stage> <arena>");
        assertHas(s.run("console /setstage idle x"), "[console] Unknown arena x");
        assertHas(s.run("console /setstage idle"), "[console] Usage: setstage <stage> <arena>");
        // The first argument completes stage names ("p" gives only Playing); the second completes
        // arena names.
        assertHas(s.run("alice tab /setstage p"), "[alice] completions: Playing\n");
        assertHas(s.run("alice tab /setstage idle at"), "[alice] completions: atrium\n");
    }

    @Test
    void reloadStopsGamesAndReadsNewArenas() throws Exception {
        Session s = new Session();
        s.run("alice /join arena");
        // Appends a bunker map, indented two spaces so that it sits under the file's existing map
        // section.
        Files.writeString(new File(s.dataFolder(), "config.yml").toPath(),
            "  bunker:\n    spawnpoints:\n      - {x: 1.5, y: 64.0, z: 1.5}\n    target: {x: 0.5, y: 64.0, z: 0.5}\n",
            StandardOpenOption.APPEND);
        // Reload ends alice's game, sends her to the lobby world and lists the new arena alongside
        // the old one.
        String out = s.run("console /reload", "show alice", "alice /list", "alice /ready");
        assertHas(out, "[console] Reloading arenas...", "[show alice] world world", " arena - Ready to play",
            " bunker - Ready to play [Join] {/malloc-defense:join bunker}", "You are not part of any game.");
    }

    @Test
    void debugInfoLogsEachRunningGame() throws Exception {
        Session s = new Session();
        // Two players in arena and one in atrium give one debug line per running game.
        s.run("alice /join arena", "bob /join arena", "carol /join atrium");
        String out = s.run("console /debuginfo");
        assertHas(out, "Debug Info:", " Warmup 2 players", " Warmup 1 players");
    }

    @Test
    void stopSendsEveryPlayerToTheLobby() throws Exception {
        Session s = new Session();
        // bob readying alone in atrium starts its countdown, so stop ends one game in Warmup and
        // one in Countdown.
        s.run("alice /join arena", "bob /join atrium", "bob /ready");
        String out = s.run("stop", "show alice", "show bob");
        assertHas(out, "Warmup -> Idle", "Countdown -> Idle", "[show alice] world world", "[show bob] world world");
    }
}
