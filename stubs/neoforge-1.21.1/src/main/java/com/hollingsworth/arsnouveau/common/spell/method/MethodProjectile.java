// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile: the Projectile form (ars_nouveau:glyph_projectile); in the host it hits the entity it is aimed at.
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;

import net.minecraft.resources.ResourceLocation;

public final class MethodProjectile extends AbstractCastMethod {
    public static final MethodProjectile INSTANCE = new MethodProjectile();

    private MethodProjectile() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_projectile"), "Projectile");
    }

    @Override
    protected int getDefaultManaCost() {
        return 10;
    }
}
