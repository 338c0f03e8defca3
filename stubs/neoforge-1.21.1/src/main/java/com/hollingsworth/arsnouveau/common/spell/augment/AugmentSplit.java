// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit: the Split augment (ars_nouveau:glyph_split).
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public final class AugmentSplit extends AbstractAugment {
    public static final AugmentSplit INSTANCE = new AugmentSplit();

    private AugmentSplit() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_split"), "Split");
    }

    @Override
    protected int getDefaultManaCost() {
        return 20;
    }
}
