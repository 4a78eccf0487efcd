// Stand-in for Create's InventorySummary: item counts of a logistics network.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps one entry per item and components with a summed count.
 */
public class InventorySummary {
    private static final int PACKET_SIZE = 100;
    private final List<BigItemStack> stacks = new ArrayList<>();

    public void add(ItemStack stack, int count) {
        if (stack.isEmpty() || count <= 0)
            return;
        for (BigItemStack entry : stacks)
            if (ItemStack.isSameItemSameComponents(entry.stack, stack)) {
                entry.count += count;
                return;
            }
        stacks.add(new BigItemStack(stack.copyWithCount(1), count));
    }

    public int getCountOf(ItemStack stack) {
        for (BigItemStack entry : stacks)
            if (ItemStack.isSameItemSameComponents(entry.stack, stack))
                return entry.count;
        return 0;
    }

    // Stands in for the stock response packets: the player's client ticker at pos receives the list in parts.
    public void divideAndSendTo(ServerPlayer player, BlockPos pos) {
        if (!(player.level().getBlockEntity(pos) instanceof StockTickerBlockEntity ticker))
            return;
        // An empty list still sends one empty final part; 250 entries go as 100, 100 and 50.
        for (int from = 0; from < stacks.size() || from == 0; from += PACKET_SIZE) {
            int to = Math.min(stacks.size(), from + PACKET_SIZE);
            ticker.receiveStockPacket(new ArrayList<>(stacks.subList(from, to)), to >= stacks.size());
        }
    }
}
