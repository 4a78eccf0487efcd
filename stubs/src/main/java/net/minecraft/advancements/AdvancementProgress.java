// Stand-in for Minecraft's AdvancementProgress: which criteria of one advancement a player has completed.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }

    /** Done when every requirement group has at least one completed criterion. */
    public boolean isDone() { return requirements.stream().allMatch(g -> g.stream().anyMatch(done::contains)); }
    public boolean grantProgress(String criterion) { return done.add(criterion); }
    public Set<String> getCompletedCriteria() { return done; }
}
