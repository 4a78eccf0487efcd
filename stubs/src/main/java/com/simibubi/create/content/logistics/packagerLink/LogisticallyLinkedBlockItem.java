// Stand-in for Create's LogisticallyLinkedBlockItem: a block item that, used while sneaking on a linked block, takes its network.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

/**
 * Sneak-use on a stock ticker copies its type id and frequency into the item; here only tickers
 * qualify, unlike Create, where any linked block does.
 */
public class LogisticallyLinkedBlockItem extends BlockItem {
    public LogisticallyLinkedBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null || !player.isShiftKeyDown()
                || !(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof StockTickerBlockEntity linked))
            return super.useOn(context);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(linked.getType()).toString());
        linked.behaviour.write(tag);
        ItemStack stack = context.getItemInHand();
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        return InteractionResult.SUCCESS;
    }
}
