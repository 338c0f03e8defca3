// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.perk.IPerk: a thread perk placed in an item's perk slots.
package com.hollingsworth.arsnouveau.api.perk;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IPerk {
    ResourceLocation getRegistryName();

    PerkSlot minimumSlot();

    boolean validForSlot(PerkSlot slot, ItemStack stack, Player player);
}
