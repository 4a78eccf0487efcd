/*
 * Caches one skin per player name for the NPC renderer, keyed by the lower-cased name. getTexture
 * and isSlim both go through ensureRequested, which creates an entry or reuses one and starts a
 * load when needed. Until a load finishes, the entry reports the slim sunny default. A load
 * prefers the profile from the current connection's player list and otherwise fetches the profile
 * by name on the IO pool. A found profile goes through SkinManager, while an invalid name or a
 * missing profile sets the default. The entry fields are volatile because load callbacks write
 * them on other threads while the renderer reads them.
 */
package com.pribenor.betterstockticker.client.render;

import com.mojang.authlib.GameProfile;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraft.world.level.block.entity.SkullBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Player skin cache for the stock NPC.
 *
 * Profile and skin loading happens in the background and the sunny skin is
 * used until the async load finishes.
 */
public final class StockKeeperNpcSkins {
    private static final ResourceLocation SUNNY_TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/entity/player/slim/sunny.png");
    /**
     * Fallback skin: the sunny texture with no cape or elytra texture and the slim model.
     */
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(SUNNY_TEXTURE, null, null, null,
            PlayerSkin.Model.SLIM, true);

    private static final Map<String, CachedSkin> CACHE = new ConcurrentHashMap<>();

    private StockKeeperNpcSkins() {
    }

    public static void ensureRequested(@Nullable String username) {
        if (username == null || username.isBlank()) {
            return;
        }

        String key = cacheKey(username);
        // compute runs atomically for each key, so concurrent callers for the same key cannot both
        // create an entry and start two loads.
        CACHE.compute(key, (ignored, existing) -> {
            // The key ignores case but this check does not. If a name is requested as "Steve" and
            // then as "steve", the entry is replaced and a fresh load starts each time the casing
            // changes.
            if (existing != null && existing.username.equals(username)) {
                // An existing entry is restarted only if it is neither loading nor loaded.
                if (!existing.loading && !existing.loaded) {
                    startLoad(existing);
                }
                return existing;
            }

            CachedSkin cached = new CachedSkin(username);
            startLoad(cached);
            return cached;
        });
    }

    public static ResourceLocation getTexture(@Nullable String username) {
        if (username == null || username.isBlank()) {
            return SUNNY_TEXTURE;
        }
        ensureRequested(username);
        CachedSkin cached = CACHE.get(cacheKey(username));
        // Returns the entry's current skin. This is DEFAULT_SKIN until the load callback replaces
        // it.
        return cached != null ? cached.skin.texture() : SUNNY_TEXTURE;
    }

    public static boolean isSlim(@Nullable String username) {
        if (username == null || username.isBlank()) {
            return true;
        }
        ensureRequested(username);
        CachedSkin cached = CACHE.get(cacheKey(username));
        // A new entry is slim, like the sunny placeholder it draws, until its load finishes.
        return cached != null && cached.slim;
    }

    private static String cacheKey(String username) {
        return username.toLowerCase(Locale.ROOT);
    }

    private static void startLoad(CachedSkin cached) {
        // The flags are set before any branch, so an entry that is mid-load reads as loading and
        // ensureRequested does not restart it.
        cached.loading = true;
        cached.loaded = false;

        // A name that is not a valid player name never reaches the connection or the network and
        // gets the default at once.
        if (!StringUtil.isValidPlayerName(cached.username)) {
            applyDefault(cached);
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        SkinManager skinManager = minecraft.getSkinManager();

        // Prefer the live tab-list profile when the player is online.
        if (minecraft.getConnection() != null) {
            PlayerInfo online = minecraft.getConnection().getPlayerInfo(cached.username);
            if (online != null) {
                loadFromProfile(cached, skinManager, online.getProfile());
                return;
            }
        }

        // The callback runs on the IO pool. An empty result sets the default, so the entry still
        // ends up loaded.
        SkullBlockEntity.fetchGameProfile(cached.username).thenAcceptAsync(optional -> {
            optional.ifPresentOrElse(profile -> loadFromProfile(cached, skinManager, profile),
                    () -> applyDefault(cached));
        }, Util.ioPool());
    }

    private static void loadFromProfile(CachedSkin cached, SkinManager skinManager, GameProfile profile) {
        // skin and slim are written before the flags. A reader may briefly see the new texture
        // together with the old slim value.
        skinManager.getOrLoad(profile).thenAccept(skin -> {
            cached.skin = skin;
            cached.slim = skin.model() == PlayerSkin.Model.SLIM;
            cached.loading = false;
            cached.loaded = true;
        });
    }

    private static void applyDefault(CachedSkin cached) {
        cached.skin = DEFAULT_SKIN;
        cached.slim = true;
        cached.loading = false;
        cached.loaded = true;
    }

    /**
     * Mutable per-name cache entry. It starts as the slim default with both flags false, and only
     * startLoad and the load callbacks change it.
     */
    private static final class CachedSkin {
        private final String username;
        private volatile PlayerSkin skin = DEFAULT_SKIN;
        private volatile boolean slim = true;
        private volatile boolean loading;
        private volatile boolean loaded;

        private CachedSkin(String username) {
            this.username = username;
        }
    }
}
