/*
 * Chooses one revival source for a dying server player from the charged sources and their
 * configured ranks, acting through two Forge event hooks at highest priority. The totem-use hook
 * cancels the held totem when a charged source outranks it, and the death hook triggers the chosen
 * thread or charm. Both hooks do nothing when the feature is disabled or the entity is not a
 * ServerPlayer.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.common.event.PerkEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/**
 * Applies exactly one revival source from a fatal hit, chosen by the configured
 * priorities.
 */
public final class RevivalPriorityHandler {

    private RevivalPriorityHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void preserveHeldTotem(LivingUseTotemEvent event) {
        if (!RevivalPriorityConfig.ENABLED.get()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Because the totem is offered as a candidate, some source is always selected: every rank
        // is at most 3 and so beats Integer.MAX_VALUE.
        if (selectRevival(player, true) != Revival.HELD_TOTEM) {
            // Keep the held totem when a charged source with higher priority exists.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void applyPreferredRevival(LivingDeathEvent event) {
        if (!RevivalPriorityConfig.ENABLED.get()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only the thread or the charm is a candidate here; with neither charged the result is
        // null and nothing is triggered.
        Revival selected = selectRevival(player, false);

        if (selected == Revival.THREAD) {
            PerkEvents.totemEvent(event);
        } else if (selected == Revival.CHARM) {
            ArsAdditionsCompat.activateUndyingCharm(event);
        }
    }

    /**
     * A later candidate replaces the choice only when its rank is strictly lower, so ties keep the
     * earlier source. Example: thread 2, charm 1, totem 1 selects the charm, since 1 < 2 but 1 is
     * not below 1.
     */
    private static Revival selectRevival(ServerPlayer player, boolean heldTotemAvailable) {
        Revival selected = null;
        int selectedPriority = Integer.MAX_VALUE;

        if (ThreadChargeTracker.isThreadCharged(player)) {
            selected = Revival.THREAD;
            selectedPriority = RevivalPriorityConfig.THREAD_PRIORITY.get();
        }

        if (ModList.get().isLoaded("ars_additions")
                && ThreadChargeTracker.isCharmCharged(player)) {
            int priority = RevivalPriorityConfig.CHARM_PRIORITY.get();
            if (priority < selectedPriority) {
                selected = Revival.CHARM;
                selectedPriority = priority;
            }
        }

        if (heldTotemAvailable) {
            int priority = RevivalPriorityConfig.HELD_TOTEM_PRIORITY.get();
            if (priority < selectedPriority) {
                selected = Revival.HELD_TOTEM;
            }
        }

        return selected;
    }

    private enum Revival {
        THREAD,
        CHARM,
        HELD_TOTEM
    }
}
