// Stand-in for Mojang's VertexConsumer: receives vertices one attribute at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(float x, float y, float z);

    /**
     * Rounds each channel, where Minecraft drops the fraction: a channel of 0.5 gives 128 here,
     * 127 there.
     */
    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor(Math.round(alpha * 255F) << 24 | Math.round(red * 255F) << 16 | Math.round(green * 255F) << 8
                | Math.round(blue * 255F));
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(p.x, p.y, p.z);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(n.x, n.y, n.z);
    }
}
