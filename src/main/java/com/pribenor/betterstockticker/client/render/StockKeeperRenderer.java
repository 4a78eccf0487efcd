/*
 * Draws a blaze head on a stock keeper block entity, with optional goggles, a hat and a clipboard
 * model. The head turns toward the camera, holds a stored locked pose, or stays at a zero pose.
 * render chooses the yaw and pitch, and when tracking it advances them once per game tick through
 * advanceBlazeLook. The rotation state lives in the block entity's blazeYaw, blazePitch, their
 * previous-tick copies and blazeAnimTick, and this renderer writes those fields. Goggles and hat
 * are drawn inside the head's rotated pose; the clipboard is drawn after it, so it never turns.
 */
package com.pribenor.betterstockticker.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.pribenor.betterstockticker.client.ModPartialModels;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.model.data.ModelData;

@OnlyIn(Dist.CLIENT)
public class StockKeeperRenderer implements BlockEntityRenderer<StockKeeperBlockEntity> {
    /**
     * Standalone models are fetched from the model manager on every frame. A lookup that yields
     * the missing model is treated as absent: for the blaze the whole render stops, and for
     * goggles or clipboard only that part is skipped.
     */
    public static final ModelResourceLocation BLAZE_MODEL =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("betterstockticker", "block/stock_keeper_blaze"));
    public static final ModelResourceLocation BLAZE_GOGGLES_MODEL =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("betterstockticker", "block/stock_keeper_blaze_goggles"));
    public static final ModelResourceLocation CLIPBOARD_AND_CALC_MODEL =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("betterstockticker", "block/stock_keeper_clipboard_and_calc"));

    /**
     * The fraction of the remaining angle closed each game tick. For example, with a 1.0 rad gap
     * the head moves 0.35 rad, leaving 0.65 rad for the next tick.
     */
    private static final float LOOK_SPEED = 0.35F;
    /**
     * Limit in radians applied to the look pitch, symmetrically up and down.
     */
    private static final float MAX_PITCH = 1.0471976F;

    /**
     * Cutout-mipped block-atlas render type with back-face culling off and lightmap on, used only
     * for hats.
     */
    private static final RenderType HAT_CUTOUT_NO_CULL = RenderType.create(
            "hat_cutout_no_cull",
            DefaultVertexFormat.BLOCK,
            VertexFormat.Mode.QUADS,
            786432,
            true,
            false,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderType.RENDERTYPE_CUTOUT_MIPPED_SHADER)
                    .setTextureState(new RenderStateShard.TextureStateShard(TextureAtlas.LOCATION_BLOCKS, false, false))
                    .setCullState(RenderType.NO_CULL)
                    .setLightmapState(RenderType.LIGHTMAP)
                    .createCompositeState(true)
    );

    private final BlockRenderDispatcher blockRenderer;

    public StockKeeperRenderer(BlockEntityRendererProvider.Context context) {
        // Kept for its model renderer, which renderBlazeModel uses for every baked-model part.
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(StockKeeperBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        // Game time and the Ponder check both need a level, so nothing is drawn without one.
        if (level == null) return;

        Minecraft mc = Minecraft.getInstance();
        BakedModel missing = mc.getModelManager().getMissingModel();
        BakedModel blazeModel = mc.getModelManager().getModel(BLAZE_MODEL);
        // Returning here also suppresses goggles, hat and clipboard, even when a custom head would
        // not need this model.
        if (blazeModel == missing) return;

        // A non-null, non-empty name switches the head to the skin-textured mesh instead of the
        // baked blaze model.
        boolean customHead = blockEntity.blazeHeadName != null && !blockEntity.blazeHeadName.isEmpty();

        float renderYaw;
        float renderPitch;
        // Zeroing both the current and the previous fields means that, once the stable condition
        // ends, tracking starts from a zero pose rather than from stale angles.
        if (shouldUseStableBlazePose(blockEntity, level)) {
            renderYaw = 0.0F;
            renderPitch = 0.0F;
            blockEntity.blazeYaw = 0.0F;
            blockEntity.blazeYawO = 0.0F;
            blockEntity.blazePitch = 0.0F;
            blockEntity.blazePitchO = 0.0F;
        } else if (blockEntity.blazeHeadLocked) {
            renderYaw = interpolateRadians(partialTick, blockEntity.blazeYawO, blockEntity.blazeYaw);
            renderPitch = Mth.lerp(partialTick, blockEntity.blazePitchO, blockEntity.blazePitch);
        } else {
            Vec3 eyes = mc.gameRenderer.getMainCamera().getPosition();
            long gameTime = level.getGameTime();
            // Several frames can render within one tick, so the look advances only when game time
            // changes. Copying current to previous first lets partialTick blend the last two tick
            // values, and it keeps turn speed tied to ticks, not frame rate.
            if (blockEntity.blazeAnimTick != gameTime) {
                blockEntity.blazeYawO = blockEntity.blazeYaw;
                blockEntity.blazePitchO = blockEntity.blazePitch;
                blockEntity.blazeAnimTick = gameTime;
                advanceBlazeLook(blockEntity, eyes);
            }
            renderYaw = interpolateRadians(partialTick, blockEntity.blazeYawO, blockEntity.blazeYaw);
            renderPitch = Mth.lerp(partialTick, blockEntity.blazePitchO, blockEntity.blazePitch);
        }

        // Translating to the pivot, rotating, then translating back turns the head about its pivot
        // instead of the block corner. Yaw is applied before pitch, so the pitch tilts within the
        // already-turned frame.
        poseStack.pushPose();
        poseStack.translate(StockKeeperBlockEntity.BLAZE_PIVOT_X, StockKeeperBlockEntity.BLAZE_PIVOT_Y,
                StockKeeperBlockEntity.BLAZE_PIVOT_Z);
        poseStack.mulPose(Axis.YP.rotation(renderYaw));
        poseStack.mulPose(Axis.XP.rotation(renderPitch));
        poseStack.translate(-StockKeeperBlockEntity.BLAZE_PIVOT_X, -StockKeeperBlockEntity.BLAZE_PIVOT_Y,
                -StockKeeperBlockEntity.BLAZE_PIVOT_Z);
        if (customHead) {
            ResourceLocation skin = StockKeeperBlazeHeadSkins.getTexture(blockEntity.blazeHeadName);
            StockKeeperBlazeHeadMesh.render(poseStack, bufferSource, skin, packedLight, packedOverlay);
        } else {
            renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, blazeModel);
        }

        // Still inside the head's pushed pose, so goggles and hat follow the head rotation.
        if (blockEntity.goggles) {
            BakedModel gogglesModel = mc.getModelManager().getModel(BLAZE_GOGGLES_MODEL);
            if (gogglesModel != missing) {
                renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, gogglesModel);
            }
        }
        if (blockEntity.blazeHat != 0) {
            renderBlazeHat(poseStack, bufferSource, packedLight, packedOverlay, blockEntity.blazeHat);
        }
        poseStack.popPose();

        // Value 2 turns the clipboard 180 degrees about the block's vertical centre line at (0.5,
        // 0.5). Any other nonzero value draws it unrotated.
        if (blockEntity.clipboard != 0) {
            BakedModel clipboardModel = mc.getModelManager().getModel(CLIPBOARD_AND_CALC_MODEL);
            if (clipboardModel != missing) {
                if (blockEntity.clipboard == 2) {
                    poseStack.pushPose();
                    poseStack.translate(0.5, 0.0, 0.5);
                    poseStack.mulPose(Axis.YP.rotationDegrees(180));
                    poseStack.translate(-0.5, 0.0, -0.5);
                    renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, clipboardModel);
                    poseStack.popPose();
                } else {
                    renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, clipboardModel);
                }
            }
        }
    }

    /**
     * Value 1 selects the train hat, and every other value reaching here selects the logistics
     * hat. The translate of 9/64 comes after the 0.75 scale, so it moves 9/64 × 0.75 blocks. The
     * negative Z scale mirrors the hat, and because HAT_CUTOUT_NO_CULL disables culling, faces
     * whose winding the mirror reverses are still drawn.
     */
    private void renderBlazeHat(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                int packedOverlay, int blazeHat) {
        PartialModel hatModel =
                blazeHat == 1 ? ModPartialModels.TRAIN_HAT : ModPartialModels.LOGISTICS_HAT;
        poseStack.pushPose();
        poseStack.translate(0.5, 0.66, 0.5);
        poseStack.scale(0.75F, 0.75F, 0.75F);
        poseStack.scale(1.0F, 1.0F, -1.0F);
        poseStack.translate(0, (float) (9.0 / 64.0), 0);
        poseStack.mulPose(Axis.XP.rotationDegrees(8.5F));
        // Renders the partial model with flat shading and the block entity's light and overlay
        // into the no-cull hat buffer.
        CachedBuffers.partial(hatModel, Blocks.AIR.defaultBlockState())
                .disableDiffuse()
                .light(packedLight)
                .overlay(packedOverlay)
                .renderInto(poseStack, bufferSource.getBuffer(HAT_CUTOUT_NO_CULL));
        poseStack.popPose();
    }

    /**
     * Shared by blaze, goggles and clipboard: draws in the cutout layer with white tint, no block
     * state and empty model data.
     */
    private void renderBlazeModel(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                  int packedOverlay, BakedModel model) {
        blockRenderer.getModelRenderer().renderModel(
                poseStack.last(),
                bufferSource.getBuffer(RenderType.cutout()),
                null,
                model,
                1.0F, 1.0F, 1.0F,
                packedLight, packedOverlay,
                ModelData.EMPTY, null
        );
    }

    /**
     * True in Ponder scenes and for virtual block entities, where render forces the zero pose.
     */
    private static boolean shouldUseStableBlazePose(StockKeeperBlockEntity blockEntity, Level level) {
        return level instanceof PonderLevel || blockEntity.isVirtual();
    }

    /**
     * Measures from the head pivot in world space to the camera. Yaw is atan2(-dx, -dz): a camera
     * due north (dx 0, dz negative) gives 0, and one due east (dx 1, dz 0) gives -π/2. Pitch is
     * atan2(dy, horiz) clamped to ±MAX_PITCH. When the camera is almost straight above or below
     * (horiz under 1e-4), pitch is set to 0 instead.
     */
    private static void advanceBlazeLook(StockKeeperBlockEntity blockEntity, Vec3 eyes) {
        BlockPos pos = blockEntity.getBlockPos();
        double headX = pos.getX() + StockKeeperBlockEntity.BLAZE_PIVOT_X;
        double headY = pos.getY() + StockKeeperBlockEntity.BLAZE_PIVOT_Y;
        double headZ = pos.getZ() + StockKeeperBlockEntity.BLAZE_PIVOT_Z;

        double dx = eyes.x() - headX;
        double dy = eyes.y() - headY;
        double dz = eyes.z() - headZ;
        double horiz = Math.sqrt(dx * dx + dz * dz);

        float targetYaw = (float) Mth.atan2(-dx, -dz);
        float targetPitch = horiz < 1.0E-4
                ? 0.0F
                : (float) Mth.clamp(Mth.atan2(dy, horiz), -MAX_PITCH, MAX_PITCH);

        // Yaw takes the shortest arc because it wraps around. Pitch is a plain lerp because its
        // clamped range never wraps.
        blockEntity.blazeYaw = approachRadians(blockEntity.blazeYaw, targetYaw, LOOK_SPEED);
        blockEntity.blazePitch = Mth.lerp(LOOK_SPEED, blockEntity.blazePitch, targetPitch);
    }

    /**
     * Wraps the difference so the head turns the short way. For example, with current 3.0 and
     * target -3.0, the raw gap of -6.0 wraps to about 0.283; times 0.35 that is about 0.099,
     * giving about 3.099. The head crosses π instead of spinning back through zero.
     */
    private static float approachRadians(float current, float target, float speed) {
        float delta = wrapRadians(target - wrapRadians(current));
        return wrapRadians(current + delta * speed);
    }

    /**
     * Shifts by whole turns into [-π, π). The loops also handle angles several turns out of range.
     */
    private static float wrapRadians(float angle) {
        while (angle >= Math.PI) angle -= (float) (Math.PI * 2.0);
        while (angle < -Math.PI) angle += (float) (Math.PI * 2.0);
        return angle;
    }

    /**
     * Wraps only the tick-to-tick delta, so frames between ticks follow the short path. For
     * example, with prev 3.0 and current -3.0, the delta becomes about 0.283, and partialTick 0.5
     * yields about 3.14. The result is not re-wrapped and can fall just past π.
     */
    private static float interpolateRadians(float partialTick, float prev, float current) {
        float delta = current - prev;
        while (delta >= Math.PI) delta -= (float) (Math.PI * 2.0);
        while (delta < -Math.PI) delta += (float) (Math.PI * 2.0);
        return prev + delta * partialTick;
    }

    /**
     * Returning true keeps this renderer from being skipped when the block lies outside the view
     * check.
     */
    @Override
    public boolean shouldRenderOffScreen(StockKeeperBlockEntity blockEntity) {
        return true;
    }
}
