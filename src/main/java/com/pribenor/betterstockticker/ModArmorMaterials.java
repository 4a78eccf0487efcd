/*
 * Defines the armor material shared by the hat items: a zero-defense, non-repairable material
 * registered through a deferred register.
 */
package com.pribenor.betterstockticker;

import java.util.EnumMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModArmorMaterials {
    /**
     * Must stay declared above HAT, because static fields initialise in order and register() uses
     * this register.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, BetterStockTicker.MODID);

    /**
     * All-zero defense and enchantability with an empty repair ingredient, so a hat adds no armor
     * and nothing repairs it.
     */
    public static final Holder<ArmorMaterial> HAT = register(
            "hat",
            new int[]{0, 0, 0, 0, 0},
            0,
            SoundEvents.ARMOR_EQUIP_LEATHER,
            () -> Ingredient.EMPTY
    );

    private ModArmorMaterials() {}

    private static Holder<ArmorMaterial> register(String name, int[] defense, int enchantmentValue, Holder<SoundEvent> equipSound, java.util.function.Supplier<Ingredient> repairIngredient) {
        // The array is read by ArmorItem.Type ordinal, so it needs one entry per type; a shorter
        // array throws here during class initialisation.
        EnumMap<ArmorItem.Type, Integer> defenseMap = new EnumMap<>(ArmorItem.Type.class);
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            defenseMap.put(type, defense[type.ordinal()]);
        }
        // The supplier runs at registration time and captures the map built above; layers are
        // empty and toughness and knockback resistance are zero.
        return ARMOR_MATERIALS.register(name, () -> new ArmorMaterial(defenseMap, enchantmentValue, equipSound, repairIngredient, java.util.List.of(), 0.0F, 0.0F));
    }

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        ARMOR_MATERIALS.register(modEventBus);
    }
}
