package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's base class of economies; the calls by player name are all there is here.
 */
public abstract class AbstractEconomy implements Economy {
}
