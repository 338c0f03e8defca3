/*
 * Wraps the Curios calls this mod uses: listing the non-empty equipped curios, counting equipped
 * totems, finding the first charge orb in the "charge_orb" slot group, and moving a held item into
 * a curio slot. Each query falls back to an empty list, zero, ItemStack.EMPTY or false when the
 * player has no Curios inventory. Equipping first looks, across all allowed slot groups, for an
 * empty active slot that accepts the item. Only if none exists does it swap with an occupied one,
 * putting the displaced stack back in the hand.
 */
package com.drarezo.threadundyingindicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Keeps the Curios API isolated from servers that do not install Curios.
 */
final class CuriosCompat {
    private CuriosCompat() {}

    /**
     * Empty slots are skipped, and the result is an unmodifiable list.
     */
    static List<ItemStack> equipped(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player)
            .map(ICuriosItemHandler::getEquippedCurios)
            .map(handler -> {
                var stacks = new ArrayList<ItemStack>();
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    ItemStack stack = handler.getStackInSlot(slot);
                    if (!stack.isEmpty()) stacks.add(stack);
                }
                return List.copyOf(stacks);
            }).orElseGet(List::of);
    }

    /**
     * Size of findCurios' results for stacks that are totems of undying, or 0 without a Curios
     * inventory.
     */
    static int equippedTotemCount(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findCurios(
                stack -> stack.is(Items.TOTEM_OF_UNDYING)
            ).size()).orElse(0);
    }

    /**
     * Searches only the "charge_orb" group. If that group is missing, get returns null, which
     * Optional.map turns into an empty Optional and so ItemStack.EMPTY.
     */
    static ItemStack chargeOrb(Player player) {
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.getCurios().get("charge_orb"))
            .map(slots -> {
                for (int index = 0; index < slots.getSlots(); index++) {
                    ItemStack stack = slots.getStacks().getStackInSlot(index);
                    // The first orb found by index wins.
                    if (ChargeOrbLookup.isOrb(stack)) return stack;
                }
                return ItemStack.EMPTY;
            }).orElse(ItemStack.EMPTY);
    }

    /**
     * Tries every slot group the held item declares it fits.
     */
    static boolean equipFromHand(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return false;
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> equip(handler, player, hand, held))
            .orElse(false);
    }

    /**
     * Same as the other overload but limited to the single named slot group.
     */
    static boolean equipFromHand(Player player, InteractionHand hand, String slot) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return false;
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> equip(handler, player, hand, held, List.of(slot)))
            .orElse(false);
    }

    private static boolean equip(
        ICuriosItemHandler inventory, Player player, InteractionHand hand, ItemStack held
    ) {
        // An item that fits no slot group returns false without touching the inventory.
        Set<String> allowed = CuriosApi.getItemStackSlots(held, player).keySet();
        if (allowed.isEmpty()) return false;
        return equip(inventory, player, hand, held, allowed);
    }

    private static boolean equip(
        ICuriosItemHandler inventory, Player player, InteractionHand hand,
        ItemStack held, Iterable<String> allowed
    ) {
        // First pass takes only slots that are active, empty and valid for the item, checking
        // groups in the iteration order of allowed.
        for (String identifier : allowed) {
            ICurioStacksHandler slots = inventory.getCurios().get(identifier);
            if (slots == null) continue;
            for (int index = 0; index < slots.getSlots(); index++) {
                if (!inventory.isSlotActive(identifier, index)
                    || !slots.getStacks().getStackInSlot(index).isEmpty()) continue;
                if (!valid(player, held, identifier, index)) continue;
                // The whole held stack is copied into the slot and the hand is emptied, whatever
                // its count.
                inventory.setEquippedCurio(identifier, index, held.copy());
                player.setItemInHand(hand, ItemStack.EMPTY);
                return true;
            }
        }
        // Second pass runs only if no empty slot was found. It takes the first active slot that
        // accepts the item and swaps with what is there.
        for (String identifier : allowed) {
            ICurioStacksHandler slots = inventory.getCurios().get(identifier);
            if (slots == null) continue;
            for (int index = 0; index < slots.getSlots(); index++) {
                if (!inventory.isSlotActive(identifier, index)
                    || !valid(player, held, identifier, index)) continue;
                // Copied before overwriting, so the hand receives the old item rather than the new
                // one.
                ItemStack replaced = slots.getStacks().getStackInSlot(index).copy();
                inventory.setEquippedCurio(identifier, index, held.copy());
                player.setItemInHand(hand, replaced);
                return true;
            }
        }
        // No active slot in any allowed group accepted the item, so the hand is left as it was.
        return false;
    }

    private static boolean valid(
        Player player, ItemStack stack, String identifier, int index
    ) {
        // Checks the slot as non-cosmetic and visible at the given index.
        return CuriosApi.isStackValid(
            new SlotContext(identifier, player, index, false, true), stack
        );
    }
}
