// Stand-in for Minecraft's SkullBlockEntity: only its profile lookup, which records the name and answers "unknown".
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SkullBlockEntity {
    /** Every name looked up, in order (Mojang's profile service is not rebuilt). */
    public static final List<String> PROFILE_REQUESTS = new CopyOnWriteArrayList<>();

    private SkullBlockEntity() {}

    public static CompletableFuture<Optional<GameProfile>> fetchGameProfile(String name) {
        PROFILE_REQUESTS.add(name);
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
