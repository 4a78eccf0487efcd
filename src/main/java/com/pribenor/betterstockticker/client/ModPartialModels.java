/*
 * Holds partial models for the two hat item models. They are built once when the class loads, and
 * init gives client setup a way to force that load.
 */
package com.pribenor.betterstockticker.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ModPartialModels {
    public static final PartialModel TRAIN_HAT = item("train_hat");
    public static final PartialModel LOGISTICS_HAT = item("logistics_hat");

    private ModPartialModels() {
    }

    /**
     * The "item/" prefix maps "train_hat" to betterstockticker:item/train_hat, which is the
     * standalone model registered during client setup.
     */
    private static PartialModel item(String path) {
        return PartialModel.of(ResourceLocation.fromNamespaceAndPath(
                "betterstockticker", "item/" + path));
    }

    // Touching this class forces the static partial models to be created.
    public static void init() {
    }
}
