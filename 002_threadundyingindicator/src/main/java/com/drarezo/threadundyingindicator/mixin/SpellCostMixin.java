/*
 * Replaces a spell's mana cost with the one ChargeSpellParser derives when both the orb charge
 * system and charge glyphs are enabled. The hook reads the value only after getCost has computed
 * its own result and overrides it just for a valid analysis with a non-negative cost.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ChargeSpellParser;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.spell.Spell;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Spell.class, remap = false)
public abstract class SpellCostMixin {
    /**
     * At RETURN, so the original cost is already set and stays unless overridden below.
     */
    @Inject(method = "getCost", at = @At("RETURN"), cancellable = true)
    private void threadUndyingIndicator$chargeCost(CallbackInfoReturnable<Integer> callback) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get() || !ReservesServerConfig.CHARGE_GLYPHS.get()) {
            return;
        }
        // The double cast lets the mixin class refer to the Spell instance it is merged into.
        Spell spell = (Spell) (Object) this;
        ChargeSpellParser.Analysis analysis = ChargeSpellParser.analyze(spell.unsafeList());
        if (!analysis.valid()) {
            return;
        }

        int absoluteManaCost = analysis.manaCost();
        // A negative manaCost leaves the original cost in place; 0 or more replaces it outright.
        if (absoluteManaCost >= 0) {
            callback.setReturnValue(absoluteManaCost);
        }
    }
}
