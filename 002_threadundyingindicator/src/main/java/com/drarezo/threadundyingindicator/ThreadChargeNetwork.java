/*
 * Registers a server-to-client payload that carries a RevivalSnapshot, and sends it to a single
 * player. send wraps the snapshot in ChargeState. On arrival, the stream codec rebuilds the
 * snapshot from nine ints, and handle stores it in ClientChargeState on the client's main thread.
 */
package com.drarezo.threadundyingindicator;

import com.drarezo.threadundyingindicator.client.ClientChargeState;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sends the server-side revival stock to the owning client.
 */
public final class ThreadChargeNetwork {
    private ThreadChargeNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for this payload channel to be
        // accepted.
        event.registrar("3").playToClient(ChargeState.TYPE, ChargeState.STREAM_CODEC, ChargeState::handle);
    }

    public static void send(ServerPlayer player, RevivalSnapshot snapshot) {
        PacketDistributor.sendToPlayer(player, new ChargeState(snapshot));
    }

    public record ChargeState(RevivalSnapshot snapshot) implements CustomPacketPayload {
        public static final Type<ChargeState> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("reserves", "charge_state"));
        /**
         * Each packet is nine ints written in the record's component order, which is 36 bytes. The
         * reader must consume them in exactly this order, so adding or reordering a
         * RevivalSnapshot field means changing both lambdas together.
         */
        public static final StreamCodec<ByteBuf, ChargeState> STREAM_CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    RevivalSnapshot state = packet.snapshot;
                    buffer.writeInt(state.manaCharms());
                    buffer.writeInt(state.ghostManaCharms());
                    buffer.writeInt(state.threads());
                    buffer.writeInt(state.harvestingCharms());
                    buffer.writeInt(state.secondWindCharms());
                    buffer.writeInt(state.ghostHarvestingCharms());
                    buffer.writeInt(state.ghostSecondWindCharms());
                    buffer.writeInt(state.totems());
                    buffer.writeInt(state.ghostTotems());
                },
                buffer -> new ChargeState(new RevivalSnapshot(
                        buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(),
                        buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt())));

        public static void handle(ChargeState packet, IPayloadContext context) {
            // enqueueWork moves the store onto the main thread, off the network thread. The dist
            // check keeps the client-only ClientChargeState from being reached on any other dist.
            context.enqueueWork(() -> {
                if (FMLLoader.getDist() == Dist.CLIENT) {
                    ClientChargeState.set(packet.snapshot);
                }
            });
        }

        /**
         * Returning TYPE ties this payload to the reserves:charge_state id that register used.
         */
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
