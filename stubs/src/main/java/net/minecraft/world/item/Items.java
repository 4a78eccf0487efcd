// Stand-in for Minecraft's Items: vanilla items, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Only a handful of items exist here, and the heads are plain Items; in Minecraft air is an
     * AirItem and the heads are standing-and-wall block items.
     */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item SLIME_BALL = register("slime_ball", new Item(new Item.Properties()));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties()));
    public static final Item NAME_TAG = register("name_tag", new Item(new Item.Properties()));
    public static final Item SKELETON_SKULL = head("skeleton_skull");
    public static final Item WITHER_SKELETON_SKULL = head("wither_skeleton_skull");
    public static final Item PLAYER_HEAD = head("player_head");
    public static final Item ZOMBIE_HEAD = head("zombie_head");
    public static final Item CREEPER_HEAD = head("creeper_head");
    public static final Item DRAGON_HEAD = head("dragon_head");
    public static final Item PIGLIN_HEAD = head("piglin_head");

    private Items() {}

    private static Item head(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
