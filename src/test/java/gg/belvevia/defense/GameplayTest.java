/*
 * Plays games end to end from the console. playing() starts a two-player game in its first wave,
 * and killAll kills whatever game mobs the entity listing shows. The tests then damage entities by
 * id, advance ticks and read the printed results to check waves, coins, the bomb, death and
 * respawn, friendly fire, pickups and quitting. Session.ids reads the listing again on every call,
 * so an id taken before a step can refer to an entity that is gone after it.
 */
package gg.belvevia.defense;

import static gg.belvevia.defense.CommandsTest.assertHas;
import static gg.belvevia.defense.CommandsTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The game itself, driven from the console.
 */
class GameplayTest {
    /**
     * Alice and bob join the arena and start the first wave.
     */
    static Session playing() throws Exception {
        Session s = new Session();
        // Both players ready, then 220 ticks run the countdown out so the first wave has spawned.
        s.run("alice /join arena", "bob /join arena", "alice /ready", "bob /ready", "tick 220");
        return s;
    }

    /**
     * Kills every living game mob that the listing shows, once; returns what that printed.
     */
    static String killAll(Session s) {
        StringBuilder out = new StringBuilder();
        // The spaces around each type match the type column of a listing line rather than text
        // elsewhere on it.
        for (String type : new String[] {" ZOMBIE ", " SKELETON ", " SPIDER ", " PILLAGER ", " RAVAGER "}) {
            for (String id : s.ids(type)) {
                // 100 damage credited to alice kills any of these mobs in one hit; the " died"
                // lines in the output are what callers count.
                out.append(s.run("damage " + id + " 100 alice"));
            }
        }
        return out.toString();
    }

    @Test
    void waveSpawnsItsBatchesDropsCoinsAndEndsInWarmup() throws Exception {
        Session s = playing();
        String first = s.ids(" ZOMBIE ").get(1);
        String out = s.run("damage " + first + " 100 alice", "entities", "show alice");
        // One kill drops twelve stacks of five nuggets, which is the 60 coins remaining. The mob
        // count goes from 3, minus the one killed, plus a new batch of 3, to 5.
        assertEquals(12, count(out, "item IRON_NUGGET x5"), out);
        assertHas(out, "Spawning batch 1", "[show alice]   Coins remaining: 60", "bar: Mobs remaining: 5");

        int killed = 1;
        // Each pass of the loop kills whatever is listed. The cap of 9 is three batches of three,
        // and the test expects exactly that many kills.
        while (!out.contains("Prepare yourself for wave 2")) {
            out = killAll(s);
            killed += count(out, " died");
            assertTrue(killed <= 9, "wave 1 spawned more than 3 batches of 3");
        }
        assertEquals(9, killed);
        // Batches are numbered from 0, so a "Spawning batch 3" line would mean a fourth batch.
        assertFalse(out.contains("Spawning batch 3"), out);
        assertHas(s.run("alice /list"), " arena - 2 players warming up");
    }

    @Test
    void tenWavesWinTheGame() throws Exception {
        Session s = playing();
        String out = "";
        // Each pass is one wave; the guard fails the test if the game runs past ten.
        for (int wave = 1; !out.contains("You Won!"); ++wave) {
            assertTrue(wave <= 10, "more than ten waves");
            out = "";
            while (!out.contains("Prepare yourself") && !out.contains("You Won!")) {
                out = killAll(s);
            }
            // Readying both players and waiting 220 ticks starts the next wave.
            s.run("alice /ready", "bob /ready", "tick 220");
        }
        assertHas(out, "[alice] You Won!", "Playing -> GameOver");
        // No " died" line follows the win message, so the win is announced only once the last mob
        // is dead.
        assertFalse(out.substring(out.indexOf("You Won!")).contains(" died"), "the win waits for the last mob: " + out);
    }

