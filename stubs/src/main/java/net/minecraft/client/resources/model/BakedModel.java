// Stand-in for Minecraft's BakedModel: a model's quads, ready to be written into a vertex buffer.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface BakedModel {
    List<BakedQuad> getQuads();
}
