// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel: a server dimension whose time and entities tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /**
     * The shared spawn is fixed at 0, 64, 0 here; Minecraft reads it from the level data.
     */
    private final BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private final List<CompoundTag> savedEntities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public Entity getEntity(UUID id) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    /** Sends the particles to the players within 32 blocks; returns how many received them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Only counts the players in range here; Minecraft's version also sends each of them a
        // particle packet.
        int sent = 0;
        for (ServerPlayer player : players()) {
            double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z;
            if (dx * dx + dy * dy + dz * dz < 32.0D * 32.0D) {
                sent++;
            }
        }
        return sent;
    }

    /** Advances the time, then ticks each entity between EntityTickEvent.Pre (cancellable) and Post. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved() || entity.level() != this
                    || NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                continue;
            }
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** Writes each entity but the players (the player list saves those) to the level's storage. */
    public void save() {
        savedEntities.clear();
        for (Entity entity : entities) {
            if (!(entity instanceof ServerPlayer)) {
                savedEntities.add(entity.saveWithoutId(new CompoundTag()));
            }
        }
    }

    public List<CompoundTag> savedEntities() {
        return savedEntities;
    }
}
