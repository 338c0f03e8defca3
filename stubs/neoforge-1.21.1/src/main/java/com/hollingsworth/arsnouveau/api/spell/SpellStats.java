// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellStats: the augments on one effect.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.ArrayList;
import java.util.List;

public final class SpellStats {
    private final List<AbstractAugment> augments;

    private SpellStats(List<AbstractAugment> augments) {
        this.augments = augments;
    }

    /** Stats of the effect at index: the augments directly after it. */
    static SpellStats of(List<AbstractSpellPart> recipe, int index) {
        List<AbstractAugment> augments = new ArrayList<>();
        for (int i = index + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment augment; i++) {
            augments.add(augment);
        }
        return new SpellStats(augments);
    }

    public int getBuffCount(AbstractAugment augment) {
        return (int) augments.stream().filter(augment::equals).count();
    }

    public int getDurationInTicks() {
        return (int) (20 * augments.stream().mapToDouble(AbstractAugment::durationModifier).sum());
    }
}
