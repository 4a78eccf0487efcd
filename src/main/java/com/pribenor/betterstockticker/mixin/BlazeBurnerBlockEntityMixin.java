/*
 * Replaces how a Blaze Burner finds its stock ticker, and adds work to the burner's tick that runs
 * before the original tick. The lookup scans all six neighbours for a block state that
 * StockTickerBlocks accepts and returns that position's StockTickerBlockEntity, or null. Each
 * tick, a burner with a ticker next to it is marked as a stock keeper once. On the server, if a
 * heater also sits on the far side of that ticker, the up_tick advancement is triggered for
 * players in that level who lack it. A shared set in BetterStockTicker, keyed by dimension and
 * ticker position, keeps one setup from triggering again while the award is pending.
 */
package com.pribenor.betterstockticker.mixin;

import com.mojang.logging.LogUtils;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.pribenor.betterstockticker.BetterStockTicker;
import com.pribenor.betterstockticker.advancement.UpTickTrigger;
import com.pribenor.betterstockticker.block.StockTickerBlocks;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlazeBurnerBlockEntity.class)
public class BlazeBurnerBlockEntityMixin {

    @Unique
    private static final Logger LOGGER = LogUtils.getLogger();

    @Unique
    private boolean betterstockticker$initialized = false;

    @Inject(method = "getStockTicker", at = @At("HEAD"), cancellable = true, remap = false)
    private static void betterstockticker$getStockTicker(LevelAccessor level, BlockPos pos,
            CallbackInfoReturnable<StockTickerBlockEntity> cir) {
        // Directions are checked in Direction.values() order, so the first matching neighbour wins
        // when several tickers touch the burner.
        for (Direction direction : Direction.values()) {
            BlockPos relative = pos.relative(direction);
            if (!StockTickerBlocks.isStockTickerState(level.getBlockState(relative)))
                continue;
            if (level.getBlockEntity(relative)instanceof StockTickerBlockEntity stbe) {
                cir.setReturnValue(stbe);
                cir.cancel();
                return;
            }
        }
        // With no qualifying neighbour the method still cancels with null, so the original lookup
        // never runs at all.
        cir.setReturnValue(null);
        cir.cancel();
    }

    @Inject(method = "tick", at = @At("HEAD"), remap = false)
    private void betterstockticker$onTick(CallbackInfo ci) {
        BlazeBurnerBlockEntity self = (BlazeBurnerBlockEntity) (Object) this;

        LevelAccessor level = self.getLevel();
        if (level == null)
            return;

        StockTickerBlockEntity ticker = BlazeBurnerBlockEntity.getStockTicker(level, self.getBlockPos());
        if (ticker != null) {
            // Runs before the original tick() so stockKeeper is already set
            if (!betterstockticker$initialized) {
                betterstockticker$initialized = true;
                self.stockKeeper = true;
                LOGGER.info("BETTERSTOCKTICKER: set stockKeeper early for burner at {}", self.getBlockPos());
            }

            // Client-side levels stop here, after the flag; the advancement logic needs the
            // server's advancement and player lists.
            if (!(level instanceof ServerLevel serverLevel))
                return;

            BlockPos tickerPos = ticker.getBlockPos();
            BlockPos burnerPos = self.getBlockPos();

            // Recovers which face of the burner touches the ticker; it stays null only if the
            // returned ticker is not directly adjacent.
            Direction toTicker = null;
            for (Direction dir : Direction.values()) {
                if (burnerPos.relative(dir).equals(tickerPos)) {
                    toTicker = dir;
                    break;
                }
            }

            if (toTicker == null)
                return;

            // Steps once more past the ticker in the same direction, e.g. burner at y=64 and
            // ticker at y=65 give UP, so y=66 is checked for a heater.
            BlockPos opposite = tickerPos.relative(toTicker);
            boolean oppositeHeater = AllBlockEntityTypes.HEATER.is(level.getBlockEntity(opposite));
            if (!oppositeHeater)
                return;

            String setupKey = serverLevel.dimension().location() + "/" + tickerPos.asLong();
            AdvancementHolder holder = serverLevel.getServer().getAdvancements().get(
                    ResourceLocation.fromNamespaceAndPath("betterstockticker", "up_tick"));
            if (holder == null)
                return;

            // The scan only looks at players in this same level and stops at the first one without
            // the advancement.
            boolean needsAward = false;
            for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
                if (player.level() == serverLevel) {
                    if (!player.getAdvancements().getOrStartProgress(holder).isDone()) {
                        needsAward = true;
                        break;
                    }
                }
            }

            // Once nobody here needs the award, the key is dropped, so the setup can trigger again
            // if a player without it arrives later.
            if (!needsAward) {
                BetterStockTicker.UP_TICK_SETUPS_HANDLED.remove(setupKey);
                return;
            }
            // Set.add returns false when the key is already present, which limits the trigger to
            // one round per setup until it is re-armed.
            if (!BetterStockTicker.UP_TICK_SETUPS_HANDLED.add(setupKey))
                return;

            LOGGER.info("BETTERSTOCKTICKER: Both above and below! Triggering up_tick advancement");
            // Trigger for players who haven't got it yet
            for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
                if (player.level() == serverLevel) {
                    if (!player.getAdvancements().getOrStartProgress(holder).isDone()) {
                        UpTickTrigger.INSTANCE.trigger(player);
                        // flushDirty pushes the changed advancement progress to that player
                        // straight away.
                        player.getAdvancements().flushDirty(player);
                    }
                }
            }
        }
    }
}
