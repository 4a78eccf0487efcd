package com.pribenor.betterstockticker.blockentity;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.pribenor.betterstockticker.ModBlockEntityTypes;
import com.pribenor.betterstockticker.keeper.StockKeeperNetworkState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Stock ticker block entity that adds appearance state: goggles, clipboard, hat, a lockable head
 * orientation and a head name. That state is saved by write and restored by read, and only values
 * that differ from their defaults are stored. Server-side entry points (initialize, placement,
 * taking over ticker data, preparing the request UI) each end by keeping the logistics behaviour
 * alive and publishing an update.
 */
public class StockKeeperBlockEntity extends StockTickerBlockEntity {

    public boolean goggles;
    /**
     * Holds 0, 1 or 2 when changed by the block's clipboard cycle.
     */
    public int clipboard;
    public int blazeHat; // 0 none, 1 regular train hat, 2 logistics hat
    public boolean blazeHeadLocked;
    @Nullable
    public String blazeHeadName;
    /**
     * Head pitch is clamped to plus or minus 60 degrees, about 1.047 radians.
     */
    private static final float MAX_HEAD_PITCH = (float) Math.toRadians(60);
    public float blazeYaw;
    public float blazeYawO;
    public float blazePitch;
    public float blazePitchO;
    public static final float BLAZE_PIVOT_X = 0.5f;
    /**
     * Works out to 10/16 = 0.625 blocks above the block's base.
     */
    public static final float BLAZE_PIVOT_Y = 5f / 16f * 2f;
    public static final float BLAZE_PIVOT_Z = 0.5f;

    public long blazeAnimTick = -1;

