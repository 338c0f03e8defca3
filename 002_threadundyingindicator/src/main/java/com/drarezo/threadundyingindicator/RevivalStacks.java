/*
 * Gathers a player's item stacks that pass a predicate, in a fixed order and without duplicates.
 * wornOrHeld checks the main hand, the off hand, then the Curios slots when that mod is loaded.
 * allPlayerStacks adds the main inventory after those, and readyCustomCharms narrows wornOrHeld to
 * ready charms of one item.
 */
package com.drarezo.threadundyingindicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

final class RevivalStacks {
    private RevivalStacks() {
    }

    static List<ItemStack> wornOrHeld(ServerPlayer player, Predicate<ItemStack> predicate) {
        ArrayList<ItemStack> result = new ArrayList<>();
        // The set compares by identity, so two equal-looking stacks in different slots are both
        // kept; only the same object reached twice is skipped.
        Set<ItemStack> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        add(result, seen, player.getItemInHand(InteractionHand.MAIN_HAND), predicate);
        add(result, seen, player.getItemInHand(InteractionHand.OFF_HAND), predicate);
        if (ModList.get().isLoaded("curios")) {
            for (ItemStack stack : CuriosCompat.equipped(player)) {
                add(result, seen, stack, predicate);
            }
        }
        return result;
    }

    static List<ItemStack> allPlayerStacks(ServerPlayer player, Predicate<ItemStack> predicate) {
        ArrayList<ItemStack> result = new ArrayList<>(wornOrHeld(player, predicate));
        // Seeding seen with the earlier results stops the inventory scan from listing the
        // main-hand stack a second time, since it is the selected hotbar slot.
        Set<ItemStack> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        seen.addAll(result);
        for (ItemStack stack : player.getInventory().items) {
            add(result, seen, stack, predicate);
        }
        return result;
    }

    static List<ItemStack> readyCustomCharms(ServerPlayer player, Item item) {
        return wornOrHeld(player, stack -> stack.is(item) && RevivalCharmItem.isReady(stack));
    }

    private static void add(List<ItemStack> result, Set<ItemStack> seen, ItemStack stack, Predicate<ItemStack> predicate) {
        // seen.add runs before the predicate, so a stack that fails is still marked and is never
        // tested again.
        if (!stack.isEmpty() && seen.add(stack) && predicate.test(stack)) {
            result.add(stack);
        }
    }
}