    @Test
    void carrierHitsBlowUpTheBombAndTheGameReturnsToTheLobby() throws Exception {
        Session s = playing();
        String carrier = s.ids("holds CARVED_PUMPKIN").get(0);
        String target = s.ids("Bomb Target").get(0);
        // One hit from the carrier on the target lights the fuse and shows the red Bomb Fuse bar.
        assertHas(s.run("damage " + target + " 1 " + carrier, "show alice"), "bar: Bomb Fuse (0.9, RED)");
        // While the fuse is lit, the target glows.
        assertHas(s.run("entities"), " target " + target + " glowing true wears null holds CARVED_PUMPKIN");
        // 80 ticks cool the fuse by one step, back to unlit, so the bar is gone.
        assertFalse(s.run("tick 80", "show alice").contains("Bomb Fuse"), "the fuse cools by one every 4 s");

        String out = "";
        // Starting from a cold fuse, eleven hits blow it up; EngineRulesTest shows that ten lit
        // ticks are not enough. The blow-up is announced exactly once.
        for (int hit = 0; hit < 11; ++hit) {
            out += s.run("damage " + target + " 1 " + carrier);
        }
        assertEquals(1, count(out, "[alice] The bomb blew up!"), out);
        assertHas(out, "[alice] title: Game over! | ", "[bob] Game is ending in 60");
        out = killAll(s) + s.run("entities");
        // After game over, killing mobs neither spawns a batch nor drops coins.
        assertFalse(out.contains("Spawning batch") || out.contains("IRON_NUGGET"), "nothing spawns or drops after the game: " + out);
        // 1240 ticks outlast the 60-second ending countdown of 1200 ticks at 20 per second, and
        // the game sends both players to the lobby.
        assertHas(s.run("tick 1240", "show alice", "show bob", "alice /ready", "alice /list"),
            "[show alice] world world", "[show bob] world world", "[alice] You are not part of any game.",
            " arena - Open [Join]");
    }

    @Test
    void deadCarrierDropsTheBombWhichAnotherMobPicksUp() throws Exception {
        Session s = playing();
        String carrier = s.ids("holds CARVED_PUMPKIN").get(0);
        s.run("damage " + carrier + " 100 alice");
        String bomb = s.ids("'The Bomb'").get(0);
        // The dead carrier leaves an armor stand named 'The Bomb' at the spawn point, wearing the
        // pumpkin.
        assertHas(s.run("entities"), bomb + " ARMOR_STAND 'The Bomb' arena 20.5 64.0 20.5 health 20.0 target - glowing true wears CARVED_PUMPKIN");
        assertEquals(List.of(), s.ids("item CARVED_PUMPKIN"), "a dying mob drops no gear");

        String mob = s.ids(" ZOMBIE ").get(0);
        String target = s.ids("Bomb Target").get(0);
        // When a zombie hits the bomb stand, the stand is removed and the zombie holds the
        // pumpkin, targets the bomb target and does not glow.
        s.run("damage " + bomb + " 1 " + mob);
        assertEquals(List.of(), s.ids("'The Bomb'"));
        assertHas(s.run("entities"), mob + " ZOMBIE");
        assertEquals(List.of(mob), s.ids("target " + target + " glowing false wears null holds CARVED_PUMPKIN"));
    }

    @Test
    void lethalHitMakesASpectatorWhoRespawns() throws Exception {
        Session s = playing();
        String zombie = s.ids(" ZOMBIE ").get(0);
        // A lethal hit makes alice a spectator with her health restored; after 20 ticks the
        // respawn bar reads 14.
        String out = s.run("damage alice 100 " + zombie, "tick 20", "show alice");
        assertHas(out, "[bob] alice has DIED! :(", "[alice] title: You died! | Wait to respawn...",
            "[show alice] world arena, SPECTATOR, health 20.0", "bar: Respawning in 14");
        // After 300 ticks in all, or 15 counts of 20 ticks, she respawns in survival.
        out = s.run("tick 280", "show alice");
        assertHas(out, "[alice] title: Respawn | ", "[show alice] world arena, SURVIVAL, health 20.0");
        assertFalse(out.contains("Respawning"), out);
    }

