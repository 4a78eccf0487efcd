// Stand-in for Minecraft's SkinManager: no skin service here, so every profile gets the default skin for its UUID;
// each lookup is recorded.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkinManager {
    public final List<GameProfile> requested = new CopyOnWriteArrayList<>();

    public PlayerSkin getInsecureSkin(GameProfile profile) {
        requested.add(profile);
        return DefaultPlayerSkin.get(profile.getId());
    }

    public CompletableFuture<PlayerSkin> getOrLoad(GameProfile profile) {
        return CompletableFuture.completedFuture(getInsecureSkin(profile));
    }
}
