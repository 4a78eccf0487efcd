// Stand-in for Minecraft's CriterionTrigger: a registered trigger type that reads its instances' conditions.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
