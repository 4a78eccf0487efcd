/*
 * Renders the NPC entity with a player-shaped model. Before each draw it picks a wide-arm or
 * slim-arm model from the entity's skin owner, takes the texture from the same owner, and
 * translates the body by the entity's stored offset. Both models are baked once in the
 * constructor. render swaps the model field that the parent draws with, so the choice has to be
 * made before super.render. A head layer draws any item worn on the head.
 */
package com.pribenor.betterstockticker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenor.betterstockticker.client.model.StockKeeperNpcModel;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws the NPC as a player with its skin owner's skin and arm width, shifted by its position
 * offset, with whatever it wears on its head.
 */
@OnlyIn(Dist.CLIENT)
public class StockKeeperNpcRenderer extends LivingEntityRenderer<StockKeeperNpcEntity, StockKeeperNpcModel> {
    private final StockKeeperNpcModel wideModel;
    private final StockKeeperNpcModel slimModel;

    public StockKeeperNpcRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius, and the wide model handed to the parent here becomes the
        // default.
        super(context, new StockKeeperNpcModel(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
        this.wideModel = this.model;
        this.slimModel = new StockKeeperNpcModel(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
        addLayer(new CustomHeadLayer<>(this, context.getModelSet(), context.getItemInHandRenderer()));
    }

    @Override
    public void render(StockKeeperNpcEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        // The model is reassigned on every draw, not once, because one renderer serves all NPCs
        // and a skin owner can change.
        this.model = StockKeeperNpcSkins.isSlim(entity.getSkinOwner()) ? slimModel : wideModel;
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    // The config preview and the request screen's background draw the NPC without its offset.
    @Override
    public Vec3 getRenderOffset(StockKeeperNpcEntity entity, float partialTicks) {
        if (entity.isSkipRenderOffset())
            return Vec3.ZERO;
        StockKeeperNpcOffset offset = entity.getPositionOffset();
        // The float components are widened to doubles; e.g. an offset of (0.5, 0, 0) centres the
        // body half a block along +x, which is what the client test measures by the body's
        // midpoint.
        return new Vec3(offset.x(), offset.y(), offset.z());
    }

    @Override
    public ResourceLocation getTextureLocation(StockKeeperNpcEntity entity) {
        // Texture and arm width come from the same owner, so the skin always matches the model
        // chosen in render.
        return StockKeeperNpcSkins.getTexture(entity.getSkinOwner());
    }
}
