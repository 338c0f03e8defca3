// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellSchool: a named school of magic.
package com.hollingsworth.arsnouveau.api.spell;

public record SpellSchool(String id) {
}
