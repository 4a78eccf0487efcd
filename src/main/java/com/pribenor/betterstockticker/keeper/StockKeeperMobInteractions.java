/*
 * Opens the configuration menu for a mob seated as a stock keeper when a sneaking player interacts
 * with it. The boolean result tells the caller whether the interaction was taken over.
 */
package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.menu.StockKeeperMobConfigMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class StockKeeperMobInteractions {

  private StockKeeperMobInteractions() {}

  public static boolean tryOpenConfigMenu(Player player, LivingEntity entity) {
    if (!player.isShiftKeyDown() || !StockKeeperMobSupport.isSeatStockKeeper(entity)) {
      return false;
    }
    // The client only reports the interaction as handled, and the server alone opens the menu.
    if (player.level().isClientSide()) {
      return true;
    }

    StockKeeperMobSettings settings = StockKeeperMobSettings.read(entity);
    player.openMenu(
        new SimpleMenuProvider(
            (id, inv, p) -> new StockKeeperMobConfigMenu(
                id, inv, entity.getId(), settings.noAi(), settings.silent(), settings.invulnerable(), settings.lookAtPlayer()),
            Component.translatable("gui.betterstockticker.stock_keeper_mob.title")),
        buf -> {
          // The settings are read once above, so the server menu and this buffer carry the same
          // values. The client reader must read them in this order: entity id, then noAi, silent,
          // invulnerable and lookAtPlayer.
          buf.writeVarInt(entity.getId());
          buf.writeBoolean(settings.noAi());
          buf.writeBoolean(settings.silent());
          buf.writeBoolean(settings.invulnerable());
          buf.writeBoolean(settings.lookAtPlayer());
        });
    return true;
  }
}
