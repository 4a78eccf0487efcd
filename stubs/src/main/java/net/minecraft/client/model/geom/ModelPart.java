// Stand-in for Minecraft's ModelPart: a posable node of box cubes (pixel units, y down) that writes its
// faces, with box-unwrapped texture coordinates, into a vertex consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
        resetPose();
    }

    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16F, y / 16F, z / 16F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        render(poseStack, consumer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.last(), consumer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, consumer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        /** Corners per face (bit 0 = max x, bit 1 = max y, bit 2 = max z): -x, -z (front), +x, +z, -y (top), +y. */
        private static final int[][] FACES = {{4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}, {4, 5, 1, 0}, {2, 3, 7, 6}};
        private static final float[][] NORMALS = {{-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}, {0, -1, 0}, {0, 1, 0}};
        private final float[] min, max;
        private final float[][] uvs;
        private final float texWidth, texHeight;

        /**
         * Unlike the real Cube, this one takes no mirror flag, so its texture is never flipped
         * left to right.
         */
        public Cube(int u, int v, float x, float y, float z, float dx, float dy, float dz, float grow,
                float texWidth, float texHeight) {
            min = new float[] {x - grow, y - grow, z - grow};
            max = new float[] {x + dx + grow, y + dy + grow, z + dz + grow};
            uvs = new float[][] {{u, v + dz, u + dz, v + dz + dy}, {u + dz, v + dz, u + dz + dx, v + dz + dy},
                    {u + dz + dx, v + dz, u + 2 * dz + dx, v + dz + dy}, {u + 2 * dz + dx, v + dz, u + 2 * dz + 2 * dx, v + dz + dy},
                    {u + dz, v, u + dz + dx, v + dz}, {u + dz + dx, v, u + dz + 2 * dx, v + dz}};
            this.texWidth = texWidth;
            this.texHeight = texHeight;
        }

        void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            for (int f = 0; f < 6; f++) {
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    float px = ((c & 1) != 0 ? max[0] : min[0]) / 16F;
                    float py = ((c & 2) != 0 ? max[1] : min[1]) / 16F;
                    float pz = ((c & 4) != 0 ? max[2] : min[2]) / 16F;
                    float u = (i == 0 || i == 3 ? uvs[f][0] : uvs[f][2]) / texWidth;
                    float v = (i < 2 ? uvs[f][1] : uvs[f][3]) / texHeight;
                    consumer.addVertex(pose, px, py, pz).setColor(color).setUv(u, v).setOverlay(overlay)
                            .setLight(light).setNormal(pose, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
                }
            }
        }
    }
}
