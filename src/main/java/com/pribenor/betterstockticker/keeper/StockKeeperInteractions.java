package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class StockKeeperInteractions {

  private StockKeeperInteractions() {}

  public static boolean isShoppingList(ItemStack stack) {
    return AllItems.SHOPPING_LIST.isIn(stack);
  }

  // Create's own shop handling, run at the ticker in place of the keeper it looks for.
  public static void interactWithShop(Player player, Level level, BlockPos tickerPos, ItemStack stack) {
    StockTickerInteractionHandler.interactWithShop(player, level, tickerPos, stack);
  }

  public static void openRequestMenu(ServerPlayer player, Level level, BlockPos pos, StockTickerBlockEntity ticker) {
    if (ticker instanceof StockKeeperBlockEntity keeper) {
      keeper.prepareRequestUi(player);
    }
    player.openMenu(
        new SimpleMenuProvider(
            (id, inv, p) -> StockKeeperRequestMenu.create(id, inv, ticker),
            level.getBlockState(pos).getBlock().getName()),
        buf -> {
          // Two flags, then the ticker's position: the order StockKeeperRequestMenuMixin reads.
          buf.writeBoolean(false);
          buf.writeBoolean(false);
          buf.writeBlockPos(pos);
        });
  }
}
