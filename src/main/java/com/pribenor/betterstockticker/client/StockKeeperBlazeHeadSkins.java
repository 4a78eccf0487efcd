/*
 * Maps a player name to a skin texture for the custom stock keeper head, and keeps looked-up
 * profiles cached for the life of the client. getTexture asks resolveProfile for a profile. The
 * first request for a name starts one asynchronous fetch and returns an offline profile in the
 * meantime; later calls read the cached result. Both collections are concurrent because the fetch
 * callback may write to them from another thread.
 */
package com.pribenor.betterstockticker.client;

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
    /**
     * Names with a lookup in flight. add returns false for a name already present, so a second
     * fetch is not started while one is running.
     */
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private StockKeeperBlazeHeadSkins() {
    }

    public static ResourceLocation getTexture(String name) {
        GameProfile profile = resolveProfile(name);
        // Falls back to the default skin when the profile has no id. Profiles built by
        // offlineProfile always carry one.
        if (profile.getId() == null) {
            return DefaultPlayerSkin.getDefaultTexture();
        }

        return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile).texture();
    }

    // Returns the cached profile, or an offline profile while the real one is fetched in the background.
    private static GameProfile resolveProfile(String name) {
        GameProfile cached = PROFILES.get(name);
        if (cached != null) {
            return cached;
        }

        if (PENDING.add(name)) {
            SkullBlockEntity.fetchGameProfile(name).thenAccept(profile -> {
                PENDING.remove(name);
                // A failed or empty lookup caches the offline profile, so that name is not fetched
                // again.
                profile.ifPresentOrElse(resolved -> PROFILES.put(name, resolved), () -> PROFILES.put(name, offlineProfile(name)));
            });
        }

        return offlineProfile(name);
    }

    /**
     * The offline UUID is derived from the name alone, so the same name always gives the same id.
     */
    private static GameProfile offlineProfile(String name) {
        return new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name);
    }
}
