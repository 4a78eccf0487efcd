// Stand-in for Ponder's PonderScene: one played storyboard, its level and the instructions it recorded.
package net.createmod.ponder.foundation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class PonderScene {
    public final String namespace;
    public final ResourceLocation schematic;
    public final PonderLevel world = new PonderLevel();
    public final List<Map<String, Object>> instructions = new ArrayList<>();
    public final Set<BlockPos> shownPositions = new LinkedHashSet<>();
    public String id;
    public String title;
    public int basePlateX, basePlateZ, basePlateSize = 5;
    public float scale = 1, offsetY;
    public int totalTicks;
    private final SceneBuildingUtil util = new SceneBuildingUtil(this);

    public PonderScene(String namespace, String schematicPath) {
        this.namespace = namespace;
        this.schematic = ResourceLocation.fromNamespaceAndPath(namespace, schematicPath);
    }

    // Places the schematic's blocks (default states of its palette names) from assets/<ns>/ponder/<path>.nbt, gzipped structure NBT.
    public void loadSchematic() {
        String file = "assets/" + schematic.getNamespace() + "/ponder/" + schematic.getPath() + ".nbt";
        try (InputStream in = PonderScene.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IOException("No schematic " + file);
            CompoundTag nbt = NbtIo.readCompressed(in);
            ListTag palette = nbt.getList("palette", Tag.TAG_COMPOUND);
            // Reads only the blocks list, so block entity data and entities are not placed, unlike
            // Ponder, which loads the whole structure template.
            for (Tag tag : nbt.getList("blocks", Tag.TAG_COMPOUND)) {
                CompoundTag block = (CompoundTag) tag;
                ListTag pos = block.getList("pos", Tag.TAG_INT);
                ResourceLocation name = ResourceLocation.parse(palette.getCompound(block.getInt("state")).getString("Name"));
                world.setBlock(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), BuiltInRegistries.BLOCK.get(name).defaultBlockState(), 3);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public SceneBuildingUtil getSceneBuildingUtil() {
        return util;
    }

    // Records one instruction: its type, then key/value pairs.
    public Map<String, Object> record(String type, Object... pairs) {
        Map<String, Object> instruction = new LinkedHashMap<>();
        instruction.put("type", type);
        for (int i = 0; i < pairs.length; i += 2)
            instruction.put((String) pairs[i], pairs[i + 1]);
        instructions.add(instruction);
        return instruction;
    }
}
