// Stand-in for Ghosts (bonsai) dev.xylonity.bonsai.ghosts.util.GhostOwnerTracker: which ghosts each owner has tamed.
package dev.xylonity.bonsai.ghosts.util;

import dev.xylonity.bonsai.ghosts.common.entity.AbstractGhostEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GhostOwnerTracker {
    public static final GhostOwnerTracker INSTANCE = new GhostOwnerTracker();
    private static final Map<UUID, Set<UUID>> owner_to_ghost = new HashMap<>();

    public void addGhost(AbstractGhostEntity ghost) {
        owner_to_ghost.computeIfAbsent(ghost.getOwnerUUID(), owner -> new HashSet<>()).add(ghost.getUUID());
    }

    /** Forgets the ghost's owner together with every ghost tracked for that owner. */
    public void removeGhost(AbstractGhostEntity ghost) {
        owner_to_ghost.remove(ghost.getOwnerUUID());
    }
}
