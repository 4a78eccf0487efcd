// Stand-in for Catnip's SuperByteBuffer: a model's quads, written with per-draw light, overlay and shading into
// a vertex consumer; the per-draw settings reset after each renderInto.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;

public class SuperByteBuffer {
    private final List<BakedQuad> quads;
    private int light, overlay;
    private boolean diffuse = true;

    public SuperByteBuffer(List<BakedQuad> quads) {
        this.quads = quads;
    }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public SuperByteBuffer overlay(int overlay) {
        this.overlay = overlay;
        return this;
    }

    public SuperByteBuffer disableDiffuse() {
        diffuse = false;
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        PoseStack.Pose pose = poseStack.last();
        for (BakedQuad quad : quads) {
            // Directional shading: top faces full, bottom half, sides in between.
            float shade = diffuse ? quad.nx() * quad.nx() * 0.6F + quad.nz() * quad.nz() * 0.8F
                    + quad.ny() * quad.ny() * (quad.ny() > 0 ? 1F : 0.5F) : 1F;
            int grey = Math.round(Math.min(1F, shade) * 255F);
            int color = 0xFF000000 | grey << 16 | grey << 8 | grey;
            float[] p = quad.positions();
            float[] uv = quad.uvs();
            for (int i = 0; i < 4; i++) {
                consumer.addVertex(pose, p[i * 3], p[i * 3 + 1], p[i * 3 + 2]).setColor(color)
                        .setUv(uv[i * 2], uv[i * 2 + 1]).setOverlay(overlay).setLight(light)
                        .setNormal(pose, quad.nx(), quad.ny(), quad.nz());
            }
        }
        light = overlay = 0;
        diffuse = true;
    }
}
