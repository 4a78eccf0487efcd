// Stand-in for Minecraft's InventoryScreen: only its entity preview, which turns the entity toward an angle
// (or the mouse), records an "entity" draw and renders the entity into the graphics' buffer source.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        float angleX = (float) Math.atan(((x1 + x2) / 2F - mouseX) / 40F);
        float angleY = (float) Math.atan(((y1 + y2) / 2F - mouseY) / 40F);
        renderEntityInInventoryFollowsAngle(graphics, x1, y1, x2, y2, scale, yOffset, angleX, angleY, entity);
    }

    /** angleX turns the entity sideways, angleY tilts its head; both are restored afterwards. */
    public static void renderEntityInInventoryFollowsAngle(GuiGraphics graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float angleX, float angleY, LivingEntity entity) {
        float bodyRot = entity.yBodyRot, headRot = entity.yHeadRot, xRot = entity.getXRot();
        entity.yBodyRot = 180F + angleX * 20F;
        entity.yHeadRot = 180F + angleX * 40F;
        entity.setXRot(-angleY * 20F);
        graphics.record("entity", entity, x1, y1, x2, y2, -1, 0, 0, 0, 0);
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate((x1 + x2) / 2F, (y1 + y2) / 2F + yOffset * scale, 50F);
        pose.scale(scale, scale, -scale);
        pose.mulPose(Axis.ZP.rotationDegrees(180F));
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, -entity.getBbHeight() / 2F, 0, 0F, 1F,
                pose, graphics.bufferSource(), LightTexture.FULL_BRIGHT);
        pose.popPose();
        entity.yBodyRot = bodyRot;
        entity.yHeadRot = headRot;
        entity.setXRot(xRot);
    }
}
