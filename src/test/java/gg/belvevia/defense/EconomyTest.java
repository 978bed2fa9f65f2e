/*
 * Tests the Vault Economy the plug-in registers, which works on a player's balance inside their
 * game. A player who joins starts with 1500. Withdrawals and deposits change that balance and show
 * on the sidebar, and a player in no game has 0 and every transaction is refused.
 */
package gg.belvevia.defense;

import static gg.belvevia.defense.CommandsTest.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.junit.jupiter.api.Test;

/**
 * Another plug-in reads and spends a player's coins through Vault.
 */
class EconomyTest {
    @Test
    void anotherPluginSpendsAPlayersCoins() throws Exception {
        Session s = new Session();
        s.run("alice /join arena");
        // A withdrawal of 100 shows on the sidebar at once as 1400.
        assertHas(s.run("eco balance alice", "eco withdraw alice 100", "show alice"), "[eco] balance alice: 1500.0",
            "[eco] withdraw alice: SUCCESS, balance 1400.0", "[show alice]   Balance: 1400");
    }

    @Test
    void withdrawNeedsTheMoneyDepositAddsAndPlayersInNoGameHaveNothing() throws Exception {
        Session s = new Session();
        // dave comes online through /list but joins no game.
        s.run("alice /join arena", "dave /list");
        Economy economy = s.server().getServicesManager().load(Economy.class);

        // 1500.5 is just above the 1500 balance, so the withdrawal fails and the balance is
        // untouched.
        EconomyResponse response = economy.withdrawPlayer("alice", 1500.5);
        assertEquals("Not enough money!", response.errorMessage);
        assertFalse(response.transactionSuccess());
        assertEquals(1500, economy.getBalance("alice"));

        response = economy.depositPlayer("alice", 50);
        assertTrue(response.transactionSuccess());
        assertEquals(1550, response.balance);
        // has is inclusive: after the deposit, 1550 passes and 1551 fails.
        assertTrue(economy.has("alice", 1550));
        assertFalse(economy.has("alice", 1551));

        assertEquals(0, economy.getBalance("dave"));
        // Withdrawing and depositing both fail with the same message for a player in no game, and
        // the balance stays 0.
        for (EconomyResponse r : new EconomyResponse[] {economy.withdrawPlayer("dave", 1), economy.depositPlayer("dave", 1)}) {
            assertFalse(r.transactionSuccess());
            assertEquals("Not in a game!", r.errorMessage);
        }
        assertEquals(0, economy.getBalance("dave"));
    }
}
