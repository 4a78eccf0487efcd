// Stand-in for Ponder's SceneBuilder: applies world changes to the scene's level and records every instruction.
package net.createmod.ponder.api.scene;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ParrotPose;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    protected final PonderScene scene;

    public SceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    public PonderScene getScene() {
        return scene;
    }

    public void title(String id, String title) {
        scene.id = id;
        scene.title = title;
        scene.record("title", "id", id, "text", title);
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
        scene.basePlateX = xOffset;
        scene.basePlateZ = zOffset;
        scene.basePlateSize = size;
        scene.record("basePlate", "x", xOffset, "z", zOffset, "size", size);
    }

    public void scaleSceneView(float factor) {
        scene.scale = factor;
        scene.record("scale", "factor", factor);
    }

    public void setSceneOffsetY(float y) {
        scene.offsetY = y;
        scene.record("offsetY", "y", y);
    }

    /**
     * Only adds to a tick total; in Ponder, idle queues a delay that the scene waits through while
     * it plays.
     */
    public void idle(int ticks) {
        scene.totalTicks += ticks;
        scene.record("idle", "ticks", ticks);
    }

    public World world() {
        return new World();
    }

    public Overlay overlay() {
        return new Overlay();
    }

    public Special special() {
        return new Special();
    }

    public Effects effects() {
        return new Effects();
    }

    public class World {
        /**
         * Only tracks which positions are shown; in Ponder, showing a section queues an animated
         * fade-in that runs during playback.
         */
        public void showSection(Selection selection, Direction fadeFrom) {
            scene.shownPositions.addAll(selection.positions());
            scene.record("showSection", "positions", selection.positions(), "from", fadeFrom);
        }

        public void hideSection(Selection selection, Direction fadeTo) {
            scene.shownPositions.removeAll(selection.positions());
            scene.record("hideSection", "positions", selection.positions(), "to", fadeTo);
        }

        /**
         * The level changes at once, while the storyboard is still being built; in Ponder,
         * setBlocks queues an instruction that changes the level when playback reaches it.
         */
        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) {
            for (BlockPos pos : selection.positions())
                scene.world.setBlock(pos, state, 3);
            scene.record("setBlocks", "positions", selection.positions(), "state", state, "particles", spawnParticles);
        }

        public void createEntity(Function<Level, Entity> factory) {
            Entity entity = factory.apply(scene.world);
            scene.world.addFreshEntity(entity);
            scene.record("createEntity", "entity", entity);
        }
    }

    public class Overlay {
        public TextElementBuilder showText(int duration) {
            return new TextElementBuilder(scene.record("text", "duration", duration));
        }

        public void chaseBoundingBoxOutline(PonderPalette colour, Object slot, AABB box, int duration) {
            scene.record("outline", "colour", colour, "slot", slot, "box", box, "duration", duration);
        }

        public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
            return new InputElementBuilder(scene.record("controls", "at", sceneSpace, "pointing", direction, "duration", duration));
        }
    }

    public class Special {
        public void createBirb(Vec3 location, Supplier<? extends ParrotPose> pose) {
            scene.record("birb", "at", location, "pose", pose.get().name());
        }
    }

    public class Effects {
        public void indicateSuccess(BlockPos pos) {
            scene.record("indicateSuccess", "pos", pos);
        }
    }

    public static class InputElementBuilder {
        private final Map<String, Object> input;

        InputElementBuilder(Map<String, Object> input) {
            this.input = input;
        }

        public InputElementBuilder rightClick() {
            input.put("rightClick", true);
            return this;
        }

        public InputElementBuilder whileSneaking() {
            input.put("sneaking", true);
            return this;
        }

        public InputElementBuilder withItem(ItemStack stack) {
            input.put("item", stack);
            return this;
        }
    }
}
