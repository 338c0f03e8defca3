/*
 * Static Mixin accessor that returns GhostOwnerTracker's static owner_to_ghost map. The
 * AssertionError body is replaced when the mixin is applied.
 */
package com.drarezo.threadundyingindicator.mixin;

import dev.xylonity.bonsai.ghosts.util.GhostOwnerTracker;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = GhostOwnerTracker.class, remap = false)
public interface GhostOwnerTrackerAccessor {
    @Accessor("owner_to_ghost")
    static Map<UUID, Set<UUID>> threadIndicator$getGhostsByOwner() {
        throw new AssertionError();
    }
}
