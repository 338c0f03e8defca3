/*
 * Defines a single client-bound packet that carries the two charge flags. ThreadChargeTracker
 * sends it to one player, and the receiving client applies it to ClientChargeState. register must
 * run before any send, and the mod constructor calls it first.
 */
package com.drarezo.threadundyingindicator;

import com.drarezo.threadundyingindicator.client.ClientChargeState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Server-to-owner synchronization for the two optional charged states. */
public final class ThreadChargeNetwork {

    private static final String VERSION = "2";
    /**
     * Both acceptors compare against VERSION, so a peer that reports any other protocol string is
     * refused on this channel; change it whenever the packet layout changes.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ThreadOfUndyingIndicator.MOD_ID, "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals
    );

    private ThreadChargeNetwork() {}

    public static void register() {
        CHANNEL.messageBuilder(ChargeState.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ChargeState::encode)
                .decoder(ChargeState::decode)
                .consumerMainThread(ChargeState::handle)
                .add();
    }

    public static void send(ServerPlayer player, boolean threadCharged, boolean charmCharged) {
        CHANNEL.sendTo(
                new ChargeState(threadCharged, charmCharged),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }

    private record ChargeState(boolean threadCharged, boolean charmCharged) {
        /**
         * Field order here must match decode: the thread flag first, then the charm flag, one
         * boolean each.
         */
        private static void encode(ChargeState packet, FriendlyByteBuf buffer) {
            buffer.writeBoolean(packet.threadCharged);
            buffer.writeBoolean(packet.charmCharged);
        }

        private static ChargeState decode(FriendlyByteBuf buffer) {
            return new ChargeState(buffer.readBoolean(), buffer.readBoolean());
        }

        private static void handle(ChargeState packet, Supplier<NetworkEvent.Context> context) {
            // The work is queued to the main thread, and the ClientChargeState call is wrapped to
            // run only on the client dist, so a dedicated server never executes it.
            context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> () -> ClientChargeState.set(packet.threadCharged, packet.charmCharged)
            ));
            context.get().setPacketHandled(true);
        }
    }
}
