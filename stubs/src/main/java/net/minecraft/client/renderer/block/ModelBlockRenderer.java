// Stand-in for Minecraft's ModelBlockRenderer: writes a baked model's quads into a vertex consumer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
            float red, float green, float blue, int packedLight, int packedOverlay, ModelData modelData,
            RenderType renderType) {
        int color = 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        // State, modelData and renderType are ignored and every quad is taken at once; the real
        // renderer fetches quads per side with those arguments.
        for (BakedQuad quad : model.getQuads()) {
            float[] p = quad.positions();
            float[] uv = quad.uvs();
            for (int i = 0; i < 4; i++) {
                consumer.addVertex(pose, p[i * 3], p[i * 3 + 1], p[i * 3 + 2]).setColor(color)
                        .setUv(uv[i * 2], uv[i * 2 + 1]).setOverlay(packedOverlay).setLight(packedLight)
                        .setNormal(pose, quad.nx(), quad.ny(), quad.nz());
            }
        }
    }

    private static int channel(float value) {
        return Math.round(Math.max(0F, Math.min(1F, value)) * 255F);
    }
}
