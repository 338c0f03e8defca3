// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.ModPotions: the summoning sickness effect.
package com.hollingsworth.arsnouveau.setup.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ModPotions {
    /**
     * An unregistered direct holder here, with no registry id.
     */
    public static final Holder<MobEffect> SUMMONING_SICKNESS_EFFECT =
            Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x2E8B57) {});

    private ModPotions() {
    }
}
