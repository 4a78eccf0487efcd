// Stand-in for Minecraft's Advancement: its criteria (name -> trigger id and conditions) and requirements.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public record Advancement(Map<String, Criterion> criteria, List<List<String>> requirements) {
    public record Criterion(ResourceLocation trigger, JsonObject conditions) {}

    /** Reads the criteria and requirements of an advancement json; without requirements every criterion is required. */
    public static Advancement fromJson(JsonObject json) {
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet().forEach(e -> {
            JsonObject c = e.getValue().getAsJsonObject();
            JsonObject conditions = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(e.getKey(), new Criterion(ResourceLocation.parse(c.get("trigger").getAsString()), conditions));
        });
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                group.getAsJsonArray().forEach(n -> names.add(n.getAsString()));
                requirements.add(names);
            }
        } else criteria.keySet().forEach(n -> requirements.add(List.of(n)));
        return new Advancement(criteria, requirements);
    }
}
