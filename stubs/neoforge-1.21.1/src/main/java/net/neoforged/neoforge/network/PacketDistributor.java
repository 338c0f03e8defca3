// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.PacketDistributor: sends payloads through the host's connection.
package net.neoforged.neoforge.network;

import host.Host;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Sends each payload separately through the host, while NeoForge bundles several payloads
        // into one packet.
        Host.sendToClient(player, payload);
        for (CustomPacketPayload more : payloads) {
            Host.sendToClient(player, more);
        }
    }
}
