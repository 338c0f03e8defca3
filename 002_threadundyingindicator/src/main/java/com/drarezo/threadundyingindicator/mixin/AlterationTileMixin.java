/*
 * When contingency threads are enabled, these hooks make an alteration table holding a Reserve Orb
 * accept only bound Contingency threads, at most one per kind. The orb's stored bindings and the
 * slotted thread stacks are kept in step. Adding a thread first rejects any non-thread perk, an
 * unbound thread, or a kind already slotted or already installed on the orb. Removing the orb
 * first gathers the threads' bindings onto it. Placing an item copies those bindings back onto the
 * threads. All three hooks share the shadowed armor stack and perk list.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ChargeOrbItem;
import com.drarezo.threadundyingindicator.ContingencySpellData;
import com.drarezo.threadundyingindicator.ContingencyThreadPerk;
import com.drarezo.threadundyingindicator.ModComponents;
import com.drarezo.threadundyingindicator.OrbContingencyRuntime;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.common.block.tile.AlterationTile;
import com.hollingsworth.arsnouveau.common.items.PerkItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Limits Reserve Orbs to bound Contingency threads, one of each kind, and
 * keeps the thread bindings with the orb.
 */
@Mixin(value = AlterationTile.class, remap = false)
public abstract class AlterationTileMixin {
    /**
     * This is the item being altered; only the add hook checks that it is an orb.
     */
    @Shadow public ItemStack armorStack;
    /**
     * These are the perk stacks currently slotted on the table; the add hook scans them for
     * duplicates, and the other hooks copy bindings to or from them.
     */
    @Shadow public List<ItemStack> perkList;

    /**
     * Running at HEAD lets a cancel stop the original method before the thread is added.
     */
    @Inject(method = "addPerkStack", at = @At("HEAD"), cancellable = true)
    private void reserves$limitOrbThreads(ItemStack stack, Player player,
                                          CallbackInfo callback) {
        // With the feature off, or with anything other than an orb on the table, the original
        // method runs unchanged.
        if (!ReservesServerConfig.CONTINGENCY_THREADS.get()) return;
        if (!(armorStack.getItem() instanceof ChargeOrbItem)) return;
        if (!(stack.getItem() instanceof PerkItem item)
                || !(item.perk instanceof ContingencyThreadPerk perk)) {
            // The true flag shows the refusal on the action bar rather than in chat.
            player.displayClientMessage(Component.translatable(
                    "message.reserves.orb_contingency_only"),
                    true);
            callback.cancel();
            return;
        }

        // A thread with no binding component reads as EMPTY, so it fails the check below and is
        // refused.
        ContingencySpellData bound = stack.getOrDefault(
                ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        if (!bound.has(perk.kind())) {
            player.displayClientMessage(Component.translatable(
                    "message.reserves.contingency_bind_first"), true);
            callback.cancel();
            return;
        }

        // Items that are not Contingency threads are filtered out, so only a thread of the same
        // kind already on the table counts.
        boolean queued = perkList.stream()
                .map(ItemStack::getItem)
                .filter(PerkItem.class::isInstance)
                .map(PerkItem.class::cast)
                .map(existing -> existing.perk)
                .filter(ContingencyThreadPerk.class::isInstance)
                .map(ContingencyThreadPerk.class::cast)
                .anyMatch(existing -> existing.kind() == perk.kind());
        // Checking both the table and the orb enforces one thread per kind. For example, a second
        // fire thread is refused whether the first is still slotted or is already installed.
        boolean installed = OrbContingencyRuntime.installed(armorStack)
                .contains(perk.kind());
        // When neither is found, the original method adds the stack.
        if (queued || installed) {
            player.displayClientMessage(Component.translatable(
                    "message.reserves.orb_contingency_duplicate",
                    Component.translatable(perk.kind()
                            .translationKey())), true);
            callback.cancel();
        }
    }

    /** Copies the orb's stored bindings back onto its threads. */
    @Inject(method = "setArmorStack", at = @At("TAIL"))
    private void reserves$restoreBoundThreads(ItemStack stack,
                                              Player player,
                                              CallbackInfo callback) {
        if (!ReservesServerConfig.CONTINGENCY_THREADS.get()) return;
        ContingencySpellData stored = armorStack.getOrDefault(
                ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        for (ItemStack existing : perkList) {
            if (!(existing.getItem() instanceof PerkItem item)
                    || !(item.perk instanceof ContingencyThreadPerk perk)) {
                continue;
            }
            // Threads whose kind has no stored entry keep whatever binding they already carry.
            ContingencySpellData.Entry entry = stored.get(perk.kind());
            if (entry != null) {
                // Each thread gets a fresh value holding only its own kind, replacing any binding
                // it had.
                existing.set(
                        ModComponents.CONTINGENCY_SPELLS.get(),
                        ContingencySpellData.EMPTY
                                .with(perk.kind(), entry)
                );
            }
        }
    }

    /** Stores the threads' bindings on the orb before it is taken out. */
    @Inject(method = "removeArmorStack", at = @At("HEAD"))
    private void reserves$storeBoundThreads(Player player, CallbackInfo callback) {
        if (!ReservesServerConfig.CONTINGENCY_THREADS.get()) return;
        ContingencySpellData previous = armorStack.getOrDefault(
                ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        // Starting from EMPTY drops kinds whose thread is no longer slotted from the orb.
        ContingencySpellData merged = ContingencySpellData.EMPTY;
        for (ItemStack existing : perkList) {
            if (!(existing.getItem() instanceof PerkItem item)
                    || !(item.perk instanceof ContingencyThreadPerk perk)) {
                continue;
            }
            ContingencySpellData bound = existing.getOrDefault(
                    ModComponents.CONTINGENCY_SPELLS.get(),
                    ContingencySpellData.EMPTY);
            ContingencySpellData.Entry entry = bound.get(perk.kind());
            // A thread without its own binding keeps the orb's earlier entry for that kind instead
            // of losing it.
            if (entry == null) entry = previous.get(perk.kind());
            if (entry != null) merged = merged.with(perk.kind(), entry);
        }
        // This overwrites the orb's whole component with the merged result before the original
        // removal runs.
        armorStack.set(
                ModComponents.CONTINGENCY_SPELLS.get(),
                merged
        );
    }
}
