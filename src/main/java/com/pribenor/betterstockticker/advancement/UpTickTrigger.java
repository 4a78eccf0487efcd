package com.pribenor.betterstockticker.advancement;

/**
 * Burners on both sides of a stock ticker, awarded by BlazeBurnerBlockEntityMixin.
 */
public class UpTickTrigger extends PlayerTrigger {
    public static final UpTickTrigger INSTANCE = new UpTickTrigger();
}
