// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.entity.EntityTeleportEvent: a cancellable teleport with a settable target.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
    private final Vec3 target;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.target = new Vec3(targetX, targetY, targetZ);
    }

    public Vec3 getTarget() {
        return target;
    }

    /** Posted when an entity teleports the way an enderman does. */
    public static class EnderEntity extends EntityTeleportEvent {
        public EnderEntity(LivingEntity entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }
}
