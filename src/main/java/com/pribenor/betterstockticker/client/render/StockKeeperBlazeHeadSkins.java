/*
 * Maps a player name to a skin texture without blocking the caller. getTexture asks resolveProfile
 * for a profile, which returns a cached one if present. Otherwise it starts at most one fetch per
 * name at a time and meanwhile returns an offline profile built from the name. PROFILES and
 * PENDING are concurrent because the fetch callback can run on another thread.
 */
package com.pribenor.betterstockticker.client.render;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class StockKeeperBlazeHeadSkins {

    private static final Map<String, GameProfile> PROFILES = new ConcurrentHashMap<>();
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private StockKeeperBlazeHeadSkins() {
    }

    public static ResourceLocation getTexture(String playerName) {
        GameProfile profile = resolveProfile(playerName);
        // An offline profile always has a UUID, so this fallback is reached only through a cached
        // fetched profile whose id is null.
        if (profile.getId() == null) {
            return DefaultPlayerSkin.getDefaultTexture();
        }
        return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile).texture();
    }

    private static GameProfile resolveProfile(String playerName) {
        GameProfile cached = PROFILES.get(playerName);
        if (cached != null) {
            return cached;
        }
        // add returns false while a fetch for this name is already in flight, so repeated calls
        // during that time start no second request.
        if (PENDING.add(playerName)) {
            SkullBlockEntity.fetchGameProfile(playerName).thenAccept(result -> {
                PENDING.remove(playerName);
                // An empty lookup result caches the offline profile, so that name is not fetched
                // again.
                result.ifPresentOrElse(profile -> PROFILES.put(playerName, profile),
                        () -> PROFILES.put(playerName, offlineProfile(playerName)));
            });
        }
        return offlineProfile(playerName);
    }

    /**
     * The offline UUID is derived from the name alone, so the same name always yields the same
     * UUID.
     */
    private static GameProfile offlineProfile(String playerName) {
        return new GameProfile(UUIDUtil.createOfflinePlayerUUID(playerName), playerName);
    }
}
