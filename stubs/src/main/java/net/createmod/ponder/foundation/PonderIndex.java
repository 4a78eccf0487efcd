// Stand-in for Ponder's PonderIndex: keeps plugins, registers their scenes and plays storyboards.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoardEntry;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.minecraft.resources.ResourceLocation;

public class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, List<StoryBoardEntry>> STORY_BOARDS = new LinkedHashMap<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    // Runs every plugin's registerScenes into a fresh index.
    public static void registerAll() {
        STORY_BOARDS.clear();
        for (PonderPlugin plugin : PLUGINS)
            plugin.registerScenes(new PonderSceneRegistrationHelper<>(plugin.getModId(), STORY_BOARDS));
    }

    public static List<StoryBoardEntry> getStoryBoards(ResourceLocation component) {
        return STORY_BOARDS.getOrDefault(component, List.of());
    }

    public static PonderScene play(StoryBoardEntry entry) {
        PonderScene scene = new PonderScene(entry.namespace(), entry.schematicPath());
        scene.record("schematic", "location", scene.schematic);
        scene.loadSchematic();
        entry.board().program(new SceneBuilder(scene), scene.getSceneBuildingUtil());
        return scene;
    }
}
