/*
 * Draws a head-sized cube textured from a player skin straight into a vertex buffer. render gets a
 * cutout, no-cull buffer for the skin texture and emits six quads through face. Each quad gets
 * four corner positions, a UV rectangle given in skin pixels, and a fixed face normal. Positions
 * are in the space of the current top of the pose stack. The cube spans 5/16 to 11/16 on x and z
 * and 7/16 to 13/16 on y.
 */
package com.pribenor.betterstockticker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class StockKeeperBlazeHeadMesh {

    /**
     * The bounds are in sixteenths of a unit. Each side is 6/16 (0.375) long and is centred on 0.5
     * along x and z.
     */
    private static final float MIN = 5.0F / 16.0F;
    private static final float MAX = 11.0F / 16.0F;
    private static final float Y_MIN = 7.0F / 16.0F;
    private static final float Y_MAX = 13.0F / 16.0F;

    private StockKeeperBlazeHeadMesh() {
    }

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, ResourceLocation skinTexture,
            int packedLight, int packedOverlay) {
        // entityCutoutNoCull disables back-face culling, so every quad is drawn from both sides
        // whatever its corner winding.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(skinTexture));
        PoseStack.Pose pose = poseStack.last();

        // The UV rectangles follow the standard player skin head layout. This face uses pixels
        // 8..16 by 8..16, the back uses 24..32, and the two sides use 16..24 and 0..8.
        face(pose, consumer, MIN, Y_MAX, MIN, MAX, Y_MAX, MIN, MAX, Y_MIN, MIN, MIN, Y_MIN, MIN,
                8, 8, 16, 16, packedLight, packedOverlay, 0, 0, -1);
        face(pose, consumer, MAX, Y_MAX, MAX, MIN, Y_MAX, MAX, MIN, Y_MIN, MAX, MAX, Y_MIN, MAX,
                24, 8, 32, 16, packedLight, packedOverlay, 0, 0, 1);
        face(pose, consumer, MAX, Y_MAX, MIN, MAX, Y_MAX, MAX, MAX, Y_MIN, MAX, MAX, Y_MIN, MIN,
                16, 8, 24, 16, packedLight, packedOverlay, 1, 0, 0);
        face(pose, consumer, MIN, Y_MAX, MAX, MIN, Y_MAX, MIN, MIN, Y_MIN, MIN, MIN, Y_MIN, MAX,
                0, 8, 8, 16, packedLight, packedOverlay, -1, 0, 0);
        // The top and bottom faces pass v0 = 8 and v1 = 0. Their texture rows therefore run from v
        // 8 at the first edge up to v 0 at the last edge, taken from the 0..8 strip of the skin.
        face(pose, consumer, MIN, Y_MAX, MAX, MAX, Y_MAX, MAX, MAX, Y_MAX, MIN, MIN, Y_MAX, MIN,
                8, 8, 16, 0, packedLight, packedOverlay, 0, 1, 0);
        face(pose, consumer, MIN, Y_MIN, MIN, MAX, Y_MIN, MIN, MAX, Y_MIN, MAX, MIN, Y_MIN, MAX,
                16, 8, 24, 0, packedLight, packedOverlay, 0, -1, 0);
    }

    /**
     * Corners receive UVs in the order (u0,v0), (u1,v0), (u1,v1), (u0,v1). Pixel coordinates are
     * divided by 64 on the assumption of a 64x64 texture, so u 8 becomes 0.125. The opaque white
     * colour leaves the texture untinted, and the normal is transformed by the pose.
     */
    private static void face(PoseStack.Pose pose, VertexConsumer consumer,
            float x0, float y0, float z0, float x1, float y1, float z1,
            float x2, float y2, float z2, float x3, float y3, float z3,
            float u0, float v0, float u1, float v1, int packedLight, int packedOverlay,
            float nx, float ny, float nz) {
        consumer.addVertex(pose, x0, y0, z0)
                .setColor(0xFFFFFFFF)
                .setUv(u0 / 64.0F, v0 / 64.0F)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x1, y1, z1)
                .setColor(0xFFFFFFFF)
                .setUv(u1 / 64.0F, v0 / 64.0F)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x2, y2, z2)
                .setColor(0xFFFFFFFF)
                .setUv(u1 / 64.0F, v1 / 64.0F)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x3, y3, z3)
                .setColor(0xFFFFFFFF)
                .setUv(u0 / 64.0F, v1 / 64.0F)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, nx, ny, nz);
    }
}
