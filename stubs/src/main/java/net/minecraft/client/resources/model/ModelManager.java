// Stand-in for Minecraft's ModelManager: loads assets/<ns>/models/<path>.json from the class path on demand;
// an id with no file gives the missing model (a plain full cube); a resource reload drops the loaded models.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class ModelManager implements ResourceManagerReloadListener {
    private final BakedModel missing = SimpleBakedModel.fromElements(JsonParser.parseString(
            "[{\"from\":[0,0,0],\"to\":[16,16,16],\"faces\":{\"down\":{},\"up\":{},\"north\":{},\"south\":{},"
                    + "\"west\":{},\"east\":{}}}]").getAsJsonArray());
    private final Map<ModelResourceLocation, BakedModel> models = new ConcurrentHashMap<>();

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // Only drops cached models and ignores the manager; the game rebakes every model from the
        // reloaded resources.
        models.clear();
    }

    public BakedModel getMissingModel() {
        return missing;
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return models.computeIfAbsent(location, l -> {
            JsonObject json = read(l.id());
            if (json == null) return missing;
            JsonArray elements = new JsonArray();
            // The nearest model in the parent chain that lists elements supplies them.
            for (JsonObject m = json; m != null; m = m.has("parent") ? read(ResourceLocation.parse(m.get("parent").getAsString())) : null) {
                if (m.has("elements")) {
                    elements = m.getAsJsonArray("elements");
                    break;
                }
            }
            return SimpleBakedModel.fromElements(elements);
        });
    }

    private static JsonObject read(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
        // Reads from the class path, not from a resource manager, so resource packs have no
        // effect.
        try (InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
