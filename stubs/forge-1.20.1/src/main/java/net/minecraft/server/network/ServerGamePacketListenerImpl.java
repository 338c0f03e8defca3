// Stand-in for Minecraft 1.20.1 net.minecraft.server.network.ServerGamePacketListenerImpl: holds the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public final class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_ = new Connection();
}
