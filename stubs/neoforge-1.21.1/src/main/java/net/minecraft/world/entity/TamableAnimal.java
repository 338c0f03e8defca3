// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.TamableAnimal: an animal with an owner it is allied to.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private UUID ownerUUID;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    /**
     * The second argument is ignored here; Minecraft applies the taming side effects when it is
     * true.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerUUID(player.getUUID());
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return ownerUUID != null && ownerUUID.equals(entity.getUUID());
    }

    @Override
    public boolean isAlliedTo(Entity other) {
        if (tame && other instanceof LivingEntity living && isOwnedBy(living)) {
            return true;
        }
        return super.isAlliedTo(other);
    }
}
