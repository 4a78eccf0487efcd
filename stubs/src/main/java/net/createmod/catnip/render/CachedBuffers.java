// Stand-in for Catnip's CachedBuffers: cached buffers of partial models, one per model and block state.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    public static final SuperByteBufferCache.Compartment<PartialKey> PARTIAL = new SuperByteBufferCache.Compartment<>();

    private CachedBuffers() {
    }

    public static SuperByteBuffer partial(PartialModel partial, BlockState state) {
        return SuperByteBufferCache.getInstance().get(PARTIAL, new PartialKey(partial, state),
                () -> new SuperByteBuffer(partial.get().getQuads()));
    }

    public record PartialKey(PartialModel partial, BlockState state) {
    }
}
