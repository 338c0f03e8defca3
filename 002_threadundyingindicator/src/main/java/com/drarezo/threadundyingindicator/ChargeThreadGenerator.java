/*
 * Gives a player's carried orb one charge per type at a fixed interval, set by the highest
 * charge-thread perk tier the player wears for that type. tick is called per player with a server
 * tick counter. Per-player timers in a static map, keyed by UUID, hold the tier, interval and next
 * due tick for each type ordinal. forget removes a player's entry, which otherwise stays in the
 * map.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ChargeThreadGenerator {
    private static final Map<UUID, Timers> TIMERS = new HashMap<>();

    private ChargeThreadGenerator() {}

    public static void tick(ServerPlayer player, int serverTick) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                || !ReservesServerConfig.CHARGE_THREADS.get()) {
            return;
        }

        int[] tiers = wornTiers(player);
        // Timers are created on a player's first tick and kept until forget is called.
        Timers timers = TIMERS.computeIfAbsent(player.getUUID(), ignored -> new Timers());
        ItemStack orb = ChargeOrbLookup.find(player);
        boolean hasOrb = !orb.isEmpty();
        // The orb's tier multiplies every interval; with no orb it stays 1, but all tiers are
        // treated as 0 anyway.
        int orbTierIntervalMultiplier =
                hasOrb ? ChargeOrbLookup.tier(orb).threadIntervalMultiplier() : 1;

        for (ChargeType type : ChargeType.values()) {
            int index = type.ordinal();
            if (!ReservesServerConfig.isChargeTypeEnabled(type)) {
                // Clearing the timers means re-enabling the type starts a fresh countdown instead
                // of firing at once.
                timers.tier[index] = 0;
                timers.interval[index] = 0;
                timers.next[index] = 0;
                continue;
            }
            int tier = hasOrb ? tiers[index] : 0;
            if (tier <= 0) {
                timers.tier[index] = 0;
                timers.interval[index] = 0;
                timers.next[index] = 0;
                continue;
            }

            int interval = interval(tier) * orbTierIntervalMultiplier;
            // On the first qualifying tick, or after the tier or interval changes, this only
            // schedules and grants nothing: tier 2 with a multiplier of 2 gives 200, so at tick
            // 1000 the next charge is due at 1200.
            if (timers.tier[index] != tier || timers.interval[index] != interval || timers.next[index] == 0) {
                timers.tier[index] = tier;
                timers.interval[index] = interval;
                timers.next[index] = serverTick + interval;
                continue;
            }

            // With >=, a late tick still fires, but only one charge is given, and the next is
            // scheduled from the current tick.
            if (serverTick >= timers.next[index]) {
                ItemCharge.addUnlessFull(player, type);
                timers.next[index] = serverTick + interval;
            }
        }
    }

    public static void forget(UUID player) {
        TIMERS.remove(player);
    }

    private static int[] wornTiers(ServerPlayer player) {
        int[] tiers = new int[ChargeType.values().length];
        for (PerkInstance instance : PerkUtil.getPerksFromLiving(player)) {
            if (!(instance.getPerk() instanceof ChargeThreadPerk perk)) continue;
            int index = perk.type().ordinal();
            // Slot values are clamped to 1..3, and when several perks share a type the highest
            // tier wins.
            tiers[index] = Math.max(tiers[index], Math.max(1, Math.min(3, instance.getSlot().value())));
        }
        return tiers;
    }

    /** Base ticks between generated charges for each thread tier. */
    private static int interval(int tier) {
        // Tier 1 and any unlisted tier fall to the default of 140.
        return switch (tier) {
            case 2 -> 100;
            case 3 -> 40;
            default -> 140;
        };
    }

    /**
     * Arrays are indexed by type ordinal; a next value of 0 means no charge is scheduled for that
     * type.
     */
    private static final class Timers {
        private final int[] tier = new int[ChargeType.values().length];
        private final int[] interval = new int[ChargeType.values().length];
        private final int[] next = new int[ChargeType.values().length];
    }

    /** Adds one charge to the carried orb unless it is already full. */
    private static final class ItemCharge {
        private static void addUnlessFull(ServerPlayer player, ChargeType type) {
            ItemStack orb = ChargeOrbLookup.find(player);
            // The orb is looked up again, and the count must be below MAX before one charge is
            // added through the notifying player path.
            if (!orb.isEmpty() && ChargeStorage.get(orb, type) < ChargeData.MAX) {
                ChargeStorage.add(player, type, 1);
            }
        }
    }
}
