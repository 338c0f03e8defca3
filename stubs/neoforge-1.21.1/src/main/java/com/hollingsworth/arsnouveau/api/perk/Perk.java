// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.perk.Perk: a perk with an id, fitting slots from its minimum up.
package com.hollingsworth.arsnouveau.api.perk;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class Perk implements IPerk {
    private final ResourceLocation registryName;

    protected Perk(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    @Override
    public PerkSlot minimumSlot() {
        return PerkSlot.ONE;
    }

    @Override
    public boolean validForSlot(PerkSlot slot, ItemStack stack, Player player) {
        return slot.value() >= minimumSlot().value();
    }
}
