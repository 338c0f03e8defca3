// Stand-in for Minecraft 1.21.1 net.minecraft.server.players.PlayerList: the connected players; posts login, logout, respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Nothing is saved here; Minecraft's remove also writes the player's data before it drops the
     * player.
     */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.level().removeEntity(player);
        player.remove(Entity.RemovalReason.DISCARDED);
        players.remove(player);
    }

    /** Replaces a (dead) player by a new one at its respawn point and posts PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer player, boolean keepEverything, Entity.RemovalReason reason) {
        DimensionTransition transition = player.findRespawnPositionAndUseSpawnBlock(keepEverything,
                DimensionTransition.DO_NOTHING);
        ServerLevel level = transition.newLevel();
        players.remove(player);
        player.level().removeEntity(player);
        player.remove(reason);
        ServerPlayer fresh = new ServerPlayer(server, level, player.getGameProfile());
        fresh.restoreFrom(player, keepEverything);
        fresh.setPos(transition.pos().x, transition.pos().y, transition.pos().z);
        players.add(fresh);
        level.addFreshEntity(fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
