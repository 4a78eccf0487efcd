/*
 * Draws the stock keeper's blaze figure for a block entity and turns it to face the camera. At
 * most once per game tick, render calls advanceBlazeLook to ease the stored yaw and pitch toward
 * the camera. It then interpolates between the previous and current angles by the partial tick, so
 * the motion is smooth between ticks. The figure rotates about (0.5, 0.625, 0.5). It is drawn as
 * the baked blaze model, or, when the block entity names a head, as a cube textured with that
 * player's skin, with an optional goggles model on top. In Ponder levels and for virtual block
 * entities the pose stays at zero.
 */
package com.pribenor.betterstockticker.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StockKeeperRenderer implements BlockEntityRenderer<StockKeeperBlockEntity> {

    /**
     * If the model manager has no baked model for BLAZE_MODEL it returns the missing model, and
     * render then draws nothing at all.
     */
    public static final ModelResourceLocation BLAZE_MODEL = ModelResourceLocation.standalone(
        net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("betterstockticker", "block/stock_keeper_blaze")
    );
    public static final ModelResourceLocation BLAZE_GOGGLES_MODEL = ModelResourceLocation.standalone(
        net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("betterstockticker", "block/stock_keeper_blaze_goggles")
    );
    /**
     * The fraction of the remaining angle covered each tick. With 0.35, a 90-degree gap shrinks to
     * 58.5 degrees after one tick and to about 38 after two.
     */
    private static final float LOOK_SPEED = 0.35F;
    /**
     * Pitch is clamped to plus or minus 60 degrees, about 1.047 radians, so the head never tilts
     * straight up or down.
     */
    private static final float MAX_PITCH = (float) Math.toRadians(60.0);

    private final BlockRenderDispatcher blockRenderer;

    public StockKeeperRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(StockKeeperBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        net.minecraft.world.level.Level level = blockEntity.getLevel();
        // A block entity that is not in a level has no game time to animate against, so nothing is
        // drawn.
        if (level == null) return;

        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.resources.model.BakedModel missingModel = mc.getModelManager().getMissingModel();
        net.minecraft.client.resources.model.BakedModel bakedModel = mc.getModelManager().getModel(BLAZE_MODEL);
        if (bakedModel == missingModel) return;

        // A null or empty name selects the baked blaze model instead of a skin head.
        boolean customHead = blockEntity.blazeHeadName != null && !blockEntity.blazeHeadName.isEmpty();
        float yaw;
        float pitch;
        if (shouldUseStableBlazePose(blockEntity, level)) {
            yaw = 0.0F;
            pitch = 0.0F;
            // The stored angles are reset as well, so the fields match the pose being drawn.
            blockEntity.blazeYaw = 0.0F;
            blockEntity.blazeYawO = 0.0F;
            blockEntity.blazePitch = 0.0F;
            blockEntity.blazePitchO = 0.0F;
        } else {
            Vec3 eyes = mc.gameRenderer.getMainCamera().getPosition();
            long gameTime = level.getGameTime();
            // Advance the look animation at most once per game tick.
            if (blockEntity.blazeAnimTick != gameTime) {
                // The previous angles are copied before advanceBlazeLook overwrites the current
                // ones. The interpolation below then blends from last tick's pose to this tick's
                // pose.
                blockEntity.blazeYawO = blockEntity.blazeYaw;
                blockEntity.blazePitchO = blockEntity.blazePitch;
                // Recording the tick here makes later frames in the same tick skip this block. The
                // camera position used for the tick is therefore the one from its first frame.
                blockEntity.blazeAnimTick = gameTime;
                advanceBlazeLook(blockEntity, eyes);
            }

            // Yaw goes through interpolateRadians so a step across plus or minus pi blends the
            // short way. Pitch stays within 60 degrees either side and never wraps, so a plain
            // lerp is enough.
            yaw = interpolateRadians(partialTick, blockEntity.blazeYawO, blockEntity.blazeYaw);
            pitch = Mth.lerp(partialTick, blockEntity.blazePitchO, blockEntity.blazePitch);
        }

        poseStack.pushPose();
        // The pose is translated to the pivot, rotated, then translated back, so rotation happens
        // about the head's centre. Pitch is applied inside yaw, so the head nods about its own
        // turned sideways axis.
        poseStack.translate(0.5F, 0.625F, 0.5F);
        poseStack.mulPose(Axis.YP.rotation(yaw));
        poseStack.mulPose(Axis.XP.rotation(pitch));
        poseStack.translate(-0.5F, -0.625F, -0.5F);

        if (customHead) {
            net.minecraft.resources.ResourceLocation texture = StockKeeperBlazeHeadSkins.getTexture(blockEntity.blazeHeadName);
            StockKeeperBlazeHeadMesh.render(poseStack, bufferSource, texture, packedLight, packedOverlay);
        } else {
            renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, bakedModel);
        }

        if (blockEntity.goggles) {
            // The goggles are drawn inside the same pushed pose, so they follow the head's
            // rotation. A missing goggles model is skipped.
            net.minecraft.client.resources.model.BakedModel gogglesModel = mc.getModelManager().getModel(BLAZE_GOGGLES_MODEL);
            if (gogglesModel != missingModel) {
                renderBlazeModel(poseStack, bufferSource, packedLight, packedOverlay, gogglesModel);
            }
        }

        // Both early returns happen before pushPose, so every push is matched by this pop.
        poseStack.popPose();
    }

    private void renderBlazeModel(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, net.minecraft.client.resources.model.BakedModel model) {
        // Draws the model in white (1, 1, 1) with no block state, empty model data and no render
        // type override, into the cutout buffer.
        this.blockRenderer.getModelRenderer().renderModel(
            poseStack.last(),
            bufferSource.getBuffer(RenderType.cutout()),
            null,
            model,
            1.0F,
            1.0F,
            1.0F,
            packedLight,
            packedOverlay,
            net.neoforged.neoforge.client.model.data.ModelData.EMPTY,
            null
        );
    }

    private static boolean shouldUseStableBlazePose(StockKeeperBlockEntity blockEntity, net.minecraft.world.level.Level level) {
        return level instanceof net.createmod.ponder.api.level.PonderLevel || blockEntity.isVirtual();
    }

    private static void advanceBlazeLook(StockKeeperBlockEntity blockEntity, Vec3 eyes) {
        BlockPos pos = blockEntity.getBlockPos();
        // The target point is the pivot in world space: the block origin plus (0.5, 0.625, 0.5).
        double px = pos.getX() + 0.5F;
        double py = pos.getY() + 0.625F;
        double pz = pos.getZ() + 0.5F;
        double dx = eyes.x() - px;
        double dy = eyes.y() - py;
        double dz = eyes.z() - pz;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // atan2(-dx, -dz) gives 0 when the camera lies toward negative z and pi/2 when it lies
        // toward negative x. For example, dx = 0 and dz = -3 give atan2(0, 3) = 0.
        float targetYaw = (float) Mth.atan2(-dx, -dz);
        // When the camera is almost straight above or below (horizontal distance under 0.0001),
        // pitch falls back to 0. Otherwise dy = 1 and horiz = 1 give 45 degrees, while dy = 4 and
        // horiz = 1 give about 76 degrees, which is clamped to 60.
        float targetPitch = horiz < 1.0E-4 ? 0.0F : (float) Mth.clamp(Mth.atan2(dy, horiz), -MAX_PITCH, MAX_PITCH);

        // Each tick covers 35 percent of the remaining gap, so the head eases in and never
        // overshoots its target.
        blockEntity.blazeYaw = approachRadians(blockEntity.blazeYaw, targetYaw, LOOK_SPEED);
        blockEntity.blazePitch = Mth.lerp(LOOK_SPEED, blockEntity.blazePitch, targetPitch);
    }

    // Moves toward the target along the shortest way around the circle.
    private static float approachRadians(float current, float target, float speed) {
        // current is wrapped before the subtraction and the difference is wrapped again, so the
        // step is at most half a turn. For current 3.0 and target -3.0, delta -6.0 wraps to about
        // 0.283, and the result is about 3.099 rather than a swing back through zero.
        float delta = wrapRadians(target - wrapRadians(current));
        return wrapRadians(current + delta * speed);
    }

    /**
     * Brings the angle into the range from -pi inclusive to pi exclusive. Each loop pass removes
     * one full turn.
     */
    private static float wrapRadians(float angle) {
        while (angle >= Math.PI) {
            angle -= (float) (Math.PI * 2);
        }
        while (angle < -Math.PI) {
            angle += (float) (Math.PI * 2);
        }
        return angle;
    }

    private static float interpolateRadians(float partialTick, float prev, float current) {
        // Only the difference is wrapped. For prev 3.0 and current -3.0, delta becomes about
        // 0.283, and at partialTick 0.5 the result is about 3.142, which may sit just past pi; the
        // rotation uses it as it is.
        float delta = current - prev;
        while (delta >= Math.PI) {
            delta -= (float) (Math.PI * 2);
        }
        while (delta < -Math.PI) {
            delta += (float) (Math.PI * 2);
        }
        return prev + delta * partialTick;
    }

    @Override
    public boolean shouldRenderOffScreen(StockKeeperBlockEntity blockEntity) {
        // Returning true means the game does not skip this renderer when the block's own position
        // is outside the view.
        return true;
    }
}
