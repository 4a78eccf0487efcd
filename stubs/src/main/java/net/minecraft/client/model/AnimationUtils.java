// Stand-in for Minecraft's AnimationUtils: small idle motions for model parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** Sways a part gently over time; the multiplier's sign picks the side it sways to. */
    public static void bobModelPart(ModelPart part, float ageInTicks, float multiplier) {
        part.zRot += multiplier * 0.05F * (1F + (float) Math.cos(ageInTicks * 0.09F));
        part.xRot += multiplier * 0.05F * (float) Math.sin(ageInTicks * 0.067F);
    }
}
