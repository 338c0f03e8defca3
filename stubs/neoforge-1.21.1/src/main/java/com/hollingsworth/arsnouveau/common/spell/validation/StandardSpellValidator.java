// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.validation.StandardSpellValidator: each augment must suit the glyph it follows.
package com.hollingsworth.arsnouveau.common.spell.validation;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellValidationError;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class StandardSpellValidator {
    /**
     * Only augment placement is checked here; Ars' standard validator also combines other checks,
     * such as glyph limits.
     */
    public List<SpellValidationError> validate(List<AbstractSpellPart> parts) {
        List<SpellValidationError> errors = new ArrayList<>();
        AbstractSpellPart modified = null;
        for (int i = 0; i < parts.size(); i++) {
            AbstractSpellPart part = parts.get(i);
            if (!(part instanceof AbstractAugment augment)) {
                modified = part;
            } else if (modified == null || !modified.isCompatible(augment)) {
                errors.add(new InvalidAugment(i, augment));
            }
        }
        return errors;
    }

    private record InvalidAugment(int position, AbstractSpellPart part) implements SpellValidationError {
        @Override public int getPosition() { return position; }

        @Override public AbstractSpellPart getSpellPart() { return part; }

        @Override
        public MutableComponent makeTextComponentExisting() {
            return Component.translatable("ars_nouveau.spell.validation.existing.invalid_augment", part.getLocaleName());
        }

        @Override
        public MutableComponent makeTextComponentAdding() {
            return Component.translatable("ars_nouveau.spell.validation.adding.invalid_augment", part.getLocaleName());
        }
    }
}
