// Stand-in for Minecraft's LevelRenderer: only its outline-box helper, which writes the 12 edges of a box as lines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    /**
     * The constructor is private, so no instance can exist here, unlike Minecraft's LevelRenderer,
     * which the client builds to render the world.
     */
    private LevelRenderer() {
    }

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green,
            float blue, float alpha) {
        float[] x = {(float) box.minX, (float) box.maxX};
        float[] y = {(float) box.minY, (float) box.maxY};
        float[] z = {(float) box.minZ, (float) box.maxZ};
        PoseStack.Pose pose = poseStack.last();
        for (int a = 0; a < 2; a++) {
            for (int b = 0; b < 2; b++) {
                line(pose, consumer, x[0], y[a], z[b], x[1], y[a], z[b], 1, 0, 0, red, green, blue, alpha);
                line(pose, consumer, x[a], y[0], z[b], x[a], y[1], z[b], 0, 1, 0, red, green, blue, alpha);
                line(pose, consumer, x[a], y[b], z[0], x[a], y[b], z[1], 0, 0, 1, red, green, blue, alpha);
            }
        }
    }

    private static void line(PoseStack.Pose pose, VertexConsumer consumer, float x0, float y0, float z0, float x1,
            float y1, float z1, float nx, float ny, float nz, float red, float green, float blue, float alpha) {
        consumer.addVertex(pose, x0, y0, z0).setColor(red, green, blue, alpha).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x1, y1, z1).setColor(red, green, blue, alpha).setNormal(pose, nx, ny, nz);
    }
}
