// Stand-in for NeoForge's PacketDistributor: sends payloads; to the server goes through encode, decode and the registered handler.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** The player the server attributes serverbound payloads to; the launcher sets it. */
    public static ServerPlayer serverPlayer;
    /** Every payload the server received, decoded, in order. */
    public static final List<CustomPacketPayload> RECEIVED_BY_SERVER = new ArrayList<>();

    private PacketDistributor() {
    }

    /**
     * Delivers each payload inside this call, in argument order, instead of sending it over the
     * client's connection as NeoForge does.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload other : payloads) {
            deliver(other);
        }
    }

    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload) {
        @SuppressWarnings("unchecked")
        PayloadRegistrar.ServerboundPayload<T> entry =
                (PayloadRegistrar.ServerboundPayload<T>) PayloadRegistrar.SERVERBOUND.get(payload.type().id());
        if (entry == null) {
            throw new IllegalStateException("No serverbound payload registered for " + payload.type().id());
        }
        ServerPlayer player = serverPlayer;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
        @SuppressWarnings("unchecked")
        T typed = (T) payload;
        entry.codec().encode(buf, typed);
        T decoded = entry.codec().decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left unread in payload " + payload.type().id());
        }
        RECEIVED_BY_SERVER.add(decoded);
        entry.handler().handle(decoded, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread, whereas NeoForge queues it for the
                // receiving side's main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
