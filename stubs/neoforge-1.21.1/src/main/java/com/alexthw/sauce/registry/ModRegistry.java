// Stand-in for Sauce com.alexthw.sauce.registry.ModRegistry: the Contingency effect.
package com.alexthw.sauce.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ModRegistry {
    public static final Holder<MobEffect> CONTINGENCY =
            Holder.direct(new MobEffect(MobEffectCategory.NEUTRAL, 0x6a3ec2) {});

    private ModRegistry() {}
}
