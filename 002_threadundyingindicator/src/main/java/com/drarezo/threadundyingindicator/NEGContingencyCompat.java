/*
 * Maps contingency effects from the glyph mods onto ContingencyThreadKind values. capture turns an
 * effect into a Capture of kind, spell, duration and amplifier, returning null unless the instance
 * is a ContingencyEffectInstance whose trigger maps to a kind and whose spell is non-empty. The
 * spell is read through the mixin accessor on the effect's resolver. The public kind overload is
 * the same test without the spell check, and removeEffect strips the contingency effect from an
 * entity.
 */
package com.drarezo.threadundyingindicator;

import alexthw.not_enough_glyphs.common.glyphs.contingency.ContingencyTriggers;

import com.alexthw.sauce.registry.ModRegistry;
import com.alexthw.sauce.util.ContingencyEffectInstance;
import com.drarezo.threadundyingindicator.mixin.ContingencyEffectAccessor;
import com.hollingsworth.arsnouveau.api.spell.Spell;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

final class NEGContingencyCompat {

    private NEGContingencyCompat() {
    }

    static Capture capture(MobEffectInstance instance) {
        if (!(instance instanceof ContingencyEffectInstance contingency)) {
            return null;
        }
        ContingencyThreadKind kind = kind(contingency.getTrigger());
        if (kind == null) {
            return null;
        }
        // The cast relies on the ContingencyEffectAccessor mixin being applied to the effect
        // class.
        Spell spell = ((ContingencyEffectAccessor) contingency).reserves$getSpellResolver().spell;
        if (spell == null || spell.isEmpty()) {
            return null;
        }
        // Clamps duration to at least 1 and amplifier to at least 0, so a duration of 0 becomes 1
        // and an amplifier of -1 becomes 0.
        return new Capture(kind, spell, Math.max(1, instance.getDuration()),
                Math.max(0, instance.getAmplifier()));
    }

    static ContingencyThreadKind kind(MobEffectInstance instance) {
        return instance instanceof ContingencyEffectInstance contingency ? kind(contingency.getTrigger()) : null;
    }

    static void removeEffect(LivingEntity entity) {
        // Removes the whole contingency effect, whatever trigger it carries.
        entity.removeEffect(ModRegistry.CONTINGENCY);
    }

    /**
     * Triggers are compared by identity; six named triggers map to kinds, HEROICS maps to HEALTH,
     * EXPIRE maps to TIME, and any other trigger gives null.
     */
    private static ContingencyThreadKind kind(ContingencyEffectInstance.ContingencyTrigger trigger) {
        if (trigger == ContingencyTriggers.DEATH) {
            return ContingencyThreadKind.DEATH;
        }
        if (trigger == ContingencyTriggers.ON_FALL) {
            return ContingencyThreadKind.FALL;
        }
        if (trigger == ContingencyTriggers.ON_FIRE) {
            return ContingencyThreadKind.FIRE;
        }
        if (trigger == ContingencyTriggers.HEROICS) {
            return ContingencyThreadKind.HEALTH;
        }
        if (trigger == ContingencyTriggers.ON_HEAL) {
            return ContingencyThreadKind.HEAL;
        }
        if (trigger == ContingencyTriggers.BLINK) {
            return ContingencyThreadKind.BLINK;
        }
        return trigger == ContingencyEffectInstance.EXPIRE ? ContingencyThreadKind.TIME : null;
    }

    record Capture(ContingencyThreadKind kind, Spell spell, int duration, int conditionAmplifier) {
    }
}
