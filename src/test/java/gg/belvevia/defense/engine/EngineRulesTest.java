/*
 * Tests the engine's parts directly, without any commands: BombFuse, StaticProgress,
 * PlayerManager's states and respawn counter, WaveManager over ScaledWaves and LinearGame,
 * ScaledWaves' mob mix, and targeting through GameSpawner and MobManager. JUnit makes a new
 * instance for each test method, so each test gets its own server.
 */
package gg.belvevia.defense.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.belvevia.defense.config.MemoryArena;
import gg.belvevia.defense.games.LinearGame;
import gg.belvevia.defense.games.ScaledWaves;
import gg.belvevia.defense.model.Spawner;
import gg.belvevia.defense.model.Wave;
import gg.belvevia.defense.model.Waypoint;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The rules under the game: fuse, player states, waves, progress and mob targets.
 */
class EngineRulesTest {
    /**
     * The server keeps its files under "target" and discards everything it prints.
     */
    Server m_server = new Server(new File("target"), new PrintStream(OutputStream.nullOutputStream()));

    @Test
    void fuseLightsCoolsAndExplodesPastItsTarget() {
        BombFuse fuse = new BombFuse();
        assertFalse(fuse.isLit());
        for (int i = 0; i < 10; ++i) {
            fuse.tickLit();
        }
        assertTrue(fuse.isLit());
        assertFalse(fuse.isExploded());
        fuse.tickLit();
        assertTrue(fuse.isExploded());
        assertEquals(1.0, fuse.toDouble());
        // One decay step takes it back below the exploded state.
        fuse.tickDecay();
        assertFalse(fuse.isExploded());
        fuse.reset();
        assertFalse(fuse.isLit());
    }

    @Test
    void progressIsClampedBetweenZeroAndOne() {
        // Progress is value over maximum, clamped: 15/10 gives 1.0, -3/10 gives 0.0, and 4/10
        // gives 0.4, with 10 - 4 = 6 remaining.
        assertEquals(1.0, new StaticProgress(15, 10).toDouble());
        assertEquals(0.0, new StaticProgress(-3, 10).toDouble());
        assertEquals(0.4, new StaticProgress(4, 10).toDouble());
        assertEquals(6, new StaticProgress(4, 10).remaining());
    }

    @Test
    void deadPlayerSpectatesUntilTheRespawnCounterRunsOut() {
        Player p = m_server.connect("alice");
        PlayerManager players = new PlayerManager();
        players.addPlayer(p);
        // Asking for the state the player is already in returns false.
        assertFalse(players.requestTransition(p, PlayerManager.State.Idle), "already Idle");
        assertTrue(players.requestTransition(p, PlayerManager.State.Dead));
        assertEquals(GameMode.SPECTATOR, p.getGameMode());
        // A dead player does not count among the remaining players.
        assertEquals(0, players.remainingPlayers());
        // readyToRespawn stays false at every check during the first fifteen ticks; after a
        // sixteenth tick the counter reads 0 and respawning is allowed.
        for (int i = 0; i < 15; ++i) {
            assertFalse(players.readyToRespawn(p));
            players.tickRespawnCounters();
        }
        players.tickRespawnCounters();
        assertEquals(0, players.getRespawnCounter(p));
        assertTrue(players.readyToRespawn(p));

        // Health is lowered first to show that returning to Playing restores it to 20.
        p.setHealth(3);
        assertTrue(players.requestTransition(p, PlayerManager.State.Playing));
        assertEquals(GameMode.SURVIVAL, p.getGameMode());
        assertEquals(20.0, p.getHealth());
        assertFalse(players.readyToRespawn(p));

        players.addPlayerExpenses(p, 100);
        assertEquals(100, players.getPlayerExpenses(p));
        // Removing the player also clears their expenses, so they read 0.
        players.removePlayer(p);
        assertTrue(players.isEmpty());
        assertEquals(0, players.getPlayerExpenses(p));
    }

    @Test
    void lastBatchAndLastWave() {
        WaveManager waves = new WaveManager(new ScaledWaves());
        // next enters wave 1 at batch 0; with three batches, the third is the last.
        waves.next();
        assertFalse(waves.isLastBatch());
        waves.nextBatch();
        assertFalse(waves.isLastBatch());
        waves.nextBatch();
        assertTrue(waves.isLastBatch(), "the third of three batches is the last");
        // Nine more calls to next reach wave 10, each one resetting the batch to 0, and only then
        // is it the last wave.
        for (int wave = 2; wave <= 10; ++wave) {
            assertFalse(waves.isLastWave());
            waves.next();
            assertEquals(0, waves.currentBatchNum());
        }
        assertTrue(waves.isLastWave());

        // After a single nextBatch, LinearGame's wave is already on its last batch.
        WaveManager linear = new WaveManager(new LinearGame());
        linear.next();
        linear.nextBatch();
        assertTrue(linear.isLastBatch());
    }

