/*
 * Ars Nouveau perk bound to one contingency kind. It is registered under a name built from that
 * kind's id and accepted only on charge orb items, in slot ONE or higher.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.perk.Perk;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ContingencyThreadPerk extends Perk {
    private final ContingencyThreadKind kind;

    public ContingencyThreadPerk(ContingencyThreadKind kind) {
        // For example, kind FALL gives reserves:thread_contingency_fall.
        // ContingencyThreadRegistry.item uses this name to find the perk's item.
        super(ResourceLocation.fromNamespaceAndPath(
            "reserves",
            "thread_contingency_" + kind.id()
        ));
        this.kind = kind;
    }

    public ContingencyThreadKind kind() {
        return kind;
    }

    @Override
    public PerkSlot minimumSlot() {
        return PerkSlot.ONE;
    }

    @Override
    public boolean validForSlot(PerkSlot slot, ItemStack stack, Player player) {
        // Both tests must hold: the item must be a ChargeOrbItem and the slot value must be at
        // least ONE's.
        return stack.getItem() instanceof ChargeOrbItem && slot.value() >= PerkSlot.ONE.value();
    }
}
