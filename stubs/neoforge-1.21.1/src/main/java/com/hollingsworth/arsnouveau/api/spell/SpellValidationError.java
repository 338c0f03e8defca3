// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellValidationError: a problem at a spell position.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.network.chat.MutableComponent;

public interface SpellValidationError {
    int getPosition();

    AbstractSpellPart getSpellPart();

    MutableComponent makeTextComponentExisting();

    MutableComponent makeTextComponentAdding();
}
