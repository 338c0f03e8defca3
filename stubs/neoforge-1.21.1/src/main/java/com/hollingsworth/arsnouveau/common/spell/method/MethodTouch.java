// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.method.MethodTouch: the Touch form (ars_nouveau:glyph_touch).
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;

import net.minecraft.resources.ResourceLocation;

public final class MethodTouch extends AbstractCastMethod {
    public static final MethodTouch INSTANCE = new MethodTouch();

    private MethodTouch() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_touch"), "Touch");
    }

    @Override
    protected int getDefaultManaCost() {
        return 5;
    }
}
