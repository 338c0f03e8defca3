// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.IPotionEffect: an effect with a base duration.
package com.hollingsworth.arsnouveau.api.spell;

public interface IPotionEffect {
    int getBaseDuration();
}
