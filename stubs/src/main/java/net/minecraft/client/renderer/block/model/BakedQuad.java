// Stand-in for Minecraft's BakedQuad: four vertices (x, y, z, u, v in block units) and a face normal.
package net.minecraft.client.renderer.block.model;

public record BakedQuad(float[] positions, float[] uvs, float nx, float ny, float nz) {
}
