// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe: turns the chamber's item into the output.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class ImbuementRecipe {
    private final ItemStack output;

    public ImbuementRecipe(ItemStack output) {
        this.output = output;
    }

    public ItemStack assemble(ImbuementTile chamber, HolderLookup.Provider registries) {
        return output.copy();
    }
}
