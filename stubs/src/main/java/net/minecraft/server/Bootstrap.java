// Stand-in for Minecraft's Bootstrap: loads the vanilla content classes, which register their entries.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only loads these classes; Minecraft's bootStrap also sets up the built-in registries.
        touch(SoundEvents.UI_BUTTON_CLICK, DataComponents.CUSTOM_NAME, Attributes.MAX_HEALTH, Blocks.AIR, EntityType.PLAYER, Items.AIR);
    }

    private static void touch(Object... loaded) {}
}
