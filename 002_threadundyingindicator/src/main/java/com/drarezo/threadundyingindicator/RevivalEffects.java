/*
 * Cancels a death event so the entity lives on, then leaves it at one health with its effects
 * replaced by regeneration, absorption and fire resistance.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Revives an entity as a Totem of Undying does, once a revival source has been spent.
 */
final class RevivalEffects {
    private RevivalEffects() {
    }

    static void revive(LivingDeathEvent event) {
        // Called while the event is still uncancelled and before any health or effect change.
        ContingencyRevivalHandler.beforeRevival(event);
        event.setCanceled(true);
        LivingEntity entity = event.getEntity();
        entity.setHealth(1.0F);
        entity.removeAllEffects();
        // Durations are in ticks (900 is 45 seconds at 20 per second), and amplifier 1 means level
        // II.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
        entity.level().broadcastEntityEvent(entity, (byte) 35);
    }
}
