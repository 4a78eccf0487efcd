// Stand-in for Minecraft's SimpleBakedModel: quads built from a block model JSON's "elements"
// (parents followed); face "uv" values are kept in 0..1 of the face's own texture, no atlas.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Vector3f;

public record SimpleBakedModel(List<BakedQuad> quads) implements BakedModel {
    /** Corner indices per face (bit 0 = max x, bit 1 = max y, bit 2 = max z), from the face's top-left, clockwise. */
    private static final Map<String, int[]> FACES = Map.of(
            "down", new int[] {4, 5, 1, 0}, "up", new int[] {2, 3, 7, 6},
            "north", new int[] {3, 2, 0, 1}, "south", new int[] {6, 7, 5, 4},
            "west", new int[] {2, 6, 4, 0}, "east", new int[] {7, 3, 1, 5});
    private static final Map<String, float[]> NORMALS = Map.of(
            "down", new float[] {0, -1, 0}, "up", new float[] {0, 1, 0}, "north", new float[] {0, 0, -1},
            "south", new float[] {0, 0, 1}, "west", new float[] {-1, 0, 0}, "east", new float[] {1, 0, 0});

    @Override
    public List<BakedQuad> getQuads() {
        return quads;
    }

    public static SimpleBakedModel fromElements(JsonArray elements) {
        List<BakedQuad> quads = new ArrayList<>();
        for (JsonElement e : elements) {
            JsonObject element = e.getAsJsonObject();
            float[] from = vec(element.getAsJsonArray("from"));
            float[] to = vec(element.getAsJsonArray("to"));
            JsonObject rotation = element.getAsJsonObject("rotation");
            for (Map.Entry<String, JsonElement> face : element.getAsJsonObject("faces").entrySet()) {
                // Face texture, cullface, tintindex and uv rotation are all ignored here, unlike
                // the game.
                JsonObject f = face.getValue().getAsJsonObject();
                // A missing uv becomes the full 0..16 square; the game instead derives it from the
                // element's from and to bounds.
                float[] uv = f.has("uv") ? vec(f.getAsJsonArray("uv")) : new float[] {0, 0, 16, 16};
                float[] n = NORMALS.get(face.getKey());
                float[] positions = new float[12];
                int[] corners = FACES.get(face.getKey());
                for (int i = 0; i < 4; i++) {
                    int c = corners[i];
                    Vector3f p = new Vector3f((c & 1) != 0 ? to[0] : from[0], (c & 2) != 0 ? to[1] : from[1],
                            (c & 4) != 0 ? to[2] : from[2]);
                    // Element rotation has no rescale step; the game can stretch rotated faces
                    // back to full block size.
                    rotate(p, rotation);
                    positions[i * 3] = p.x / 16F;
                    positions[i * 3 + 1] = p.y / 16F;
                    positions[i * 3 + 2] = p.z / 16F;
                }
                Vector3f normal = new Vector3f(n[0], n[1], n[2]);
                if (rotation != null) {
                    Vector3f axis = axis(rotation);
                    normal.rotateAxis((float) Math.toRadians(rotation.get("angle").getAsFloat()), axis.x, axis.y, axis.z);
                }
                float[] uvs = {uv[0] / 16F, uv[1] / 16F, uv[2] / 16F, uv[1] / 16F, uv[2] / 16F, uv[3] / 16F,
                        uv[0] / 16F, uv[3] / 16F};
                quads.add(new BakedQuad(positions, uvs, normal.x, normal.y, normal.z));
            }
        }
        return new SimpleBakedModel(List.copyOf(quads));
    }

    private static void rotate(Vector3f p, JsonObject rotation) {
        if (rotation == null) return;
        float[] origin = vec(rotation.getAsJsonArray("origin"));
        Vector3f axis = axis(rotation);
        p.sub(origin[0], origin[1], origin[2])
                .rotateAxis((float) Math.toRadians(rotation.get("angle").getAsFloat()), axis.x, axis.y, axis.z)
                .add(origin[0], origin[1], origin[2]);
    }

    private static Vector3f axis(JsonObject rotation) {
        return switch (rotation.get("axis").getAsString()) {
            case "x" -> new Vector3f(1, 0, 0);
            case "y" -> new Vector3f(0, 1, 0);
            default -> new Vector3f(0, 0, 1);
        };
    }

    private static float[] vec(JsonArray array) {
        float[] v = new float[array.size()];
        for (int i = 0; i < v.length; i++) v[i] = array.get(i).getAsFloat();
        return v;
    }
}
