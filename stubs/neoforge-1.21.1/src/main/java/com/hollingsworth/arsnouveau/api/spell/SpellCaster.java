// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellCaster: a spell book's caster data.
package com.hollingsworth.arsnouveau.api.spell;

public final class SpellCaster extends AbstractCaster<SpellCaster> {
    public SpellCaster(Spell spell) {
        super(spell);
    }
}
