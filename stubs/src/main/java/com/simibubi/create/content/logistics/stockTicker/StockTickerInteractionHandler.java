// Stand-in for Create's StockTickerInteractionHandler: seated keepers and opening a ticker's request menu.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;
import java.util.List;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import net.createmod.catnip.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;

public class StockTickerInteractionHandler {
    // Right-clicking a seated stock keeper (not sneaking) opens its ticker's request menu.
    public static void interactWithLogisticsManager(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.isShiftKeyDown())
            return;
        BlockPos tickerPos = getStockTickerPosition(event.getTarget());
        if (tickerPos == null)
            return;
        if (!event.getLevel().isClientSide())
            interactWithLogisticsManagerAt(player, event.getLevel(), tickerPos);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    // Extra data: admin flag (creative), locked flag (player may not use the network), ticker position.
    public static void interactWithLogisticsManagerAt(Player player, Level level, BlockPos tickerPos) {
        if (!(player instanceof ServerPlayer serverPlayer)
                || !(level.getBlockEntity(tickerPos) instanceof StockTickerBlockEntity ticker))
            return;
        boolean locked = !ticker.behaviour.mayInteractMessage(player);
        serverPlayer.openMenu(ticker, buf -> {
            buf.writeBoolean(player.isCreative());
            buf.writeBoolean(locked);
            buf.writeBlockPos(tickerPos);
        });
    }

    // Pays for a shopping list: the payment goes into the ticker's received payments, the purchases come out of
    // its network into the player's inventory, and the list is used up. Nothing happens if stock or payment is short.
    public static void interactWithShop(Player player, Level level, BlockPos tickerPos, ItemStack list) {
        if (level.isClientSide() || !AllItems.SHOPPING_LIST.isIn(list)
                || !(level.getBlockEntity(tickerPos) instanceof StockTickerBlockEntity ticker))
            return;
        List<ItemStack> purchases = ShoppingListItem.getPurchases(list, level.registryAccess());
        List<ItemStack> payment = ShoppingListItem.getPayment(list, level.registryAccess());
        InventorySummary stock = ticker.getAccurateSummary();
        Inventory inventory = player.getInventory();
        if (purchases.stream().anyMatch(p -> stock.getCountOf(p) < p.getCount())
                || payment.stream().anyMatch(p -> count(inventory, p) < p.getCount()))
            return;
        for (ItemStack price : payment) {
            int left = price.getCount();
            for (int slot = 0; slot < inventory.items.size() && left > 0; slot++)
                if (ItemStack.isSameItemSameComponents(inventory.items.get(slot), price)) {
                    ItemStack paid = inventory.items.get(slot).split(left);
                    left -= paid.getCount();
                    IItemHandler payments = ticker.getReceivedPaymentsHandler();
                    for (int i = 0; i < payments.getSlots() && !paid.isEmpty(); i++)
                        paid = payments.insertItem(i, paid, false);
                    inventory.placeItemBackInInventory(paid);
                }
        }
        for (ItemStack purchase : purchases)
            inventory.placeItemBackInInventory(ticker.takeFromNetwork(purchase));
        list.shrink(1);
        AllSoundEvents.STOCK_LINK.playOnServer(level, tickerPos);
    }

    private static int count(Inventory inventory, ItemStack item) {
        return inventory.items.stream().filter(s -> ItemStack.isSameItemSameComponents(s, item)).mapToInt(ItemStack::getCount).sum();
    }

    // A mob on a seat beside a stock ticker (same level or one up) keeps that ticker.
    public static BlockPos getStockTickerPosition(Entity entity) {
        if (!(entity.getVehicle() instanceof SeatEntity))
            return null;
        BlockPos pos = entity.blockPosition();
        for (Direction direction : Iterate.horizontalDirections)
            for (int y : Iterate.zeroAndOne) {
                BlockPos tickerPos = pos.relative(direction).above(y);
                if (AllBlocks.STOCK_TICKER.has(entity.level().getBlockState(tickerPos)))
                    return tickerPos;
            }
        return null;
    }
}
