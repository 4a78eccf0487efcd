// Stand-in for Create's StockKeeperRequestScreen: the network's stock in a grid; clicks and scrolls set amounts to order.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import net.createmod.catnip.data.Iterate;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Shows the ticker's client snapshot as a grid of 9 cells per row and tracks amounts in
 * itemsToOrder and recipesToOrder; unlike Create's screen, nothing here sends an order, and there
 * is no search box or category tabs.
 */
public class StockKeeperRequestScreen extends AbstractSimiContainerScreen<StockKeeperRequestMenu> {
    private static final int COLUMNS = 9, SLOT = 20, GRID_X = 10, GRID_Y = 20;

    WeakReference<BlazeBurnerBlockEntity> blaze = new WeakReference<>(null);
    WeakReference<LivingEntity> stockKeeper = new WeakReference<>(null);
    StockTickerBlockEntity blockEntity;
    public final List<BigItemStack> itemsToOrder = new ArrayList<>();
    public final List<CraftableBigItemStack> recipesToOrder = new ArrayList<>();

    public StockKeeperRequestScreen(StockKeeperRequestMenu container, Inventory inv, Component title) {
        super(container, inv, title);
        imageWidth = 2 * GRID_X + COLUMNS * SLOT;
        imageHeight = 200;
        blockEntity = container.contentHolder;
        Level level = blockEntity.getLevel();
        BlockPos pos = blockEntity.getBlockPos();
        for (LivingEntity keeper : level.getEntitiesOfClass(LivingEntity.class, new AABB(pos).inflate(2)))
            if (pos.equals(StockTickerInteractionHandler.getStockTickerPosition(keeper))) {
                stockKeeper = new WeakReference<>(keeper);
                break;
            }
        for (Direction side : Iterate.horizontalDirections)
            if (level.getBlockEntity(pos.relative(side)) instanceof BlazeBurnerBlockEntity burner) {
                blaze = new WeakReference<>(burner);
                break;
            }
    }

    // Closes once neither a living keeper nor a burner serves the ticker any more.
    @Override
    protected void containerTick() {
        LivingEntity keeper = stockKeeper.get();
        BlazeBurnerBlockEntity burner = blaze.get();
        if (keeper != null && keeper.isAlive() || burner != null && !burner.isRemoved())
            return;
        Player player = minecraft.player;
        player.closeContainer();
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        List<BigItemStack> shown = blockEntity.lastClientsideStockSnapshot;
        for (int i = 0; i < shown.size(); i++) {
            int x = leftPos + GRID_X + i % COLUMNS * SLOT, y = topPos + GRID_Y + i / COLUMNS * SLOT;
            graphics.fill(x, y, x + SLOT - 2, y + SLOT - 2, ordered(shown.get(i).stack) > 0 ? 0xFF8BC34A : 0xFF8B8B8B);
        }
        LivingEntity keeper = stockKeeper.get();
        if (keeper != null)
            InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, leftPos - 60, topPos + 40, leftPos - 10,
                    topPos + 140, 30, 0f, mouseX, mouseY, keeper);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        BigItemStack hovered = hoveredStack(mouseX, mouseY);
        if (hovered == null || scrollY == 0)
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        // A scroll of 1.5 gives step 2, or 20 with Control.
        int step = Mth.ceil(Math.abs(scrollY));
        if (hasControlDown())
            step *= 10;
        int delta = scrollY > 0 ? step : -step;
        if (hovered instanceof CraftableBigItemStack craftable)
            requestCraftable(craftable, delta);
        else
            changeOrder(hovered, delta);
        return true;
    }

    // Left click adds, right click removes; Control multiplies the step.
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        BigItemStack hovered = hoveredStack(mouseX, mouseY);
        if (hovered == null || button > 1)
            return super.mouseClicked(mouseX, mouseY, button);
        int step = hasControlDown() ? 10 : 1;
        int delta = button == 0 ? step : -step;
        if (hovered instanceof CraftableBigItemStack craftable)
            requestCraftable(craftable, delta);
        else
            changeOrder(hovered, delta);
        return true;
    }

    protected void requestCraftable(CraftableBigItemStack craftable, int delta) {
        // Craftable counts have no upper bound; removing then re-adding moves the entry to the
        // end, and a count of 0 leaves it out.
        craftable.count = Math.max(0, craftable.count + delta);
        recipesToOrder.remove(craftable);
        if (craftable.count > 0)
            recipesToOrder.add(craftable);
    }

    // Order amounts stay between 0 and what the network holds.
    private void changeOrder(BigItemStack available, int delta) {
        BigItemStack order = itemsToOrder.stream()
                .filter(o -> ItemStack.isSameItemSameComponents(o.stack, available.stack)).findFirst().orElse(null);
        int amount = Mth.clamp((order == null ? 0 : order.count) + delta, 0, available.count);
        if (order == null && amount > 0)
            itemsToOrder.add(new BigItemStack(available.stack, amount));
        else if (order != null && amount == 0)
            itemsToOrder.remove(order);
        else if (order != null)
            order.count = amount;
    }

    private int ordered(ItemStack stack) {
        for (BigItemStack order : itemsToOrder)
            if (ItemStack.isSameItemSameComponents(order.stack, stack))
                return order.count;
        return 0;
    }

    private BigItemStack hoveredStack(double mouseX, double mouseY) {
        // Reverses the grid layout: an offset of 45, 25 from the grid corner gives column 2, row
        // 1, index 11; flooring keeps points left of or above the grid negative.
        int col = Mth.floor((mouseX - leftPos - GRID_X) / SLOT), row = Mth.floor((mouseY - topPos - GRID_Y) / SLOT);
        int index = row * COLUMNS + col;
        List<BigItemStack> shown = blockEntity.lastClientsideStockSnapshot;
        return col < 0 || col >= COLUMNS || row < 0 || index >= shown.size() ? null : shown.get(index);
    }
}
