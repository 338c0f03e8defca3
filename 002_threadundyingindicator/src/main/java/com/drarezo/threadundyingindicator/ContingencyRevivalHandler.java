/*
 * Fires Not Enough Glyphs' death contingency just before a revival. A LivingDeathEvent goes
 * straight to trigger. For a Curios totem, a new LivingDeathEvent is first built from the entity
 * and damage source. trigger checks the config switch and whether the mod is loaded before calling
 * the compat class.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Routes supported third-party revival effects through Not Enough Glyphs.
 */
public final class ContingencyRevivalHandler {
    private ContingencyRevivalHandler() {}

    public static void beforeRevival(LivingDeathEvent event) {
        trigger(event);
    }

    /**
     * Fires the death contingency before a Curios totem saves the entity;
     * client-side calls are ignored.
     */
    public static void beforeCuriosTotem(LivingEntity entity, DamageSource source) {
        if (entity.level().isClientSide) return;
        trigger(new LivingDeathEvent(entity, source));
    }

    private static void trigger(LivingDeathEvent event) {
        // Both checks must pass before NotEnoughGlyphsCompat is reached.
        if (!ReservesServerConfig.REVIVAL_CONTINGENCIES.get()
            || !ModList.get().isLoaded("not_enough_glyphs")) return;
        try {
            NotEnoughGlyphsCompat.triggerDeathContingency(event);
        } catch (RuntimeException | LinkageError error) {
            Reserves.LOGGER.error(
                "Could not trigger Not Enough Glyphs' death contingency after a revival.",
                error
            );
        }
    }
}
