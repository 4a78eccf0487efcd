// Stand-in for Create's LogisticallyLinkedBehaviour: a block's membership in a logistics network (frequency id).
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class LogisticallyLinkedBehaviour {
    private static final Map<UUID, Set<LogisticallyLinkedBehaviour>> LINKS = new ConcurrentHashMap<>();

    public final SmartBlockEntity blockEntity;
    public UUID freqId = UUID.randomUUID();

    public LogisticallyLinkedBehaviour(SmartBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    // Marks the behaviour as present in its network.
    public static void keepAlive(LogisticallyLinkedBehaviour behaviour) {
        LINKS.computeIfAbsent(behaviour.freqId, f -> ConcurrentHashMap.newKeySet()).add(behaviour);
    }

    // Members of a network whose block entity is still in place and still on that frequency.
    public static List<LogisticallyLinkedBehaviour> getAllPresent(UUID freq) {
        Set<LogisticallyLinkedBehaviour> links = LINKS.getOrDefault(freq, ConcurrentHashMap.newKeySet());
        links.removeIf(link -> link.blockEntity.isRemoved() || !link.freqId.equals(freq));
        return new ArrayList<>(links);
    }

    // Spectators may look but not use network blocks.
    public boolean mayInteractMessage(Player player) {
        return !player.isSpectator();
    }

    public void write(CompoundTag tag) {
        tag.putUUID("Freq", freqId);
    }

    public void read(CompoundTag tag) {
        if (tag.hasUUID("Freq"))
            freqId = tag.getUUID("Freq");
    }
}
