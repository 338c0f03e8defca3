// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod: a form; delivers the spell to what it hits.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractCastMethod extends AbstractSpellPart {
    protected AbstractCastMethod(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    /** Resolves the effects on the entity the form reaches; a null target is a cast that hits nothing. */
    public void onCast(LivingEntity caster, Entity target, SpellResolver resolver) {
        if (target != null) resolver.onResolveEffect(caster.level(), new EntityHitResult(target));
    }
}
