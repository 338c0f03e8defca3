/*
 * Reads and writes per-type charge counts kept in the essence-charges data component of an orb
 * item stack. Player overloads find the carried orb, delegate to the stack overloads, then pass
 * the previous and new counts to both contingency handlers. Stack overloads only touch the
 * component and send no notifications. Each operation first checks the server config's master
 * switch and that type's own switch.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ChargeStorage {
    private ChargeStorage() {}

    public static int get(ItemStack orb, ChargeType type) {
        return orb.getOrDefault(ModComponents.ESSENCE_CHARGES.get(), ChargeData.EMPTY).get(type);
    }

    /** Sets the carried orb's charge and notifies contingencies when it changes; false if no charge can be stored. */
    public static boolean set(ServerPlayer player, ChargeType type, int value) {
        if (!enabled(type)) return false;
        ItemStack orb = ChargeOrbLookup.find(player);
        if (orb.isEmpty()) return false;
        int previous = get(orb, type);
        // The read-back value is compared, not the requested one, so contingencies are not
        // notified when the stored count ends up unchanged.
        int current = set(orb, type, value);
        if (previous != current) {
            ChargeContingencyStore.onChanged(player, type, previous, current);
            OrbContingencyRuntime.onChargeChanged(player, type, previous, current);
        }
        return true;
    }

    public static int set(ItemStack orb, ChargeType type, int value) {
        // When the type is disabled this returns the current count without writing, unlike the
        // stack add, which returns 0.
        if (!enabled(type)) return get(orb, type);
        // A stack that is not an orb gets no component and reports 0.
        if (!ChargeOrbLookup.isOrb(orb)) return 0;
        ChargeData previous =
                orb.getOrDefault(ModComponents.ESSENCE_CHARGES.get(), ChargeData.EMPTY);
        ChargeData updated = previous.with(type, value);
        orb.set(ModComponents.ESSENCE_CHARGES.get(), updated);
        return updated.get(type);
    }

    public static boolean add(ServerPlayer player, ChargeType type, int amount) {
        if (!enabled(type)) return false;
        ItemStack orb = ChargeOrbLookup.find(player);
        if (orb.isEmpty()) return false;
        // Goes through the player set so contingencies are notified; returns true once an orb was
        // found, even if the count did not change.
        return set(player, type, get(orb, type) + amount);
    }

    public static int add(ItemStack orb, ChargeType type, int amount) {
        if (!enabled(type)) return 0;
        int before = get(orb, type);
        int after = set(orb, type, before + amount);
        // Returns the change actually stored, not the amount asked for: 5 stored plus 3 reads back
        // as 8 and yields 3.
        return after - before;
    }

    public static int consume(ServerPlayer player, ChargeType type) {
        // Passing MAX as the limit drains the whole stored count.
        return consume(player, type, ChargeData.MAX);
    }

    public static int consume(ServerPlayer player, ChargeType type, int maximum) {
        if (!enabled(type)) return 0;
        ItemStack orb = ChargeOrbLookup.find(player);
        if (orb.isEmpty()) return 0;
        int previous = get(orb, type);
        int consumed = consume(orb, type, maximum);
        if (consumed > 0) {
            // The new count is derived as previous minus consumed rather than read again from the
            // orb.
            ChargeContingencyStore.onChanged(player, type, previous, previous - consumed);
            OrbContingencyRuntime.onChargeChanged(player, type, previous, previous - consumed);
        }
        return consumed;
    }

    public static int consume(ItemStack orb, ChargeType type, int maximum) {
        if (!enabled(type) || maximum <= 0 || !ChargeOrbLookup.isOrb(orb)) return 0;
        int available = get(orb, type);
        // Takes what is available up to the limit: 7 available with limit 3 consumes 3 and leaves
        // 4, while 2 available with limit 5 consumes 2 and leaves 0.
        int consumed = Math.min(available, maximum);
        if (consumed > 0) set(orb, type, available - consumed);
        return consumed;
    }

    private static boolean enabled(ChargeType type) {
        return ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.isChargeTypeEnabled(type);
    }
}
