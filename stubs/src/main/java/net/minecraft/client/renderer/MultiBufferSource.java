// Stand-in for Minecraft's MultiBufferSource: hands out one vertex buffer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Keeps every vertex it receives, grouped by render type; endBatch moves a type's vertices to drawn. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();

        @Override
        public BufferBuilder getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> new BufferBuilder());
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder buffer = buffers.remove(renderType);
            if (buffer != null) drawn.add(new Batch(renderType, buffer.vertices));
        }
    }

    record Batch(RenderType renderType, List<BufferBuilder.Vertex> vertices) {
    }
}
