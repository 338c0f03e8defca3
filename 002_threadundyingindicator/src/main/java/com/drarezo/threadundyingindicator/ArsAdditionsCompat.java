/*
 * Links revival to Ars Additions undying charms by collecting the stacks a player wears or holds
 * that CharmRegistry reports as enabled undying charms. It reports whether any exist and how many,
 * and on death spends one charge from the first match (none in creative) before running the shared
 * revival effects.
 */
package com.drarezo.threadundyingindicator;

import com.github.jarva.arsadditions.setup.registry.CharmRegistry;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

final class ArsAdditionsCompat {
    private ArsAdditionsCompat() {
    }

    static boolean isUndyingCharmCharged(ServerPlayer player) {
        return !chargedUndyingCharms(player).isEmpty();
    }

    static int countUndyingCharms(ServerPlayer player) {
        return chargedUndyingCharms(player).size();
    }

    static boolean isRegularUndyingCharm(ItemStack stack) {
        return CharmRegistry.isEnabled(CharmRegistry.CharmType.UNDYING, stack);
    }

    /**
     * Returns false, leaving the death alone, for non-player entities or when no charm matches;
     * true means the revival ran.
     */
    static boolean activateUndyingCharm(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return false;
        }
        var charms = chargedUndyingCharms(player);
        if (charms.isEmpty()) {
            return false;
        }
        if (!player.isCreative()) {
            CharmRegistry.useCharges(charms.getFirst(), 1);
        }
        RevivalEffects.revive(event);
        return true;
    }

    static void consumeGhostCharm(ItemStack stack) {
        CharmRegistry.useCharges(stack, 1);
    }

    private static List<ItemStack> chargedUndyingCharms(ServerPlayer player) {
        return RevivalStacks.wornOrHeld(player, ArsAdditionsCompat::isRegularUndyingCharm);
    }
}
