// Stand-in for Forge 1.20.1 net.minecraftforge.event.entity.living.LivingUseTotemEvent: cancelling it keeps the totem.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's totem and hand getters are absent here.
 */
public final class LivingUseTotemEvent extends Event {
    private final LivingEntity entity;

    public LivingUseTotemEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
