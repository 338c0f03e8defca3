// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.AbstractCaster: the spell an item casts.
package com.hollingsworth.arsnouveau.api.spell;

public abstract class AbstractCaster<T extends AbstractCaster<T>> {
    private final Spell spell;

    protected AbstractCaster(Spell spell) {
        this.spell = spell;
    }

    public Spell getSpell() {
        return spell;
    }
}
