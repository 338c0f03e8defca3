/*
 * Mixin generates this getter at load time; called on a ContingencyEffectInstance, it returns that
 * instance's private spell field.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.alexthw.sauce.util.ContingencyEffectInstance;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the SpellResolver held by a ContingencyEffectInstance. */
@Mixin(value = ContingencyEffectInstance.class, remap = false)
public interface ContingencyEffectAccessor {
    @Accessor("spell")
    SpellResolver reserves$getSpellResolver();
}
