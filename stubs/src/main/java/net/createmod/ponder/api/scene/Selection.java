// Stand-in for Ponder's Selection: a set of block positions in a scene.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

public class Selection {
    private final Set<BlockPos> positions = new LinkedHashSet<>();

    public Selection(Iterable<BlockPos> positions) {
        positions.forEach(this.positions::add);
    }

    public Set<BlockPos> positions() {
        return positions;
    }
}
