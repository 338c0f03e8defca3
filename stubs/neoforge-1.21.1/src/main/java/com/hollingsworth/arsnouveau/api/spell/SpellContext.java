// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellContext: caster, spell and resolve position.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class SpellContext {
    private final Spell spell;
    private final LivingEntity caster;
    private int currentIndex;
    private boolean canceled;

    private SpellContext(Spell spell, LivingEntity caster) {
        this.spell = spell;
        this.caster = caster;
    }

    public static SpellContext fromEntity(Spell spell, LivingEntity caster, ItemStack casterStack) {
        // In this stub the casterStack argument is ignored. Ars Nouveau's context keeps the
        // casting stack as its caster tool.
        return new SpellContext(spell, caster);
    }

    public Spell getSpell() {
        return spell;
    }

    public LivingEntity getUnwrappedCaster() {
        return caster;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /** A context holding the rest of the spell after the glyph being resolved. */
    public SpellContext makeChildContext() {
        var recipe = spell.unsafeList();
        return new SpellContext(new Spell(spell.name(), recipe.subList(currentIndex, recipe.size())), caster);
    }
}
