// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();
    private final Set<AdvancementHolder> dirty = new LinkedHashSet<>();
    private final Set<AdvancementHolder> sent = new LinkedHashSet<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value().requirements()));
    }

    /** Completes one criterion; true when it was not completed before. */
    public boolean award(AdvancementHolder holder, String criterion) {
        if (!getOrStartProgress(holder).grantProgress(criterion)) return false;
        dirty.add(holder);
        return true;
    }

    /** "Sends" the changed progress to the player's client: moves it to the sent set. */
    public void flushDirty(ServerPlayer player) {
        sent.addAll(dirty);
        dirty.clear();
    }

    public Set<AdvancementHolder> getSent() { return sent; }
}
