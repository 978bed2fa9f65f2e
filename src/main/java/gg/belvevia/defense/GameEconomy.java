package gg.belvevia.defense;

import gg.belvevia.defense.model.Instance;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.AbstractEconomy;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/**
 * A connection point to Vault that allows other plugins to do money things with our plugin.
 */
public class GameEconomy extends AbstractEconomy {
    
    Plugin m_plugin;
    
    public GameEconomy(Plugin plugin) {
        m_plugin = plugin;
    }
    
    /**
     * Register the plugin so it can be used.
     */
    public void register() {
        // Get the Bukkit services manager
        ServicesManager manager = m_plugin.getServer().getServicesManager();
        
        // Register ourselves as the top choice for economy
        manager.register(Economy.class, this, m_plugin, ServicePriority.Highest);
    }
    
    // AbstractEconomy overrides
    
    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        // Find a runner working with this player.
        // If this is null, the player isn't a part of any running games
        Instance runner = m_plugin.getRunnerForPlayer(playerName);
        if( runner != null ) {
            Player p = m_plugin.getServer().getPlayerExact(playerName);
            // Balance is checked before spending, so a failed withdrawal leaves the balance
            // untouched and reports the current balance.
            if( this.has(playerName, amount) == false) {
                int newBalance = runner.getState().getPlayerBalance(p);
                return new EconomyResponse(amount, newBalance, ResponseType.FAILURE, "Not enough money!");
            }
            // Spending money
            runner.spendMoney(p, (int)Math.floor(amount));
            int newBalance = runner.getState().getPlayerBalance(p);
            return new EconomyResponse(amount, newBalance, ResponseType.SUCCESS, "");
        } else {
            // Players outside any running game always fail here with zero amounts, even though
            // hasAccount claims everyone has an account.
            return new EconomyResponse(0, 0, ResponseType.FAILURE, "Not in a game!");
        }
    }
    
    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        // Find a runner working with this player.
        // If this is null, the player isn't a part of any running games
        Instance runner = m_plugin.getRunnerForPlayer(playerName);
        // No check on the amount here, so a negative deposit would withdraw money without any
        // balance test.
        if( runner != null ) {
            Player p = m_plugin.getServer().getPlayerExact(playerName);
            // Spending negative money
            runner.spendMoney(p, -(int)Math.floor(amount));
            int newBalance = runner.getState().getPlayerBalance(p);
            return new EconomyResponse(amount, newBalance, ResponseType.SUCCESS, "");
        } else {
            return new EconomyResponse(0, 0, ResponseType.FAILURE, "Not in a game!");
        }
    }
    
    @Override
    public double getBalance(String playerName) {
        // Find a runner working with this player.
        // If this is null, the player isn't a part of any running games
        Instance runner = m_plugin.getRunnerForPlayer(playerName);
        if( runner != null ) {
            Player p = m_plugin.getServer().getPlayerExact(playerName);
            // Balances are whole numbers from the game state, which matches fractionalDigits
            // returning 0.
            return runner.getState().getPlayerBalance(p);
        } else {
            // Players in no game read as having zero, so has() fails for them unless the amount is
            // zero or below.
            return 0;
        }
    }
    
    @Override
    public double getBalance(String playerName, String worldName) {
        // Same as above, the world is ignored
        return this.getBalance(playerName);
    }
    
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    @Override
    public String getName() {
        return "Malloc Defense";
    }
    
    @Override
    public boolean hasBankSupport() {
        return false;
    }
    
    @Override
    public int fractionalDigits() {
        return 0;
    }
    
    @Override
    public String format(double amount) {
        // The number is printed as a Java double, so 5 shows as "5.0 grist".
        return amount + " grist";
    }
    
    @Override
    public String currencyNamePlural() {
        return "Grist";
    }
    
    @Override
    public String currencyNameSingular() {
        return "Grist";
    }
    
    @Override
    public boolean hasAccount(String playerName) {
        // Everyone is assumed to have an account
        return true;
    }
    
    @Override
    public boolean hasAccount(String playerName, String worldName) {
        return this.hasAccount(playerName);
    }
    
    @Override
    public boolean has(String playerName, double amount) {
        // Every has() check goes through the runner lookup, so it carries the same not-in-a-game
        // result as getBalance.
        return this.getBalance(playerName) >= amount;
    }
    
    @Override
    public boolean has(String playerName, String worldName, double amount) {
        return this.has(playerName, amount);
    }
    
    @Override
    public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
        return this.withdrawPlayer(playerName, amount);
    }
    
    @Override
    public EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
        return this.depositPlayer(playerName, amount);
    }
    
    // Banks are not supported
    
    /** A generic "not implemented" response */
    final private static EconomyResponse NO_IMPL_RESPONSE 
        = new EconomyResponse(0, 0, ResponseType.NOT_IMPLEMENTED, "Not implemented.");
    
    @Override
    public EconomyResponse createBank(String name, String player) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse deleteBank(String name) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse bankBalance(String name) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse bankHas(String name, double amount) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse bankWithdraw(String name, double amount) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse bankDeposit(String name, double amount) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse isBankOwner(String name, String player) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public EconomyResponse isBankMember(String name, String player) {
        return NO_IMPL_RESPONSE;
    }
    
    @Override
    public boolean createPlayerAccount(String name) {
        // Exists by default
        return true;
    }
    
    @Override
    public boolean createPlayerAccount(String name, String worldName) {
        // Exists by default
        return true;
    }
    
    /** Not used. */
    @Override
    public List<String> getBanks() {
        // A fresh empty list is returned each call, matching the absence of bank support.
        return new ArrayList<String>();
    }
}
