// Stand-in for Ponder's SceneBuildingUtil: position, vector and selection helpers for a scene.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final PonderScene scene;

    public SceneBuildingUtil(PonderScene scene) {
        this.scene = scene;
    }

    public SelectionUtil select() {
        return new SelectionUtil();
    }

    public PositionUtil grid() {
        return new PositionUtil();
    }

    public VectorUtil vector() {
        return new VectorUtil();
    }

    public class SelectionUtil {
        public Selection position(BlockPos pos) {
            return new Selection(List.of(pos));
        }

        /**
         * This layer spans the base plate square; Ponder's spans the scene bounds taken from the
         * schematic.
         */
        public Selection layer(int y) {
            List<BlockPos> layer = new ArrayList<>();
            for (int x = 0; x < scene.basePlateSize; x++)
                for (int z = 0; z < scene.basePlateSize; z++)
                    layer.add(new BlockPos(scene.basePlateX + x, y, scene.basePlateZ + z));
            return new Selection(layer);
        }
    }

    public static class PositionUtil {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }

    public static class VectorUtil {
        public Vec3 centerOf(BlockPos pos) {
            return Vec3.atCenterOf(pos);
        }

        public Vec3 topOf(BlockPos pos) {
            return new Vec3(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5);
        }
    }
}
