/*
 * Builds a textured cube for the stock keeper's head directly in a vertex buffer, with no model
 * file. render gets the buffer for the given texture and calls face once per side, passing four
 * corners, a rectangle of skin pixels and the side's normal. face turns those pixels into 0..1
 * texture coordinates and emits one quad. The cube is centred at (0.5, 0.625, 0.5) in block space,
 * which is the pivot StockKeeperRenderer rotates about.
 */
package com.pribenor.betterstockticker.client;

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
     * Horizontal bounds span 11/16 - 5/16 = 6/16 of a block, centred on 8/16.
     */
    private static final float MIN = 5.0F / 16.0F;
    private static final float MAX = 11.0F / 16.0F;
    /**
     * Vertical bounds have the same 6/16 height, centred on 10/16 = 0.625.
     */
    private static final float Y_MIN = 7.0F / 16.0F;
    private static final float Y_MAX = 13.0F / 16.0F;

    private StockKeeperBlazeHeadMesh() {
    }

    // Draws a head cube textured with the head region of a 64x64 player skin.
    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, ResourceLocation texture, int packedLight, int packedOverlay) {
        // The no-cull render type keeps every face visible whatever order its corners are wound
        // in.
        VertexConsumer vertices = bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture));
        PoseStack.Pose lastPose = poseStack.last();

        // Side faces list their upper edge first, so the top rows of each skin rectangle land on
        // the cube's top edge. The front (-Z) takes skin pixels 8..16 across and 8..16 down, the
        // back 24..32, the +X side 16..24 and the -X side 0..8.
        face(lastPose, vertices, MIN, Y_MAX, MIN, MAX, Y_MAX, MIN, MAX, Y_MIN, MIN, MIN, Y_MIN, MIN, 8.0F, 8.0F, 16.0F, 16.0F, packedLight, packedOverlay, 0.0F, 0.0F, -1.0F);
        face(lastPose, vertices, MAX, Y_MAX, MAX, MIN, Y_MAX, MAX, MIN, Y_MIN, MAX, MAX, Y_MIN, MAX, 24.0F, 8.0F, 32.0F, 16.0F, packedLight, packedOverlay, 0.0F, 0.0F, 1.0F);
        face(lastPose, vertices, MAX, Y_MAX, MIN, MAX, Y_MAX, MAX, MAX, Y_MIN, MAX, MAX, Y_MIN, MIN, 16.0F, 8.0F, 24.0F, 16.0F, packedLight, packedOverlay, 1.0F, 0.0F, 0.0F);
        face(lastPose, vertices, MIN, Y_MAX, MAX, MIN, Y_MAX, MIN, MIN, Y_MIN, MIN, MIN, Y_MIN, MAX, 0.0F, 8.0F, 8.0F, 16.0F, packedLight, packedOverlay, -1.0F, 0.0F, 0.0F);
        // Top and bottom pass v1 = 0, which is below v0 = 8, so their rectangles are read upward.
        // The top face uses pixels 8..16 across and the bottom 16..24 across, both in rows 0..8.
        face(lastPose, vertices, MIN, Y_MAX, MAX, MAX, Y_MAX, MAX, MAX, Y_MAX, MIN, MIN, Y_MAX, MIN, 8.0F, 8.0F, 16.0F, 0.0F, packedLight, packedOverlay, 0.0F, 1.0F, 0.0F);
        face(lastPose, vertices, MIN, Y_MIN, MIN, MAX, Y_MIN, MIN, MAX, Y_MIN, MAX, MIN, Y_MIN, MAX, 16.0F, 8.0F, 24.0F, 0.0F, packedLight, packedOverlay, 0.0F, -1.0F, 0.0F);
    }

    private static void face(
        PoseStack.Pose lastPose,
        VertexConsumer vertices,
        float x0,
        float y0,
        float z0,
        float x1,
        float y1,
        float z1,
        float x2,
        float y2,
        float z2,
        float x3,
        float y3,
        float z3,
        float u0,
        float v0,
        float u1,
        float v1,
        int packedLight,
        int packedOverlay,
        float nx,
        float ny,
        float nz
    ) {
        // Pixel coordinates are divided by 64 for a 64x64 skin, so u 8 becomes 0.125. Corners take
        // (u0,v0), (u1,v0), (u1,v1), (u0,v1) in turn. Colour -1 has every bit set, which is opaque
        // white and leaves the texture untinted.
        vertices.addVertex(lastPose, x0, y0, z0).setColor(-1).setUv(u0 / 64.0F, v0 / 64.0F).setOverlay(packedOverlay).setLight(packedLight).setNormal(lastPose, nx, ny, nz);
        vertices.addVertex(lastPose, x1, y1, z1).setColor(-1).setUv(u1 / 64.0F, v0 / 64.0F).setOverlay(packedOverlay).setLight(packedLight).setNormal(lastPose, nx, ny, nz);
        vertices.addVertex(lastPose, x2, y2, z2).setColor(-1).setUv(u1 / 64.0F, v1 / 64.0F).setOverlay(packedOverlay).setLight(packedLight).setNormal(lastPose, nx, ny, nz);
        vertices.addVertex(lastPose, x3, y3, z3).setColor(-1).setUv(u0 / 64.0F, v1 / 64.0F).setOverlay(packedOverlay).setLight(packedLight).setNormal(lastPose, nx, ny, nz);
    }
}
