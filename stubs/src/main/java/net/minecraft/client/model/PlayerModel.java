// Stand-in for Minecraft's PlayerModel: the humanoid with its outer skin layers, on a 64x64 skin.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants, jacket;

    /**
     * The slim flag is ignored here. The real PlayerModel keeps it for placing held items and also
     * reads ear and cloak parts, which this tree lacks.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        leftSleeve = root.getChild("left_sleeve");
        rightSleeve = root.getChild("right_sleeve");
        leftPants = root.getChild("left_pants");
        rightPants = root.getChild("right_pants");
        jacket = root.getChild("jacket");
    }

    @Override
    protected List<ModelPart> parts() {
        return List.of(head, hat, body, jacket, rightArm, rightSleeve, leftArm, leftSleeve, rightLeg, rightPants,
                leftLeg, leftPants);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        jacket.copyFrom(body);
        leftSleeve.copyFrom(leftArm);
        rightSleeve.copyFrom(rightArm);
        leftPants.copyFrom(leftLeg);
        rightPants.copyFrom(rightLeg);
    }

    /** The player part tree: cubes at the standard skin layout, arms three pixels wide when slim. */
    public static ModelPart createRoot(boolean slim) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        float armWidth = slim ? 3 : 4;
        float armY = slim ? 2.5F : 2F;
        float rightArmX = slim ? -2 : -3;
        part(parts, "head", 0, 0, -4, -8, -4, 8, 8, 8, 0, 0, 0);
        part(parts, "hat", 32, 0, -4, -8, -4, 8, 8, 8, 0.5F, 0, 0);
        part(parts, "body", 16, 16, -4, 0, -2, 8, 12, 4, 0, 0, 0);
        part(parts, "jacket", 16, 32, -4, 0, -2, 8, 12, 4, 0.25F, 0, 0);
        part(parts, "right_arm", 40, 16, rightArmX, -2, -2, armWidth, 12, 4, 0, -5, armY);
        part(parts, "right_sleeve", 40, 32, rightArmX, -2, -2, armWidth, 12, 4, 0.25F, -5, armY);
        part(parts, "left_arm", 32, 48, -1, -2, -2, armWidth, 12, 4, 0, 5, armY);
        part(parts, "left_sleeve", 48, 48, -1, -2, -2, armWidth, 12, 4, 0.25F, 5, armY);
        part(parts, "right_leg", 0, 16, -2, 0, -2, 4, 12, 4, 0, -1.9F, 12);
        part(parts, "right_pants", 0, 32, -2, 0, -2, 4, 12, 4, 0.25F, -1.9F, 12);
        part(parts, "left_leg", 16, 48, -2, 0, -2, 4, 12, 4, 0, 1.9F, 12);
        part(parts, "left_pants", 0, 48, -2, 0, -2, 4, 12, 4, 0.25F, 1.9F, 12);
        return new ModelPart(List.of(), parts);
    }

    private static void part(Map<String, ModelPart> parts, String name, int u, int v, float x, float y, float z,
            float dx, float dy, float dz, float grow, float pivotX, float pivotY) {
        ModelPart part = new ModelPart(List.of(new ModelPart.Cube(u, v, x, y, z, dx, dy, dz, grow, 64, 64)), Map.of());
        part.setInitialPose(PartPose.offset(pivotX, pivotY, 0));
        parts.put(name, part);
    }
}
