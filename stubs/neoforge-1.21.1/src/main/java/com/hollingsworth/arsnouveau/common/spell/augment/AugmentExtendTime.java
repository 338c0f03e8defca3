// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime: the Extend Time augment (ars_nouveau:glyph_extend_time).
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public final class AugmentExtendTime extends AbstractAugment {
    public static final AugmentExtendTime INSTANCE = new AugmentExtendTime();

    private AugmentExtendTime() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_extend_time"), "Extend Time");
    }

    @Override
    protected int getDefaultManaCost() {
        return 10;
    }

    @Override
    protected double durationModifier() {
        return 1;
    }
}
