// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skins, one picked from a player's UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    /**
     * Only two skins, so a UUID may map to another skin than in the game.
     */
    private static final PlayerSkin[] SKINS = {
            skin("wide/steve", PlayerSkin.Model.WIDE), skin("slim/alex", PlayerSkin.Model.SLIM)};

    private DefaultPlayerSkin() {
    }

    private static PlayerSkin skin(String path, PlayerSkin.Model model) {
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/" + path + ".png"),
                null, null, null, model, true);
    }

    public static ResourceLocation getDefaultTexture() {
        return SKINS[0].texture();
    }

    public static PlayerSkin get(UUID id) {
        return SKINS[Math.floorMod(id.hashCode(), SKINS.length)];
    }
}
