// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.crafting.recipes.ApparatusRecipeInput: the catalyst and pedestal items.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ApparatusRecipeInput(ItemStack catalyst, List<ItemStack> pedestals) {
}
