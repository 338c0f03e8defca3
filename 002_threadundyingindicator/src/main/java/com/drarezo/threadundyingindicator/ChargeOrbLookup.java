/*
 * Finds the charge orb a player carries and derives the mana cost per stored charge from that
 * orb's tier. find returns nothing when the server config disables the orb system. Otherwise it
 * checks the Curios slot first when that mod is loaded, then scans the main inventory in order.
 * manaPerCharge combines find with tier and falls back to the novice rate when no orb is found.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class ChargeOrbLookup {
    private ChargeOrbLookup() {}

    public static ItemStack find(Player player) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) return ItemStack.EMPTY;
        if (ModList.get().isLoaded("curios")) {
            try {
                ItemStack curio = CuriosCompat.chargeOrb(player);
                if (isOrb(curio)) return curio;
            } catch (RuntimeException | LinkageError error) {
                Reserves.LOGGER.debug("Charge orb Curios lookup failed; using inventory.", error);
            }
        }
        for (ItemStack stack : player.getInventory().items) {
            if (isOrb(stack)) return stack;
        }
        return ItemStack.EMPTY;
    }

    public static boolean isOrb(ItemStack stack) {
        return stack.getItem() instanceof ChargeOrbItem;
    }

    public static ReserveTier tier(ItemStack stack) {
        return stack.getItem() instanceof ChargeOrbItem orb ? orb.tier() : ReserveTier.NOVICE;
    }

    public static int manaPerCharge(Player player) {
        ItemStack orb = find(player);
        return orb.isEmpty() ? ReserveTier.NOVICE.manaPerCharge() : tier(orb).manaPerCharge();
    }
}
