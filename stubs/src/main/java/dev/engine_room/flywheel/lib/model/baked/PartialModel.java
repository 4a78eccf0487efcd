// Stand-in for Flywheel's PartialModel: names a standalone model and resolves it through the model manager.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;

public final class PartialModel {
    private static final Map<ResourceLocation, PartialModel> ALL = new ConcurrentHashMap<>();
    private final ResourceLocation modelLocation;

    private PartialModel(ResourceLocation modelLocation) {
        this.modelLocation = modelLocation;
    }

    /** One instance per model location. */
    public static PartialModel of(ResourceLocation modelLocation) {
        return ALL.computeIfAbsent(modelLocation, PartialModel::new);
    }

    public ResourceLocation modelLocation() {
        return modelLocation;
    }

    public BakedModel get() {
        // Asks the model manager on each call, whereas Flywheel's PartialModel returns the model
        // it stored when models were last baked.
        return Minecraft.getInstance().getModelManager().getModel(ModelResourceLocation.standalone(modelLocation));
    }
}
