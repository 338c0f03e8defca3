// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.items.SpellBook: the spell book item (its spell in SPELL_CASTER).
package com.hollingsworth.arsnouveau.common.items;

import net.minecraft.world.item.Item;

/**
 * Casts nothing, unlike Ars Nouveau's.
 */
public class SpellBook extends Item {
    public SpellBook(Item.Properties properties) {
        super(properties);
    }
}
