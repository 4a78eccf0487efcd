package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * The game-bus hooks for keepers: upgrading a ticker, clicks on NPCs and seated keepers, and the
 * settings of configured keepers held each tick.
 */
@EventBusSubscriber(modid = "betterstockticker")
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

  // A Stock Ticker clicked with a Blaze Burner becomes a Stock Keeper; any other click goes on.
  @SubscribeEvent
  public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    Level level = event.getLevel();
    ItemStack stack = event.getItemStack();
    if (!StockKeeperUpgrade.canUpgrade(level.getBlockState(event.getPos()))
        || !StockKeeperUpgrade.isBlazeBurnerItem(stack)) {
      return;
    }
    if (StockKeeperUpgrade.upgradeInPlace(level, event.getPos(), event.getEntity(), stack, event.getHand())) {
      event.setCanceled(true);
      event.setCancellationResult(InteractionResult.SUCCESS);
    }
  }

  // Shift-click configures an NPC or a seated keeper; a plain click on an NPC serves its ticker.
  @SubscribeEvent
  public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
    if (!(event.getTarget() instanceof LivingEntity target)) {
      return;
    }
    Player player = event.getEntity();
    boolean handled = target instanceof StockKeeperNpcEntity npc
        ? StockKeeperNpcInteractions.tryOpenConfigMenu(player, npc)
            || serveLinkedTicker(player, npc, event.getItemStack())
        : StockKeeperMobInteractions.tryOpenConfigMenu(player, target);
    if (handled) {
      event.setCanceled(true);
      event.setCancellationResult(InteractionResult.SUCCESS);
    }
  }

  // Head items are left to the NPC's mobInteract; an NPC with no single linked ticker serves none.
  private static boolean serveLinkedTicker(Player player, StockKeeperNpcEntity npc, ItemStack stack) {
    if (StockKeeperNpcInteractions.isEquippableHeadItem(stack)) {
      return false;
    }
    Level level = npc.level();
    BlockPos tickerPos = StockKeeperNpcSupport.findLinkedTicker(level, npc.blockPosition());
    if (tickerPos == null || !(level.getBlockEntity(tickerPos) instanceof StockTickerBlockEntity ticker)) {
      return false;
    }
    if (isShoppingList(stack)) {
      if (!level.isClientSide()) {
        interactWithShop(player, level, tickerPos, stack);
      }
    } else if (player instanceof ServerPlayer serverPlayer) {
      openRequestMenu(serverPlayer, level, tickerPos, ticker);
    }
    return true;
  }

  @SubscribeEvent
  public static void onEntityTick(EntityTickEvent.Post event) {
    if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide()
        || !StockKeeperMobSettings.isConfigured(entity)) {
      return;
    }
    StockKeeperMobSettings settings = StockKeeperMobSettings.read(entity);
    StockKeeperMobSettings.reapplyProtectionFlags(entity, settings);
    if (settings.noAi() && settings.lookAtPlayer()) {
      StockKeeperMobSettings.lookAtNearestPlayer(entity);
    }
  }
}
