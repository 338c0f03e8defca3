// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.SpellResolver: casts a context's spell, resolving effects in order.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent;
import com.hollingsworth.arsnouveau.common.spell.validation.StandardSpellValidator;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;

public class SpellResolver {
    private static final StandardSpellValidator VALIDATOR = new StandardSpellValidator();
    public final Spell spell;
    private final SpellContext context;

    public SpellResolver(SpellContext context) {
        this.context = context;
        this.spell = context.getSpell();
    }

    public SpellResolver getNewResolver(SpellContext context) {
        return new SpellResolver(context);
    }

    public boolean canCast(LivingEntity caster) {
        return VALIDATOR.validate(spell.unsafeList()).isEmpty()
                && CapabilityRegistry.getMana(caster).getCurrentMana() >= getResolveCost();
    }

    /** Casts through the spell's form at target (null: nothing aimed at), then pays the mana. */
    public boolean onCast(Entity target) {
        LivingEntity caster = context.getUnwrappedCaster();
        // This stub posts no spell-cast event before casting. Ars Nouveau posts a cancellable
        // SpellCastEvent on the event bus, and a cancelled event stops the cast.
        if (spell.isEmpty() || !(spell.unsafeList().getFirst() instanceof AbstractCastMethod form)
                || !canCast(caster)) return false;
        form.onCast(caster, target, this);
        expendMana();
        return true;
    }

    /** Resolves the effects from the context's position on; the context is left ready to resolve again. */
    public void onResolveEffect(Level level, HitResult hit) {
        int start = context.getCurrentIndex();
        List<AbstractSpellPart> recipe = spell.unsafeList();
        while (!context.isCanceled() && context.getCurrentIndex() < recipe.size()) {
            int index = context.getCurrentIndex();
            context.setCurrentIndex(index + 1);
            if (recipe.get(index) instanceof AbstractEffect effect) {
                effect.onResolve(hit, level, context.getUnwrappedCaster(), SpellStats.of(recipe, index), context, this);
            }
        }
        context.setCurrentIndex(start);
        context.setCanceled(false);
    }

    public int getResolveCost() {
        return NeoForge.EVENT_BUS.post(new SpellCostCalcEvent.Pre(context, spell.getCost())).currentCost;
    }

    public void expendMana() {
        int cost = NeoForge.EVENT_BUS.post(new SpellCostCalcEvent.Post(context, spell.getCost())).currentCost;
        CapabilityRegistry.getMana(context.getUnwrappedCaster()).removeMana(Math.max(0, cost));
    }
}
