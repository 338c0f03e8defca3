/*
 * Adds charge-glyph problems to the result of Ars Nouveau's standard spell validation when the orb
 * charge system and charge glyphs are both enabled. After validate returns, the parts are run
 * through ChargeSpellParser, and each reported problem becomes a ChargeSpellValidationError with
 * its index, part and code. The new list keeps the original errors first and the charge errors
 * after them, and the result is returned as an unmodifiable copy.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ChargeSpellParser;
import com.drarezo.threadundyingindicator.ChargeSpellValidationError;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellValidationError;
import com.hollingsworth.arsnouveau.common.spell.validation.StandardSpellValidator;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandardSpellValidator.class, remap = false)
public abstract class StandardSpellValidatorMixin {
    /**
     * At RETURN so the original error list is available to extend.
     */
    @Inject(method = "validate", at = @At("RETURN"), cancellable = true)
    private void threadUndyingIndicator$validateCharges(List<AbstractSpellPart> parts,
                                                        CallbackInfoReturnable<List<SpellValidationError>> callback) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get() || !ReservesServerConfig.CHARGE_GLYPHS.get()) {
            return;
        }
        ChargeSpellParser.Analysis analysis = ChargeSpellParser.analyze(parts);
        // With no problems the original return value is kept unchanged.
        if (analysis.problems().isEmpty()) {
            return;
        }

        // Copied into an ArrayList because the returned list may not support add.
        List<SpellValidationError> errors = new ArrayList<>(callback.getReturnValue());
        for (ChargeSpellParser.Problem problem : analysis.problems()) {
            errors.add(new ChargeSpellValidationError(problem.index(), problem.part(), problem.code()));
        }
        // List.copyOf gives callers an unmodifiable list.
        callback.setReturnValue(List.copyOf(errors));
    }
}
