// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.method.MethodSelf: the Self form (ars_nouveau:glyph_self).
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

public final class MethodSelf extends AbstractCastMethod {
    public static final MethodSelf INSTANCE = new MethodSelf();

    private MethodSelf() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_self"), "Self");
    }

    @Override
    protected int getDefaultManaCost() {
        return 10;
    }

    /** Self always resolves on the caster. */
    @Override
    public void onCast(LivingEntity caster, Entity target, SpellResolver resolver) {
        resolver.onResolveEffect(caster.level(), new EntityHitResult(caster));
    }
}
