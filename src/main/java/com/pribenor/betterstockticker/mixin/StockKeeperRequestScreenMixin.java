/*
 * Extends Create's stock keeper request screen. After construction, it fills the keeper and blaze
 * references the original left empty, unless the ticker is a StockKeeperBlockEntity. A keeper is
 * looked for first on seats directly above or below the ticker, then as a nearby
 * StockKeeperNpcEntity linked to it, and the burner is looked for above, then below. A keeper NPC
 * has its render offset switched off only while the background is drawn. containerTick no longer
 * closes the screen for integrated keepers or living keepers. Bulk scroll and click steps are
 * changed.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.keeper.StockKeeperNpcSupport;
import com.pribenor.betterstockticker.keeper.VerticalStockKeeperSupport;

import java.lang.ref.WeakReference;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StockKeeperRequestScreen.class)
public class StockKeeperRequestScreenMixin {

    /**
     * The keeper and blaze references are weak, so get() may return null; every check here treats
     * null as none found.
     */
    @Shadow(remap = false) WeakReference<BlazeBurnerBlockEntity> blaze;
    @Shadow(remap = false) WeakReference<LivingEntity> stockKeeper;
    @Shadow(remap = false) StockTickerBlockEntity blockEntity;

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void betterstockticker$onCtor(CallbackInfo ci) {
        // Integrated stock keeper block entities skip the whole search and keep the original
        // references.
        if (this.blockEntity instanceof StockKeeperBlockEntity) return;
        Level level = this.blockEntity.getLevel();
        if (level == null) return;
        BlockPos pos = this.blockEntity.getBlockPos();
        if (this.stockKeeper.get() == null) {
            // Above is tried before below, and the first seat with a living keeper wins.
            for (BlockPos seatPos : new BlockPos[]{pos.above(), pos.below()}) {
                LivingEntity keeper = VerticalStockKeeperSupport
                        .findLivingKeeperOnSeat(level, seatPos);
                if (keeper != null) {
                    this.stockKeeper = new WeakReference<>(keeper);
                    break;
                }
            }
        }
        if (this.stockKeeper.get() == null) {
            // The box is the ticker's block grown 4 in every direction, e.g. a ticker at (0,64,0)
            // searches from (-4,60,-4) to (5,69,5).
            AABB search = new AABB(pos).inflate(4);
            for (StockKeeperNpcEntity npc
                    : level.getEntitiesOfClass(StockKeeperNpcEntity.class, search)) {
                if (!npc.isAlive()) continue;
                // findLinkedTicker may give null or another ticker; either way equals fails and
                // that NPC is skipped.
                if (!pos.equals(StockKeeperNpcSupport.findLinkedTicker(level, npc.blockPosition()))) continue;
                this.stockKeeper = new WeakReference<>(npc);
                break;
            }
        }
        // A burner the original constructor already found is kept; only an empty reference is
        // filled, preferring above over below.
        if (this.blaze.get() != null) return;
        BlockEntity above = level.getBlockEntity(pos.above());
        if (above instanceof BlazeBurnerBlockEntity) {
            this.blaze = new WeakReference<>((BlazeBurnerBlockEntity) above);
            return;
        }
        BlockEntity below = level.getBlockEntity(pos.below());
        if (below instanceof BlazeBurnerBlockEntity)
            this.blaze = new WeakReference<>((BlazeBurnerBlockEntity) below);
    }

    @Inject(method = "renderBg", at = @At("HEAD"), remap = false)
    private void betterstockticker$beforeRenderBg(GuiGraphics graphics,
            float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The flag is set at HEAD and cleared at RETURN of renderBg, so it is on only while the
        // background, including the keeper model, is drawn.
        LivingEntity keeper = this.stockKeeper.get();
        if (keeper instanceof StockKeeperNpcEntity npc)
            npc.setSkipRenderOffset(true);
    }

    @Inject(method = "renderBg", at = @At("RETURN"), remap = false)
    private void betterstockticker$afterRenderBg(CallbackInfo ci) {
        LivingEntity keeper = this.stockKeeper.get();
        if (keeper instanceof StockKeeperNpcEntity npc)
            npc.setSkipRenderOffset(false);
    }

    /**
     * The injection point is just before containerTick calls closeContainer; cancelling there
     * returns from containerTick, so the player stays in the screen.
     */
    @Inject(method = "containerTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;closeContainer()V"), cancellable = true, remap = false)
    private void betterstockticker$keepIntegratedKeeperOpen(CallbackInfo ci) {
        // Either condition is enough to keep the screen open: an integrated keeper block entity,
        // or a keeper entity that is still alive.
        if (this.blockEntity instanceof StockKeeperBlockEntity) {
            ci.cancel();
        }
        LivingEntity keeper = this.stockKeeper.get();
        if (keeper != null && keeper.isAlive()) {
            ci.cancel();
        }
    }

    /**
     * Only the hasControlDown call between Mth.ceil and requestCraftable is redirected, so Shift
     * now also counts as the bulk modifier for that scroll.
     */
    @Redirect(method = "mouseScrolled", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;hasControlDown()Z"), slice = @Slice(from = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;ceil(D)I"), to = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;requestCraftable(Lcom/simibubi/create/content/logistics/stockTicker/CraftableBigItemStack;I)V")), remap = false)
    private boolean betterstockticker$scrollBulkModifier() {
        return Screen.hasControlDown() || Screen.hasShiftDown();
    }

    /**
     * Within the same slice, the step of 10 becomes 64 with Shift held and 16 otherwise, e.g.
     * Ctrl+scroll moves 16 and Shift+scroll moves 64.
     */
    @ModifyConstant(method = "mouseScrolled", constant = @Constant(intValue = 10), slice = @Slice(from = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;hasControlDown()Z"), to = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;requestCraftable(Lcom/simibubi/create/content/logistics/stockTicker/CraftableBigItemStack;I)V")), remap = false)
    private int betterstockticker$ctrlScrollStep(int original) {
        return Screen.hasShiftDown() ? 64 : 16;
    }

    /**
     * The bulk click step that follows hasControlDown becomes 16, whatever other keys are held.
     */
    @ModifyConstant(method = "mouseClicked", constant = @Constant(intValue = 10), slice = @Slice(from = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;hasControlDown()Z"), to = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/stockTicker/StockKeeperRequestScreen;requestCraftable(Lcom/simibubi/create/content/logistics/stockTicker/CraftableBigItemStack;I)V")), remap = false)
    private int betterstockticker$ctrlClickStep(int original) {
        return 16;
    }
}
