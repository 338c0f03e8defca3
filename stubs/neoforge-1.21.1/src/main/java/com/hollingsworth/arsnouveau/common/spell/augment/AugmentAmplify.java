// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify: the Amplify augment (ars_nouveau:glyph_amplify).
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public final class AugmentAmplify extends AbstractAugment {
    public static final AugmentAmplify INSTANCE = new AugmentAmplify();

    private AugmentAmplify() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_amplify"), "Amplify");
    }

    @Override
    protected int getDefaultManaCost() {
        return 20;
    }
}
