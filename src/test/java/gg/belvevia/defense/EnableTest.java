/*
 * Tests enabling the plug-in: config.yml is written to the data folder, each of the eight commands
 * has an executor, GameEconomy is the registered Economy service, and both default arenas are
 * listed.
 */
package gg.belvevia.defense;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.Test;

/**
 * Enabling the plug-in on the server stand-in.
 */
class EnableTest {
    @Test
    void enableWritesConfigLoadsArenasAndRegistersCommandsListenersAndEconomy() throws Exception {
        Session s = new Session();

        assertTrue(new java.io.File(s.dataFolder(), "config.yml").isFile());
        for (String name : new String[] {"join", "leave", "ready", "list", "addplayer", "setstage", "debuginfo", "reload"}) {
            // The command name is the failure message, so a failure says which command has no
            // executor.
            assertNotNull(s.server().getPluginCommand(name).getExecutor(), name);
        }
        assertInstanceOf(GameEconomy.class, s.server().getServicesManager().load(Economy.class));

        // "hunger alice" reads food level 20 for a player in no game.
        String out = s.run("alice /list", "hunger alice");
        assertTrue(out.contains("[alice]  arena - Ready to play [Join] {/malloc-defense:join arena}"), out);
        assertTrue(out.contains("[alice]  atrium - Ready to play [Join] {/malloc-defense:join atrium}"), out);
        assertTrue(out.contains("[hunger] alice food level 20"), out);
    }
}
