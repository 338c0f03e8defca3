/*
 * While GHOST_INTERACTIONS is on, fully replaces GhostOwnerTracker.removeGhost and edits the owner
 * map obtained through GhostOwnerTrackerAccessor. When the option is off, the original method runs
 * unchanged.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ReservesServerConfig;

import dev.xylonity.bonsai.ghosts.common.entity.AbstractGhostEntity;
import dev.xylonity.bonsai.ghosts.util.GhostOwnerTracker;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Removes only the given ghost from its owner's tracked set. */
@Mixin(value = GhostOwnerTracker.class, remap = false)
public abstract class GhostOwnerTrackerMixin {
    @Inject(method = "removeGhost", at = @At("HEAD"), cancellable = true)
    private void threadIndicator$removeOnlyThisGhost(
            AbstractGhostEntity ghost, CallbackInfo callback
    ) {
        if (!ReservesServerConfig.GHOST_INTERACTIONS.get()) return;
        UUID owner = ghost.getOwnerUUID();
        if (owner != null) {
            Map<UUID, Set<UUID>> owners =
                    GhostOwnerTrackerAccessor.threadIndicator$getGhostsByOwner();
            Set<UUID> ghosts = owners.get(owner);
            if (ghosts != null) {
                ghosts.remove(ghost.getUUID());
                // The two-argument remove drops the owner's key only if it still maps to this same
                // emptied set.
                if (ghosts.isEmpty()) owners.remove(owner, ghosts);
            }
        }
        // Cancels even when the ghost has no owner or the owner has no set, so the original method
        // never runs while the option is on.
        callback.cancel();
    }
}