    @Test
    void scaledWavesSpawnTheirBandsAndARavagerFromWaveNine() {
        List<Mob> spawned = new ArrayList<>();
        // The spawner records every mob, and carriers go through spawnMob, so they are counted
        // too.
        Spawner spawner = new Spawner() {
            @Override
            public LivingEntity spawnMob(EntityType type) {
                Mob mob = new Mob(type, null);
                spawned.add(mob);
                return mob;
            }

            @Override
            public LivingEntity spawnBombCarrier(EntityType type) {
                return spawnMob(type);
            }
        };
        for (int wave = 1; wave <= 10; ++wave) {
            // The expected mob types per wave: zombies for waves 1 to 3; zombies, spiders and
            // skeletons for 4 and 5; zombies and skeletons for 6 and 7; zombies and pillagers from
            // 8.
            Set<EntityType> band = wave <= 3 ? Set.of(EntityType.ZOMBIE)
                : wave <= 5 ? Set.of(EntityType.ZOMBIE, EntityType.SPIDER, EntityType.SKELETON)
                : wave <= 7 ? Set.of(EntityType.ZOMBIE, EntityType.SKELETON)
                : Set.of(EntityType.ZOMBIE, EntityType.PILLAGER);
            Wave w = new ScaledWaves().getWave(wave);
            assertEquals(3, w.batchCount());
            spawned.clear();
            // Only batch 0 is spawned. It must hold 3 × wave mobs other than ravagers, for example
            // 12 in wave 4, plus one ravager from wave 9 on.
            w.spawnBatch(spawner, 0);
            int ravagers = 0;
            for (Mob mob : spawned) {
                if (mob.getType() == EntityType.RAVAGER) {
                    ravagers++;
                } else {
                    assertTrue(band.contains(mob.getType()), "wave " + wave + ": " + mob.getType());
                }
                if (mob.getType() == EntityType.ZOMBIE) {
                    // Every zombie has 6 health.
                    assertEquals(6.0, mob.getHealth(), 0.001);
                }
            }
            assertEquals(wave >= 9 ? 1 : 0, ravagers, "wave " + wave);
            assertEquals(3 * wave, spawned.size() - ravagers, "wave " + wave);
        }
    }

    @Test
    void mobsTargetByTheirGoal() {
        // Along x: alice at 10, bob at -30, the target at 0 and the only spawnpoint at -40.
        World world = m_server.createWorld("arena");
        Player alice = m_server.connect("alice");
        Player bob = m_server.connect("bob");
        alice.teleport(new Location(world, 10, 64, 0));
        bob.teleport(new Location(world, -30, 64, 0));
        MobManager mobs = new MobManager();
        LivingEntity target = mobs.spawnTarget(new Location(world, 0, 64, 0));
        GameSpawner spawner = new GameSpawner(world,
            new MemoryArena(new Waypoint[] {new Waypoint(-40, 64, 0)}, new Waypoint(0, 64, 0)), mobs);

        Mob carrier = (Mob) spawner.spawnBombCarrier(EntityType.ZOMBIE);
        Mob escort = (Mob) spawner.spawnBombCarrier(EntityType.ZOMBIE);
        // The first carrier targets the bomb target. The second, the escort, targets bob, who is
        // 10 away from the spawn against alice's 50.
        assertSame(target, carrier.getTarget());
        assertSame(bob, escort.getTarget(), "the player nearest the carrier");
        bob.setGameMode(GameMode.SPECTATOR);
        // With bob a spectator, a new skeleton skips him and targets alice.
        assertSame(alice, ((Mob) spawner.spawnMob(EntityType.SKELETON)).getTarget(), "spectators are skipped");

        // Killing the carrier drops the bomb; the escort retargets the stand named 'The Bomb', and
        // bombCount is 1.
        mobs.killMob(carrier);
        assertEquals("The Bomb", escort.getTarget().getCustomName());
        assertEquals(1, mobs.bombCount());
    }
}
