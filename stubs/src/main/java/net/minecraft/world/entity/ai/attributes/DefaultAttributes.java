// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type (vanilla + EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public final class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(EntityType.PLAYER, Player.createAttributes().build()));

    private DefaultAttributes() {}

    @Nullable public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }
    /** Adds the suppliers collected by EntityAttributeCreationEvent. */
    public static void putAll(Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers) { SUPPLIERS.putAll(suppliers); }
}
