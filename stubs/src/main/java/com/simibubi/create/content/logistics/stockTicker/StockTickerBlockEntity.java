// Stand-in for Create's StockTickerBlockEntity: a ticker linked to a network, with categories, payments and stock summaries.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllMenuTypes;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Server ticks keep the link registered, summaries and takes walk the inventories beside each
 * present network member, and the client gathers stock parts into lastClientsideStockSnapshot for
 * the request screen.
 */
public class StockTickerBlockEntity extends SmartBlockEntity implements MenuProvider {
    private static final int SUMMARY_MAX_AGE = 20;

    public LogisticallyLinkedBehaviour behaviour = new LogisticallyLinkedBehaviour(this);
    public List<ItemStack> categories = new ArrayList<>();
    public Map<UUID, List<Integer>> hiddenCategoriesByPlayer = new HashMap<>();
    public String previouslyUsedAddress = "";
    public List<BigItemStack> lastClientsideStockSnapshot = new ArrayList<>();
    private final PaymentsHandler receivedPayments = new PaymentsHandler(27);
    private final List<BigItemStack> incomingSnapshot = new ArrayList<>();
    private InventorySummary summary;
    private long summaryTime;

    public StockTickerBlockEntity(BlockPos pos, BlockState state) {
        this(AllBlockEntityTypes.STOCK_TICKER.get(), pos, state);
    }

