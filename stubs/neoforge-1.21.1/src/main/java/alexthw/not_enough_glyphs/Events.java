// Stand-in for Not Enough Glyphs alexthw.not_enough_glyphs.Events: a dying entity's death contingency casts its spell.
package alexthw.not_enough_glyphs;

import alexthw.not_enough_glyphs.common.glyphs.contingency.ContingencyTriggers;

import com.alexthw.sauce.registry.ModRegistry;
import com.alexthw.sauce.util.ContingencyEffectInstance;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class Events {
    private Events() {}

    public static void onDeathEvent(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.getEffect(ModRegistry.CONTINGENCY) instanceof ContingencyEffectInstance contingency
                && contingency.getTrigger() == ContingencyTriggers.DEATH) {
            entity.removeEffect(ModRegistry.CONTINGENCY);
            contingency.cast(entity);
        }
    }
}
