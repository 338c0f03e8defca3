// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellTier: glyph tiers.
package com.hollingsworth.arsnouveau.api.spell;

public record SpellTier(int value) {
    public static final SpellTier ONE = new SpellTier(1);
    public static final SpellTier THREE = new SpellTier(3);
}
