// Stand-in for Minecraft's SoundEvents: vanilla sounds, registered under minecraft:.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines only three of Minecraft's sounds.
 */
public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = register("item.armor.equip_leather");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = register("ui.button.click");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup").value();

    private SoundEvents() {}

    private static Holder<SoundEvent> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.registerEntry(id, SoundEvent.createVariableRangeEvent(id));
    }
}
