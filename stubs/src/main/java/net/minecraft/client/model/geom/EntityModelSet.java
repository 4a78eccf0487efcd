// Stand-in for Minecraft's EntityModelSet: bakes a fresh part tree for a model layer.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.PlayerModel;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        if (layer.equals(ModelLayers.PLAYER)) return PlayerModel.createRoot(false);
        if (layer.equals(ModelLayers.PLAYER_SLIM)) return PlayerModel.createRoot(true);
        throw new IllegalArgumentException("No model for layer " + layer);
    }
}
