// Stand-in for Create's AllEntityTypes: the seat entity type.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.foundation.data.CreateEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class AllEntityTypes {
    public static final CreateEntry<EntityType<SeatEntity>> SEAT = new CreateEntry<>(BuiltInRegistries.ENTITY_TYPE, "seat",
            EntityType.Builder.<SeatEntity>of(SeatEntity::new, MobCategory.MISC).sized(0.25f, 0.35f).build("seat"));

    static void register() {
    }
}
