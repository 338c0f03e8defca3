// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.AbstractAugment: a glyph that modifies the part before it.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public int getCostForPart(AbstractSpellPart part) {
        return getCastingCost();
    }

    /** Change to the modified effect's duration multiplier (seconds of extension). */
    protected double durationModifier() {
        return 0;
    }
}
