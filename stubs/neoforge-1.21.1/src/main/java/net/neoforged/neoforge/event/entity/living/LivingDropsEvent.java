// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.entity.living.LivingDropsEvent: cancelling it drops nothing.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * No drop list here; NeoForge's event exposes getDrops.
 */
public class LivingDropsEvent extends LivingEvent implements ICancellableEvent {
    private final DamageSource source;

    public LivingDropsEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }
}
