// Stand-in for Minecraft's CustomHeadLayer: draws the item in the head slot on the model's head.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CustomHeadLayer<T extends LivingEntity, M extends EntityModel<T> & HeadedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public CustomHeadLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getItemBySlot(EquipmentSlot.HEAD);
        // Every non-empty head item is drawn as an item; the game draws skulls with models from
        // modelSet, which this stub ignores, and skips head armor.
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        getParentModel().getHead().translateAndRotate(poseStack);
        // Up to the top of the 8-pixel head, item scaled to the head's size.
        poseStack.translate(0F, -0.25F, 0F);
        poseStack.scale(0.625F, -0.625F, -0.625F);
        itemInHandRenderer.renderItem(entity, stack, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
