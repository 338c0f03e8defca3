// Stand-in for Sauce com.alexthw.sauce.registry.ModRegistry: the Contingency effect and the anima essence item.
package com.alexthw.sauce.registry;

import com.hollingsworth.arsnouveau.setup.registry.ItemsRegistry;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;

public final class ModRegistry {
    public static final Holder<MobEffect> CONTINGENCY =
            Holder.direct(new MobEffect(MobEffectCategory.NEUTRAL, 0x6a3ec2) {});

    private ModRegistry() {}

    public static void register(IEventBus modBus) {
        ItemsRegistry.essence(modBus, "sauce:anima_essence");
    }
}
