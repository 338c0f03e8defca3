// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen: the Dampen augment (ars_nouveau:glyph_dampen).
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public final class AugmentDampen extends AbstractAugment {
    public static final AugmentDampen INSTANCE = new AugmentDampen();

    private AugmentDampen() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_dampen"), "Dampen");
    }

    @Override
    protected int getDefaultManaCost() {
        return 5;
    }
}
