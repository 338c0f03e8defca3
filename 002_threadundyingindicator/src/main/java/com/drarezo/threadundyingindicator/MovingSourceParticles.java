/*
 * Keeps flying-item entities steering toward living targets while both exist. track stores each
 * particle's UUID in a static map with the target's dimension id and UUID. tick, run per server
 * tick, finds the matching level and both entities, then rewrites the item's synced destination.
 * Entries are dropped once the level, either entity or the expected type is gone. The map is a
 * plain HashMap, so both calls belong on one thread.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.common.entity.EntityFlyingItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

final class MovingSourceParticles {

    private static final Map<UUID, Target> TARGETS = new HashMap<>();

    private MovingSourceParticles() {
    }

    static void track(EntityFlyingItem particle, LivingEntity target) {
        // The dimension is kept as its id string so tick can match levels by name without holding
        // a level; tracking the same particle again replaces its target.
        TARGETS.put(particle.getUUID(), new Target(target.level().dimension().location().toString(), target.getUUID()));
    }

    static void tick(MinecraftServer server) {
        var iterator = TARGETS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            ServerLevel level = null;
            // A linear scan over all loaded levels for each entry, matched by id string.
            for (ServerLevel candidate : server.getAllLevels()) {
                if (candidate.dimension().location().toString().equals(entry.getValue().dimension)) {
                    level = candidate;
                    break;
                }
            }
            if (level == null) {
                iterator.remove();
                continue;
            }
            Entity particle = level.getEntity(entry.getKey());
            Entity target = level.getEntity(entry.getValue().entity);
            // The instanceof patterns also fail on null, so an entity that is unloaded in that
            // level ends tracking just like a removed one.
            if (!(particle instanceof EntityFlyingItem flying) || !(target instanceof LivingEntity living)
                    || particle.isRemoved() || target.isRemoved()) {
                iterator.remove();
                continue;
            }
            // Aims at 60% of the target's bounding-box height above its feet, e.g. 1.8 tall gives
            // 1.08 up.
            Vec3 destination = living.position().add(0.0D, living.getBbHeight() * 0.6D, 0.0D);
            // Writing the synced data field lets the item's destination follow the target as it
            // moves.
            flying.getEntityData().set(EntityFlyingItem.to, destination);
        }
    }

    private record Target(String dimension, UUID entity) {
    }
}