    public StockKeeperBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntityTypes.STOCK_KEEPER.get(), pos, state);
    }

    public StockKeeperBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        joinLogisticsNetwork();
    }

    public void inheritFromTickerTag(@Nullable CompoundTag tickerTag, HolderLookup.Provider registries) {
        // Ignored unless the tag carries a "Freq" UUID; the read uses clientPacket false, so it
        // takes the full saved form.
        if (level == null || level.isClientSide() || tickerTag == null || !tickerTag.hasUUID("Freq"))
            return;
        read(tickerTag, registries, false);
        joinLogisticsNetwork();
    }

    /**
     * Builds a fresh tag with the ticker's full save data, which absorbTickerState can later read
     * into a keeper.
     */
    public static CompoundTag snapshotTicker(StockTickerBlockEntity ticker, HolderLookup.Provider registries) {
        CompoundTag data = new CompoundTag();
        ticker.saveAdditional(data, registries);
        return data;
    }

    // Reads captured ticker data into this keeper, then rejoins the network.
    public void absorbTickerState(@Nullable CompoundTag data, HolderLookup.Provider registries) {
        // Null or empty data is ignored, because read resets every appearance field that a tag
        // lacks.
        if (level == null || level.isClientSide() || data == null || data.isEmpty())
            return;
        read(data, registries, false);
        joinLogisticsNetwork();
    }

    // Adopts the placement item's network data when its frequency differs from the current one.
    public void ensureNetworkFromPlacementItem(ItemStack stack, HolderLookup.Provider registries) {
        if (level == null || level.isClientSide())
            return;
        CompoundTag tag = StockKeeperNetworkState.fromKeeperItem(stack);
        // Data is adopted only when the item carries a frequency different from the current one;
        // the network is joined in either case.
        if (tag != null && !tag.getUUID("Freq").equals(behaviour.freqId))
            inheritFromTickerTag(tag, registries);
        joinLogisticsNetwork();
    }

    public void joinLogisticsNetwork() {
        if (level == null || level.isClientSide())
            return;
        // Keeps the behaviour alive on the network and then publishes the update.
        LogisticallyLinkedBehaviour.keepAlive(behaviour);
        notifyUpdate();
    }

    @Override
    public InventorySummary getRecentSummary() {
        // On the server the link is refreshed and getAccurateSummary is called before the cached
        // summary is returned; that call's result is not used.
        if (level != null && !level.isClientSide()) {
            LogisticallyLinkedBehaviour.keepAlive(behaviour);
            super.getAccurateSummary();
        }
        return super.getRecentSummary();
    }

    /**
     * Order matters here: join the network, compute the summary, send it in parts to this player,
     * then sync the entity's data.
     */
    public void prepareRequestUi(ServerPlayer player) {
        if (level == null || level.isClientSide())
            return;
        joinLogisticsNetwork();
        getAccurateSummary();
        getRecentSummary().divideAndSendTo(player, worldPosition);
        sendData();
    }

    public boolean isKeeperPresent() {
        return true;
    }

    // True when any received-payment slot holds items.
    public boolean hasReceivedPayments() {
        IItemHandler payments = getReceivedPaymentsHandler();
        for (int i = 0; i < payments.getSlots(); i++)
            if (!payments.getStackInSlot(i).isEmpty())
                return true;
        return false;
    }

    public void collectReceivedPayments(Player player) {
        IItemHandler payments = getReceivedPaymentsHandler();
        // Extracts each slot's whole count for real and hands it to the player; the pickup sound
        // plays even when every slot was empty.
        for (int i = 0; i < payments.getSlots(); i++)
            player.getInventory().placeItemBackInInventory(payments.extractItem(i,
                payments.getStackInSlot(i).getCount(), false));
        AllSoundEvents.playItemPickup(player);
    }

    // Locks the head facing the target, or releases an existing lock.
    public void toggleBlazeHeadLock(Vec3 lookTarget) {
        if (blazeHeadLocked) {
            blazeHeadLocked = false;
            return;
        }
        snapBlazeLookTo(lookTarget);
        blazeHeadLocked = true;
    }

    public void snapBlazeLookTo(Vec3 lookTarget) {
        // Example: keeper at (0, 64, 0) and target (3.5, 67.625, 0.5) give dx 3, dy 3, dz 0, so
        // horiz is 3, yaw is about -π/2 and pitch is about π/4, which is below the clamp.
        double px = worldPosition.getX() + BLAZE_PIVOT_X;
        double py = worldPosition.getY() + BLAZE_PIVOT_Y;
        double pz = worldPosition.getZ() + BLAZE_PIVOT_Z;
        double dx = lookTarget.x() - px, dy = lookTarget.y() - py, dz = lookTarget.z() - pz;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        blazeYaw = (float) Mth.atan2(-dx, -dz);
        // A target almost straight above or below leaves no horizontal direction, so pitch is set
        // to 0 instead.
        blazePitch = horiz < 1.0e-4 ? 0f : (float) Mth.clamp(Mth.atan2(dy, horiz), -MAX_HEAD_PITCH, MAX_HEAD_PITCH);
        // Both previous-value fields are set to the new angles, so the head jumps straight to the
        // new orientation.
        blazeYawO = blazeYaw;
        blazePitchO = blazePitch;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Only non-default values are written; read treats any missing key as its default.
        if (goggles)
            tag.putBoolean("Goggles", true);
        if (clipboard != 0)
            tag.putInt("Clipboard", clipboard);
        if (blazeHat != 0)
            tag.putInt("BlazeHat", blazeHat);
        // Yaw and pitch are stored only while the head is locked.
        if (blazeHeadLocked) {
            tag.putBoolean("BlazeHeadLocked", true);
            tag.putFloat("BlazeHeadYaw", blazeYaw);
            tag.putFloat("BlazeHeadPitch", blazePitch);
        }
        if (blazeHeadName != null && !blazeHeadName.isEmpty())
            tag.putString("BlazeHeadName", blazeHeadName);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Every appearance field is reset when its key is missing, so reading a plain ticker tag
        // clears the keeper's cosmetics.
        goggles = tag.contains("Goggles");
        clipboard = tag.contains("Clipboard") ? tag.getInt("Clipboard") : 0;
        blazeHat = tag.contains("BlazeHat") ? tag.getInt("BlazeHat") : 0;
        blazeHeadLocked = tag.getBoolean("BlazeHeadLocked");
        // Without stored angles, the current yaw and pitch are kept.
        if (tag.contains("BlazeHeadYaw")) {
            blazeYaw = tag.getFloat("BlazeHeadYaw");
            blazePitch = tag.getFloat("BlazeHeadPitch");
            blazeYawO = blazeYaw;
            blazePitchO = blazePitch;
        }
        blazeHeadName = tag.contains("BlazeHeadName") ? tag.getString("BlazeHeadName") : null;
        // A tag with no head name but with this key gets the same fixed name that the enchanted
        // golden apple interaction sets.
        if (blazeHeadName == null && tag.contains("Notch")) {
            blazeHeadName = "Notch";
        }
    }
}
