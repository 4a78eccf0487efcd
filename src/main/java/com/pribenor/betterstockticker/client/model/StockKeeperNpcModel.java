/*
 * Poses a player-shaped model for the stock NPC on each frame. setupAnim first resets every part,
 * then chooses which parts are visible. It then applies either a fixed crouch or the entity's
 * per-part rotations with optional idle motion, and adds the head look. Last, it copies each base
 * part onto its overlay layer. The order matters: the reset stops the additive steps from piling
 * up across frames, and the overlay sync must come after every pose change so the layers follow
 * the final pose.
 */
package com.pribenor.betterstockticker.client.model;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Rotations;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Vanilla-style player model for the stock NPC.
 *
 * Per-part poses come from the entity. This model adds the crouch preset,
 * idle motion, and head look.
 */
public class StockKeeperNpcModel extends PlayerModel<StockKeeperNpcEntity> {
    /**
     * Degrees-to-radians factor (pi / 180), used to convert the incoming netHeadYaw and headPitch,
     * which arrive in degrees.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    /**
     * Kept so setupAnim can lower the arms of the slim variant. In the crouch branch this is
     * overridden, because applyVanillaCrouch sets both arms to y = 5.2.
     */
    private final boolean slim;

    public StockKeeperNpcModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.slim = slim;
    }

    @Override
    public void setupAnim(StockKeeperNpcEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        resetAllParts();
        setupVisibleParts(entity);

        if (slim) {
            leftArm.y = 2.0F;
            rightArm.y = 2.0F;
        }

        // The crouch preset ignores the entity's stored part poses, so the head look replaces the
        // head rotation instead of adding to it.
        if (entity.isCrouchingPreset()) {
            applyVanillaCrouch();
            applyHeadLook(netHeadYaw, headPitch, false);
        } else {
            // The entity's Rotations are applied as absolute angles. The head look and idle motion
            // that follow add on top of them.
            applyRotation(head, entity.getPartPose(StockKeeperNpcEntity.Part.HEAD));
            applyRotation(body, entity.getPartPose(StockKeeperNpcEntity.Part.BODY));
            applyRotation(leftArm, entity.getPartPose(StockKeeperNpcEntity.Part.LEFT_ARM));
            applyRotation(rightArm, entity.getPartPose(StockKeeperNpcEntity.Part.RIGHT_ARM));
            applyRotation(leftLeg, entity.getPartPose(StockKeeperNpcEntity.Part.LEFT_LEG));
            applyRotation(rightLeg, entity.getPartPose(StockKeeperNpcEntity.Part.RIGHT_LEG));
            applyHeadLook(netHeadYaw, headPitch, true);

            if (entity.isIdleAnimation()) {
                applyIdleAnimation(ageInTicks);
            }
        }

        syncOverlayParts();
    }

    private void setupVisibleParts(StockKeeperNpcEntity entity) {
        setAllVisible(false);
        head.visible = true;
        body.visible = true;
        leftArm.visible = true;
        rightArm.visible = true;
        leftLeg.visible = true;
        rightLeg.visible = true;
        // The hat layer is hidden whenever the head equipment slot holds an item, so it does not
        // clip through worn headgear.
        hat.visible = entity.getItemBySlot(EquipmentSlot.HEAD).isEmpty();
        jacket.visible = true;
        leftSleeve.visible = true;
        rightSleeve.visible = true;
        leftPants.visible = true;
        rightPants.visible = true;
    }

    /**
     * resetPose restores each part's initial pose. Without it, the += steps in applyHeadLook and
     * applyIdleAnimation would build up from frame to frame.
     */
    private void resetAllParts() {
        head.resetPose();
        hat.resetPose();
        body.resetPose();
        jacket.resetPose();
        leftArm.resetPose();
        rightArm.resetPose();
        leftSleeve.resetPose();
        rightSleeve.resetPose();
        leftLeg.resetPose();
        rightLeg.resetPose();
        leftPants.resetPose();
        rightPants.resetPose();
    }

    private void applyVanillaCrouch() {
        body.xRot = 0.5F;
        leftArm.xRot = 0.4F;
        rightArm.xRot = 0.4F;
        rightLeg.z = 4.0F;
        leftLeg.z = 4.0F;
        rightLeg.y = 12.2F;
        leftLeg.y = 12.2F;
        head.y = 4.2F;
        body.y = 3.2F;
        leftArm.y = 5.2F;
        rightArm.y = 5.2F;
    }

    /**
     * Example: netHeadYaw 30 gives about 0.5236 rad. With a HEAD pose yaw of 10° (about 0.1745
     * rad) and addToPose true, the head yaw becomes about 0.698 rad. With addToPose false it is
     * just 0.5236.
     */
    private void applyHeadLook(float netHeadYaw, float headPitch, boolean addToPose) {
        float headYawRad = netHeadYaw * DEG_TO_RAD;
        float headPitchRad = headPitch * DEG_TO_RAD;
        if (addToPose) {
            head.yRot += headYawRad;
            head.xRot += headPitchRad;
        } else {
            head.yRot = headYawRad;
            head.xRot = headPitchRad;
        }
    }

    private void syncOverlayParts() {
        hat.copyFrom(head);
        jacket.copyFrom(body);
        leftSleeve.copyFrom(leftArm);
        rightSleeve.copyFrom(rightArm);
        leftPants.copyFrom(leftLeg);
        rightPants.copyFrom(rightLeg);
    }

    /**
     * The two arms bob with opposite signs so their sway mirrors. The legs get a fixed 0.005 rad
     * turn and tilt in opposite directions, and this does not vary with ageInTicks.
     */
    private void applyIdleAnimation(float ageInTicks) {
        AnimationUtils.bobModelPart(rightArm, ageInTicks, 1.0F);
        AnimationUtils.bobModelPart(leftArm, ageInTicks, -1.0F);
        rightLeg.yRot += 0.005F;
        leftLeg.yRot += -0.005F;
        rightLeg.zRot += 0.005F;
        leftLeg.zRot += -0.005F;
    }

    /**
     * Rotations values are in degrees and are converted with Math.toRadians; for example, an X of
     * 90 gives about 1.5708. All three axes are overwritten, so any earlier rotation on the part
     * is lost.
     */
    private static void applyRotation(ModelPart part, Rotations rotations) {
        part.xRot = (float) Math.toRadians(rotations.getX());
        part.yRot = (float) Math.toRadians(rotations.getY());
        part.zRot = (float) Math.toRadians(rotations.getZ());
    }
}
