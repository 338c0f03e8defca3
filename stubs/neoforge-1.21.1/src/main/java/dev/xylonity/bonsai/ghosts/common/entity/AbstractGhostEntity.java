// Stand-in for Ghosts (bonsai) dev.xylonity.bonsai.ghosts.common.entity.AbstractGhostEntity: a tamable ghost, tracked by owner.
package dev.xylonity.bonsai.ghosts.common.entity;

import dev.xylonity.bonsai.ghosts.util.GhostOwnerTracker;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractGhostEntity extends TamableAnimal {
    protected AbstractGhostEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public void tame(Player player) {
        super.tame(player);
        GhostOwnerTracker.INSTANCE.addGhost(this);
    }

    @Override
    public void remove(RemovalReason reason) {
        if (isTame()) GhostOwnerTracker.INSTANCE.removeGhost(this);
        super.remove(reason);
    }
}
