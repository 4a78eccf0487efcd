// Stand-in for Minecraft's ItemInHandRenderer: no item models; records each item it is asked to draw on an
// entity, with the transform it would be drawn at.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemInHandRenderer {
    public record Drawn(LivingEntity entity, ItemStack stack, Matrix4f pose) {
    }

    public final List<Drawn> drawn = new CopyOnWriteArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        drawn.add(new Drawn(entity, stack, new Matrix4f(poseStack.last().pose())));
    }
}
