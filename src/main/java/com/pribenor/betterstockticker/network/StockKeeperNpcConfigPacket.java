/*
 * Carries the full configuration of a keeper NPC from client to server and applies it to the
 * entity. A hand-written codec writes the fields in a fixed order, and decode reads them back in
 * that same order. On the game thread, handle then validates the sender, the entity and the
 * distance, merges the mob settings, and updates the animation, pose, name, skin and position
 * offset.
 */
package com.pribenor.betterstockticker.network;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StockKeeperNpcConfigPacket(
    int entityId,
    boolean invulnerable,
    boolean lookAtPlayer,
    boolean idleAnimation,
    String displayName,
    String skinUsername,
    StockKeeperNpcPose pose,
    StockKeeperNpcOffset offset,
    int presetId
) implements CustomPacketPayload {
    public static final Type<StockKeeperNpcConfigPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("betterstockticker", "stock_keeper_npc_config")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, StockKeeperNpcConfigPacket> STREAM_CODEC =
        StreamCodec.of(StockKeeperNpcConfigPacket::encode, StockKeeperNpcConfigPacket::decode);

    /**
     * encode and decode must keep the same field order, because the buffer carries no field tags;
     * adding a field to only one of them shifts every later read.
     */
    private static void encode(RegistryFriendlyByteBuf buffer, StockKeeperNpcConfigPacket packet) {
        buffer.writeVarInt(packet.entityId());
        buffer.writeBoolean(packet.invulnerable());
        buffer.writeBoolean(packet.lookAtPlayer());
        buffer.writeBoolean(packet.idleAnimation());
        // Both strings are capped at 256 characters on write and on read, so these limits must
        // match the readUtf(256) calls in decode.
        buffer.writeUtf(packet.displayName(), 256);
        buffer.writeUtf(packet.skinUsername(), 256);
        StockKeeperNpcPose.STREAM_CODEC.encode(buffer, packet.pose());
        StockKeeperNpcOffset.STREAM_CODEC.encode(buffer, packet.offset());
        buffer.writeVarInt(packet.presetId());
    }

    private static StockKeeperNpcConfigPacket decode(RegistryFriendlyByteBuf buffer) {
        return new StockKeeperNpcConfigPacket(
            buffer.readVarInt(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readUtf(256),
            buffer.readUtf(256),
            StockKeeperNpcPose.STREAM_CODEC.decode(buffer),
            StockKeeperNpcOffset.STREAM_CODEC.decode(buffer),
            buffer.readVarInt()
        );
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StockKeeperNpcConfigPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            Entity entity = player.level().getEntity(packet.entityId());
            if (!(entity instanceof StockKeeperNpcEntity npc) || !npc.isAlive()) {
                return;
            }

            if (player.distanceToSqr(npc) >= 64.0) {
                return;
            }

            // This packet has no noAi or silent fields, so those two are carried over from the
            // NPC's stored settings, while invulnerable and lookAtPlayer come from the packet.
            StockKeeperMobSettings current = StockKeeperMobSettings.read(npc);
            StockKeeperMobSettings.save(
                npc,
                new StockKeeperMobSettings(current.noAi(), current.silent(), packet.invulnerable(), packet.lookAtPlayer())
            );
            npc.setIdleAnimation(packet.idleAnimation());
            // presetId picks the case. A valid index into Preset.values() applies that preset; for
            // example, 0 applies the first declared preset. Otherwise, a value equal to
            // APPLY_CUSTOM_POSE marks the custom preset and stores the sent pose. Any other value
            // leaves the pose untouched.
            if (packet.presetId() >= 0 && packet.presetId() < StockKeeperNpcPose.Preset.values().length) {
                npc.applyPreset(StockKeeperNpcPose.Preset.values()[packet.presetId()]);
            } else if (packet.presetId() == StockKeeperNpcEntity.APPLY_CUSTOM_POSE) {
                npc.setActivePreset(StockKeeperNpcEntity.CUSTOM_PRESET);
                npc.setNpcPose(packet.pose());
            }
            // The name is trimmed first, so a name made only of spaces clears the custom name and
            // hides the name tag instead of showing a blank one.
            String displayName = packet.displayName().trim();
            if (displayName.isEmpty()) {
                npc.setCustomName(null);
            } else {
                npc.setCustomName(Component.literal(displayName));
            }
            npc.setCustomNameVisible(!displayName.isEmpty());
            npc.setSkinOwner(packet.skinUsername().trim());
            npc.setPositionOffset(packet.offset());
        });
    }
}
