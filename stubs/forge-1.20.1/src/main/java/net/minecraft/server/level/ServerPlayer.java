// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerPlayer: a player on the host's server.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public final class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
}