    @Test
    void playersAndTheirArrowsNeverHurtPlayers() throws Exception {
        Session s = playing();
        String out = s.run("damage alice 100 bob", "shoot bob alice 100", "show alice");
        // bob's melee hit and his arrow are both cancelled.
        assertEquals(2, count(out, "[damage] alice cancelled"), out);
        assertHas(out, "[show alice] world arena, SURVIVAL, health 20.0");
        assertFalse(out.contains("DIED"), out);
    }

    @Test
    void coinsPickedUpRaiseEveryBalanceAndOtherItemsArePickedUp() throws Exception {
        Session s = playing();
        s.run("damage " + s.ids(" ZOMBIE ").get(1) + " 100 alice");
        String coin = s.ids("item IRON_NUGGET").get(0);
        // One stack of 5 nuggets raises both players' balances from 1500 to 1505 and lowers coins
        // remaining from 60 to 55. The coin is removed instead of going into the inventory.
        String out = s.run("pickup alice " + coin, "show alice", "show bob");
        assertHas(out, "[show alice]   Balance: 1505", "[show bob]   Balance: 1505", "[show bob]   Coins remaining: 55");
        assertEquals(List.of(), s.ids(coin + " DROPPED_ITEM"));
        assertEquals(0, s.server().getPlayer("alice").getInventory().getContents().length);

        Player alice = s.server().getPlayer("alice");
        ItemStack pumpkin = new ItemStack(Material.CARVED_PUMPKIN);
        // An item other than a coin, dropped by hand, goes into the inventory and leaves the
        // balance alone.
        String id = "" + alice.getWorld().dropItem(alice.getLocation(), pumpkin).getEntityId();
        assertHas(s.run("pickup alice " + id, "show alice"), "picked up CARVED_PUMPKIN x1", "Balance: 1505");
        assertEquals(pumpkin, alice.getInventory().getContents()[0]);
    }

    @Test
    void guardsStopBurningAndHungerAndTheAiRetargetsToTheGoal() throws Exception {
        Session s = playing();
        String carrier = s.ids("holds CARVED_PUMPKIN").get(0);
        String target = s.ids("Bomb Target").get(0);
        // Setting the carrier alight is refused, alice's food level reads 40 inside a game, and
        // retargeting the carrier at bob is sent back to the bomb target.
        assertHas(s.run("combust " + carrier, "hunger alice", "target " + carrier + " bob"),
            "[combust] " + carrier + " burns: false", "[hunger] alice food level 40",
            "[target] " + carrier + " targets " + target);

        List<ItemStack> loot = List.of(new ItemStack(Material.CARVED_PUMPKIN));
        LootGenerateEvent chest = new LootGenerateEvent(s.server().getPlayer("alice"), loot);
        // Loot generated for a player opening a chest passes through the plug-in's listeners
        // unchanged.
        s.server().getPluginManager().callEvent(chest);
        assertEquals(loot, chest.getLoot(), "a chest's loot, made for the player opening it, is kept");
    }

    @Test
    void quitTakesThePlayerOutOfTheGame() throws Exception {
        Session s = playing();
        Player bob = s.server().getPlayer("bob");
        // Quitting mid-game removes bob from his game's runner, leaving alice's arena with 1
        // player.
        String out = s.run("quit bob", "alice /list");
        assertEquals(1, count(out, "[alice] bob has left the game"), out);
        assertHas(out, " arena - 1 players [Join]");
        assertNull(s.plugin().getRunnerForPlayer(bob));

        // carol is online but in no game; quitting prints no leave message and leaves her
        // inventory as it was.
        Player carol = s.server().connect("carol");
        ItemStack pumpkin = new ItemStack(Material.CARVED_PUMPKIN);
        carol.getInventory().addItem(pumpkin);
        out = s.run("quit carol");
        assertFalse(out.contains("carol has left the game"), out);
        assertEquals(pumpkin, carol.getInventory().getContents()[0], "a player in no game keeps their inventory");
    }
}
