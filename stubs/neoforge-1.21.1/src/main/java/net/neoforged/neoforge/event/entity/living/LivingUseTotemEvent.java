// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent: cancelling it keeps the totem.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingUseTotemEvent extends LivingEvent implements ICancellableEvent {
    public LivingUseTotemEvent(LivingEntity entity) {
        super(entity);
    }
}
