// Stand-in for Create's AllSoundEvents: Create's sounds, played through the level (which records them).
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Each SoundEntry registers one variable-range sound when built, so loading the class registers
 * STOCK_LINK; the empty register() only triggers that.
 */
public class AllSoundEvents {
    public static final SoundEntry STOCK_LINK = new SoundEntry("stock_link", SoundSource.BLOCKS);

    public static void playItemPickup(Player player) {
        player.level().playSound(null, player.blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, .2f, 1f);
    }

    static void register() {
    }

    public static class SoundEntry {
        private final SoundEvent event;
        private final SoundSource category;

        SoundEntry(String name, SoundSource category) {
            this.event = Registry.register(BuiltInRegistries.SOUND_EVENT, Create.asResource(name),
                    SoundEvent.createVariableRangeEvent(Create.asResource(name)));
            this.category = category;
        }

        public void playOnServer(Level level, BlockPos pos) {
            level.playSound(null, pos, event, category, 1f, 1f);
        }
    }
}
