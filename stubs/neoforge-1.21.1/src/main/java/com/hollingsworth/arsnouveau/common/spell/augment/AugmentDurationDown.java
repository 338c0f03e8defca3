// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown: the Duration Down augment (ars_nouveau:glyph_duration_down).
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public final class AugmentDurationDown extends AbstractAugment {
    public static final AugmentDurationDown INSTANCE = new AugmentDurationDown();

    private AugmentDurationDown() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_duration_down"), "Duration Down");
    }

    @Override
    protected int getDefaultManaCost() {
        return 5;
    }

    @Override
    protected double durationModifier() {
        return -0.5;
    }
}
