// Stand-in for Mojang's BufferBuilder: records the vertices it is given in a plain list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        return vertices.get(vertices.size() - 1);
    }

    /**
     * Starts a vertex without checking that the previous one set every attribute, unlike
     * Minecraft's builder, which throws on missing elements.
     */
    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        current().color = argb;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        current().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        current().light = light;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        current().nx = x;
        current().ny = y;
        current().nz = z;
        return this;
    }

    public static final class Vertex {
        public final float x, y, z;
        public int color = -1, overlay, light;
        public float u, v, nx, ny, nz;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
