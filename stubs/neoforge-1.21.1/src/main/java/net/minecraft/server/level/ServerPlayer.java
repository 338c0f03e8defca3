// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayer: a connected player, its game mode and respawn point.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
        onUpdateAbilities();
        return true;
    }

    /**
     * The forced and sendMessage flags are ignored, so no message is sent, unlike Minecraft.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position, float angle, boolean forced,
            boolean sendMessage) {
        respawnDimension = position == null ? Level.OVERWORLD : dimension;
        respawnPosition = position;
        respawnAngle = angle;
    }

    /** The respawn point when its dimension exists, else the overworld's spawn. */
    public DimensionTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory,
            DimensionTransition.PostDimensionTransition post) {
        // The saved position is used here without checking that a bed or anchor still stands
        // there, as Minecraft does.
        ServerLevel level = server.getLevel(respawnDimension);
        if (level != null && respawnPosition != null) {
            return new DimensionTransition(level, respawnPosition.getBottomCenter(), Vec3.ZERO, respawnAngle, 0.0F,
                    false, post);
        }
        ServerLevel overworld = server.overworld();
        return new DimensionTransition(overworld, overworld.getSharedSpawnPos().getBottomCenter(), Vec3.ZERO, 0.0F,
                0.0F, respawnPosition != null, post);
    }

    /** Takes over the old player's identity, game mode, respawn point, inventory and death-surviving attachments. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        setGameMode(old.gameMode);
        respawnDimension = old.respawnDimension;
        respawnPosition = old.respawnPosition;
        respawnAngle = old.respawnAngle;
        // The inventory is always copied here, while Minecraft copies it only when keepEverything
        // or keepInventory holds.
        getInventory().replaceWith(old.getInventory());
        copyAttachmentsOnDeath(old, registryAccess());
    }

    /** A system message goes to this player's client (host.Host), where ClientChatReceivedEvent may hide it. */
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        super.displayClientMessage(message, actionBar);
        Host.systemMessage(this, message);
    }
}
