// Stand-in for Ponder's PonderSceneRegistrationHelper: collects storyboards per component.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.createmod.ponder.api.scene.PonderStoryBoard;

public class PonderSceneRegistrationHelper<T> {
    public record StoryBoardEntry(String namespace, String schematicPath, PonderStoryBoard board) {
    }

    private final String namespace;
    private final Map<T, List<StoryBoardEntry>> storyBoards;

    public PonderSceneRegistrationHelper(String namespace, Map<T, List<StoryBoardEntry>> storyBoards) {
        this.namespace = namespace;
        this.storyBoards = storyBoards;
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) {
        return new MultiSceneBuilder(List.of(components));
    }

    public class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) {
            this.components = components;
        }

        public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard board) {
            for (T component : components)
                storyBoards.computeIfAbsent(component, c -> new ArrayList<>())
                        .add(new StoryBoardEntry(namespace, schematicPath, board));
            return this;
        }
    }
}
