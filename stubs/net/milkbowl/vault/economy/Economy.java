/*
 * Holds only the calls keyed by player name; Vault's own interface also declares OfflinePlayer
 * overloads, which nothing here can call.
 */
package net.milkbowl.vault.economy;

import java.util.List;

/**
 * Stand-in for Vault's Economy service, by player name, that other plug-ins look up and call.
 */
public interface Economy {
    boolean isEnabled();

    String getName();

    boolean hasBankSupport();

    int fractionalDigits();

    String format(double amount);

    String currencyNamePlural();

    String currencyNameSingular();

    boolean hasAccount(String playerName);

    boolean hasAccount(String playerName, String worldName);

    double getBalance(String playerName);

    double getBalance(String playerName, String worldName);

    boolean has(String playerName, double amount);

    boolean has(String playerName, String worldName, double amount);

    EconomyResponse withdrawPlayer(String playerName, double amount);

    EconomyResponse withdrawPlayer(String playerName, String worldName, double amount);

    EconomyResponse depositPlayer(String playerName, double amount);

    EconomyResponse depositPlayer(String playerName, String worldName, double amount);

    EconomyResponse createBank(String name, String player);

    EconomyResponse deleteBank(String name);

    EconomyResponse bankBalance(String name);

    EconomyResponse bankHas(String name, double amount);

    EconomyResponse bankWithdraw(String name, double amount);

    EconomyResponse bankDeposit(String name, double amount);

    EconomyResponse isBankOwner(String name, String playerName);

    EconomyResponse isBankMember(String name, String playerName);

    List<String> getBanks();

    boolean createPlayerAccount(String playerName);

    boolean createPlayerAccount(String playerName, String worldName);
}
