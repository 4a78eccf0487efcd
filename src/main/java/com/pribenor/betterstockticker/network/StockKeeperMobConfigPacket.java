/*
 * Carries a client's chosen settings for a seated keeper mob to the server and applies them there.
 * The record is serialized by a composite codec. On receipt, handle moves the work to the game
 * thread, checks the sender, the target entity and the distance, and then stores a fresh
 * StockKeeperMobSettings for that mob.
 */
package com.pribenor.betterstockticker.network;

import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSupport;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StockKeeperMobConfigPacket(
    int entityId,
    boolean noAi,
    boolean silent,
    boolean invulnerable,
    boolean lookAtPlayer
) implements CustomPacketPayload {
    public static final Type<StockKeeperMobConfigPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("betterstockticker", "stock_keeper_mob_config")
    );

    /**
     * Field order in the composite codec is the wire order. It must match the record constructor's
     * parameter order, since StockKeeperMobConfigPacket::new receives the decoded values by
     * position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StockKeeperMobConfigPacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, StockKeeperMobConfigPacket::entityId,
        ByteBufCodecs.BOOL, StockKeeperMobConfigPacket::noAi,
        ByteBufCodecs.BOOL, StockKeeperMobConfigPacket::silent,
        ByteBufCodecs.BOOL, StockKeeperMobConfigPacket::invulnerable,
        ByteBufCodecs.BOOL, StockKeeperMobConfigPacket::lookAtPlayer,
        StockKeeperMobConfigPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StockKeeperMobConfigPacket packet, IPayloadContext context) {
        // The work is queued onto the main game thread so that the world and the entity are only
        // read and changed there, not on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            Entity entity = player.level().getEntity(packet.entityId());
            if (!(entity instanceof LivingEntity livingEntity) || !livingEntity.isAlive()) {
                return;
            }

            // The 64.0 limit is a squared distance, so the sender must be less than 8 blocks away;
            // for example, a mob exactly 8 blocks off gives 64.0 and is rejected.
            if (!StockKeeperMobSupport.isSeatStockKeeper(livingEntity) || player.distanceToSqr(livingEntity) >= 64.0) {
                return;
            }

            StockKeeperMobSettings.save(
                livingEntity,
                new StockKeeperMobSettings(packet.noAi(), packet.silent(), packet.invulnerable(), packet.lookAtPlayer())
            );
        });
    }
}
