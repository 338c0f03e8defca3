// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.registry.SpellCasterRegistry: the caster data an item stack holds.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractCaster;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import net.minecraft.world.item.ItemStack;

public final class SpellCasterRegistry {
    private SpellCasterRegistry() {
    }

    public static AbstractCaster<?> from(ItemStack stack) {
        return stack.get(DataComponentRegistry.SPELL_CASTER.get());
    }
}
