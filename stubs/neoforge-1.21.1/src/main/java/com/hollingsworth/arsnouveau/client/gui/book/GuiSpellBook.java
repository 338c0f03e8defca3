// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook: the spell being crafted and its shown cost.
package com.hollingsworth.arsnouveau.client.gui.book;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;

import java.util.ArrayList;
import java.util.List;

public class GuiSpellBook {
    private final List<AbstractSpellPart> spell;

    public GuiSpellBook(List<AbstractSpellPart> spell) {
        this.spell = new ArrayList<>(spell);
    }

    protected Spell getSpell() {
        return new Spell("", spell);
    }

    public int getCurrentManaCost() {
        return getSpell().getCost();
    }
}
