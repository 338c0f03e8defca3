// Stand-in for Sauce com.alexthw.sauce.util.ContingencyEffectInstance: a Contingency effect holding the spell and its trigger.
package com.alexthw.sauce.util;

import com.alexthw.sauce.registry.ModRegistry;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

public class ContingencyEffectInstance extends MobEffectInstance {
    public static final ContingencyTrigger EXPIRE = new ContingencyTrigger("expire");

    private final SpellResolver spell;
    private final ContingencyTrigger trigger;

    public ContingencyEffectInstance(int duration, int amplifier, SpellResolver spell, ContingencyTrigger trigger) {
        super(ModRegistry.CONTINGENCY, duration, amplifier);
        this.spell = spell;
        this.trigger = trigger;
    }

    public ContingencyTrigger getTrigger() {
        return trigger;
    }

    /** Casts the held spell on the entity. */
    public void cast(LivingEntity entity) {
        spell.onResolveEffect(entity.level(), new EntityHitResult(entity));
    }

    public record ContingencyTrigger(String name) {
    }
}