    public StockTickerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        // Only server tickers join the static link map that getAllPresent reads.
        if (level != null && !level.isClientSide())
            LogisticallyLinkedBehaviour.keepAlive(behaviour);
    }

    public IItemHandler getReceivedPaymentsHandler() {
        return receivedPayments;
    }

    // Inventories touching a present member of this ticker's network (Create reaches them through packagers).
    public List<IItemHandler> getNetworkInventories() {
        // Identity keys list a handler once even when it touches several members or sides; this
        // ticker's own payments are left out of stock.
        Map<IItemHandler, Boolean> found = new IdentityHashMap<>();
        for (LogisticallyLinkedBehaviour link : LogisticallyLinkedBehaviour.getAllPresent(behaviour.freqId)) {
            SmartBlockEntity member = link.blockEntity;
            if (member.getLevel() == null)
                continue;
            for (Direction side : Direction.values()) {
                BlockPos pos = member.getBlockPos().relative(side);
                IItemHandler handler = Capabilities.ItemHandler.BLOCK.getCapability(member.getLevel(), pos,
                        member.getLevel().getBlockState(pos), null, side.getOpposite());
                if (handler != null && handler != receivedPayments)
                    found.put(handler, true);
            }
        }
        return new ArrayList<>(found.keySet());
    }

    public InventorySummary getAccurateSummary() {
        InventorySummary fresh = new InventorySummary();
        for (IItemHandler handler : getNetworkInventories())
            for (int slot = 0; slot < handler.getSlots(); slot++)
                fresh.add(handler.getStackInSlot(slot), handler.getStackInSlot(slot).getCount());
        summary = fresh;
        summaryTime = level == null ? 0 : level.getGameTime();
        return fresh;
    }

    // Takes up to the wanted count of that item out of the network's inventories.
    public ItemStack takeFromNetwork(ItemStack wanted) {
        // Wanting 10 from slots of 4 and 8 takes 4, then 6; a short network gives fewer, possibly
        // an empty stack.
        int taken = 0;
        for (IItemHandler handler : getNetworkInventories())
            for (int slot = 0; slot < handler.getSlots() && taken < wanted.getCount(); slot++)
                if (ItemStack.isSameItemSameComponents(handler.getStackInSlot(slot), wanted))
                    taken += handler.extractItem(slot, wanted.getCount() - taken, false).getCount();
        return wanted.copyWithCount(taken);
    }

    public InventorySummary getRecentSummary() {
        // A summary built at game time 100 is reused up to 120 and rebuilt at 121.
        if (summary == null || level == null || level.getGameTime() - summaryTime > SUMMARY_MAX_AGE)
            return getAccurateSummary();
        return summary;
    }

    // Client side: collects the parts of a stock response; the last part replaces the snapshot.
    public void receiveStockPacket(List<BigItemStack> stacks, boolean endOfTransmission) {
        incomingSnapshot.addAll(stacks);
        if (!endOfTransmission)
            return;
        lastClientsideStockSnapshot = new ArrayList<>(incomingSnapshot);
        incomingSnapshot.clear();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        behaviour.write(tag);
        ListTag categoryList = new ListTag();
        // saveOptional keeps empty stacks in place, so category positions survive a save and
        // reload.
        for (ItemStack category : categories)
            categoryList.add(category.saveOptional(registries));
        tag.put("Categories", categoryList);
        tag.put("ReceivedPayments", receivedPayments.save(registries));
        ListTag hidden = new ListTag();
        hiddenCategoriesByPlayer.forEach((player, indices) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Id", player);
            entry.putIntArray("Indices", indices.stream().mapToInt(Integer::intValue).toArray());
            hidden.add(entry);
        });
        tag.put("HiddenCategories", hidden);
        tag.putString("PreviousAddress", previouslyUsedAddress);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        behaviour.read(tag);
        categories.clear();
        for (Tag category : tag.getList("Categories", Tag.TAG_COMPOUND))
            categories.add(ItemStack.parseOptional(registries, (CompoundTag) category));
        receivedPayments.load(registries, tag.getList("ReceivedPayments", Tag.TAG_COMPOUND));
        hiddenCategoriesByPlayer.clear();
        for (Tag entry : tag.getList("HiddenCategories", Tag.TAG_COMPOUND)) {
            List<Integer> indices = new ArrayList<>();
            for (int index : ((CompoundTag) entry).getIntArray("Indices"))
                indices.add(index);
            hiddenCategoriesByPlayer.put(((CompoundTag) entry).getUUID("Id"), indices);
        }
        previouslyUsedAddress = tag.getString("PreviousAddress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.create.stock_ticker");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return StockKeeperRequestMenu.create(id, inventory, this);
    }

    public class CategoryMenuProvider implements MenuProvider {
        @Override
        public Component getDisplayName() {
            return Component.translatable("block.create.stock_ticker");
        }

        @Override
        public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
            return new StockKeeperCategoryMenu(AllMenuTypes.STOCK_KEEPER_CATEGORY.get(), id, inventory, StockTickerBlockEntity.this);
        }
    }

    // Received payments: slots that take what shoppers pay until the owner collects it.
    private class PaymentsHandler implements IItemHandler {
        private final ItemStack[] slots;

        PaymentsHandler(int size) {
            slots = new ItemStack[size];
            java.util.Arrays.fill(slots, ItemStack.EMPTY);
        }

        @Override
        public int getSlots() {
            return slots.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slots[slot];
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            ItemStack present = slots[slot];
            if (stack.isEmpty() || !present.isEmpty() && !ItemStack.isSameItemSameComponents(present, stack))
                return stack;
            // The cap is the stack's own max size, not getSlotLimit: 60 held plus 10 offered moves
            // 4 and returns 6.
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - present.getCount());
            if (moved <= 0)
                return stack;
            if (!simulate) {
                slots[slot] = stack.copyWithCount(present.getCount() + moved);
                setChanged();
            }
            return stack.copyWithCount(stack.getCount() - moved);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack present = slots[slot];
            int moved = Math.min(amount, present.getCount());
            if (moved <= 0)
                return ItemStack.EMPTY;
            if (!simulate) {
                slots[slot] = present.copyWithCount(present.getCount() - moved);
                setChanged();
            }
            return present.copyWithCount(moved);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }

        ListTag save(HolderLookup.Provider registries) {
            ListTag list = new ListTag();
            for (ItemStack stack : slots)
                list.add(stack.saveOptional(registries));
            return list;
        }

        void load(HolderLookup.Provider registries, ListTag list) {
            // Slots past the saved list's end are set empty.
            for (int i = 0; i < slots.length; i++)
                slots[i] = i < list.size() ? ItemStack.parseOptional(registries, list.getCompound(i)) : ItemStack.EMPTY;
        }
    }
}
