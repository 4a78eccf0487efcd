/*
 * Handles a player using a living entity: when the player is crouching and the entity is a stock
 * keeper seated at a stock ticker, the server opens a configuration menu filled with that entity's
 * stored settings.
 */
package com.pribenor.betterstockticker;

import com.pribenor.betterstockticker.menu.StockKeeperMobConfigMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Opens the configuration GUI when a player crouch-uses a stock keeper mob.
 */
public final class StockKeeperMobInteractions {
    private StockKeeperMobInteractions() {
    }

    public static boolean tryOpenConfigMenu(Player player, LivingEntity entity) {
        // Crouch + use only
        if (!player.isShiftKeyDown() || !StockKeeperMobSupport.isSeatStockKeeper(entity)) {
            return false;
        }
        // The client only reports the interaction as handled; the server reads the settings and
        // opens the menu.
        if (player.level().isClientSide()) {
            return true;
        }

        StockKeeperMobSettings settings = StockKeeperMobSettings.read(entity);
        player.openMenu(
                new SimpleMenuProvider(
                        (id, inv, p) -> new StockKeeperMobConfigMenu(
                                id,
                                inv,
                                entity.getId(),
                                settings.noAi(),
                                settings.silent(),
                                settings.invulnerable(),
                                settings.lookAtPlayer()
                        ),
                        Component.translatable("gui.betterstockticker.stock_keeper_mob.title")
                ),
                buf -> {
                    // Writes the entity id followed by the four flags, the same values given to
                    // the server-side menu; whatever reads this buffer must take them in this
                    // order.
                    buf.writeVarInt(entity.getId());
                    buf.writeBoolean(settings.noAi());
                    buf.writeBoolean(settings.silent());
                    buf.writeBoolean(settings.invulnerable());
                    buf.writeBoolean(settings.lookAtPlayer());
                }
        );
        return true;
    }
}
