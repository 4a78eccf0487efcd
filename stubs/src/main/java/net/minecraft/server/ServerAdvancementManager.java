// Stand-in for Minecraft's ServerAdvancementManager: advancements read from data/<ns>/advancement/<path>.json on the class path.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<AdvancementHolder>> loaded = new LinkedHashMap<>();
    private boolean scanned;

    /** The advancement with this id, loaded on first request; null when there is no such file. */
    @Nullable
    public synchronized AdvancementHolder get(ResourceLocation id) {
        // Reads the file from the class path when it is first asked for, unlike Minecraft, which
        // loads all advancements from data packs on reload.
        return loaded.computeIfAbsent(id, ServerAdvancementManager::load).orElse(null);
    }

    /** Every advancement file on the class path (directories and jars under data/). */
    public synchronized Collection<AdvancementHolder> getAllAdvancements() {
        if (!scanned) {
            scanned = true;
            try {
                for (URL root : Collections.list(getClass().getClassLoader().getResources("data"))) scan(root);
            } catch (Exception e) {
                throw new IllegalStateException("Could not list advancements", e);
            }
        }
        return loaded.values().stream().flatMap(Optional::stream).toList();
    }

    private void scan(URL root) throws Exception {
        FileSystem fs = null;
        if (root.getProtocol().equals("jar")) {
            try { fs = FileSystems.newFileSystem(root.toURI(), Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(root.toURI()); }
        }
        Path data = Paths.get(root.toURI());
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : files.toList()) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("advancement") || !p.toString().endsWith(".json")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                get(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5)));
            }
        } finally {
            if (fs != null) fs.close();
        }
    }

    private static Optional<AdvancementHolder> load(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return Optional.empty();
            var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new AdvancementHolder(id, Advancement.fromJson(json)));
        } catch (Exception e) {
            // A malformed file throws here, while Minecraft logs such a file and skips it.
            throw new IllegalStateException("Bad advancement " + file, e);
        }
    }
}
