package com.pribenor.betterstockticker.advancement;

/**
 * A stock ticker upgraded into a stock keeper, awarded by StockKeeperUpgrade.
 */
public class CraftStockKeeperTrigger extends PlayerTrigger {
    public static final CraftStockKeeperTrigger INSTANCE = new CraftStockKeeperTrigger();
}
