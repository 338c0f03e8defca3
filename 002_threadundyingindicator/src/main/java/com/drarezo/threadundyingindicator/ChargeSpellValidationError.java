/*
 * Wraps a charge-parser problem as an Ars Nouveau spell validation error. The existing-spell and
 * adding-part messages are the same translatable text, keyed by the problem code. For example,
 * charge_requires_form becomes message.reserves.charge_validation.charge_requires_form.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellValidationError;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record ChargeSpellValidationError(
        int position,
        AbstractSpellPart spellPart,
        String code
) implements SpellValidationError {
    @Override public int getPosition() { return position; }

    @Override public AbstractSpellPart getSpellPart() { return spellPart; }

    @Override
    public MutableComponent makeTextComponentExisting() {
        return message();
    }

    @Override
    public MutableComponent makeTextComponentAdding() {
        return message();
    }

    private MutableComponent message() {
        return Component.translatable("message.reserves.charge_validation." + code);
    }
}
