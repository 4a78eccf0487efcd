// Stand-in for Minecraft's LivingEntityRenderer: turns to the body yaw, poses the model and draws it
// with the renderer's texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Reads the current body and head yaw directly; the game blends each with the previous
        // tick's value by partialTick.
        float bodyYaw = entity.yBodyRot;
        float netHeadYaw = ((entity.yHeadRot - bodyYaw) % 360F + 540F) % 360F - 180F;
        poseStack.mulPose(Axis.YP.rotationDegrees(180F - bodyYaw));
        // Model space is in pixels with y pointing down and the feet 24 pixels below the origin.
        poseStack.scale(-1F, -1F, 1F);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0F, -1.501F, 0F);
        float age = entity.tickCount + partialTick;
        // Limb swing and its amount stay 0, unlike the game, which takes both from the entity's
        // walk animation.
        model.setupAnim(entity, 0F, 0F, age, netHeadYaw, entity.getXRot());
        model.renderToBuffer(poseStack, bufferSource.getBuffer(model.renderType(getTextureLocation(entity))),
                packedLight, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, bufferSource, packedLight, entity, 0F, 0F, partialTick, age, netHeadYaw, entity.getXRot());
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {
    }
}
