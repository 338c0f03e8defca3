// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry: each living entity's mana.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class CapabilityRegistry {
    /**
     * The mana lives in a weak in-memory map here and is not saved with the entity.
     */
    private static final Map<LivingEntity, ManaCap> MANA = new WeakHashMap<>();

    private CapabilityRegistry() {
    }

    public static ManaCap getMana(LivingEntity entity) {
        return MANA.computeIfAbsent(entity, ignored -> new ManaCap());
    }
}
