/*
 * Draws a line box around the area a looked-at stock ticker searches for NPC keepers, during the
 * level render after translucent blocks, and only while the local player holds the NPC spawn item.
 * Each guard returns early, so nothing is drawn unless the stage, a loaded level and player, the
 * held item, a block hit and a stock-ticker block state all line up. The box is built in world
 * space, shifted into camera space and flushed straight away.
 */
package com.pribenor.betterstockticker.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenor.betterstockticker.ModItems;
import com.pribenor.betterstockticker.block.StockTickerBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Shows, while the NPC spawn egg is held, the box in which a looked-at stock ticker finds its NPC
 * keepers.
 */
@OnlyIn(Dist.CLIENT)
public final class StockKeeperSearchAreaRenderer {
    private StockKeeperSearchAreaRenderer() {
    }

    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once for each of several stages, and only this one draws, so the box is
        // not drawn twice in a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || !mc.player.isHolding(ModItems.STOCK_KEEPER_NPC.get()))
            return;
        // A miss still produces a block hit result whose type is MISS, so the type check is needed
        // as well as the instanceof.
        if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK)
            return;
        BlockPos tickerPos = hit.getBlockPos();
        if (!StockTickerBlocks.isStockTickerState(mc.level.getBlockState(tickerPos)))
            return;
        // The same box StockKeeperNpcSupport.hasAdjacentNpcKeeper searches, in camera space.
        Vec3 camera = event.getCamera().getPosition();
        // The unit block grown by 4 on every side is a 9-block cube; e.g. a ticker at z 60 spans
        // 56 to 65, and with the camera at z 58.5 the far edge lands at 65 - 58.5 = 6.5.
        AABB area = new AABB(tickerPos).inflate(4).move(-camera.x, -camera.y, -camera.z);
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        LevelRenderer.renderLineBox(poseStack, buffers.getBuffer(RenderType.lines()), area, 0.3F, 0.8F, 1.0F, 1.0F);
        // Ending the lines batch at once puts the box on screen in this stage instead of leaving
        // it in the shared buffer.
        buffers.endBatch(RenderType.lines());
    }
}
