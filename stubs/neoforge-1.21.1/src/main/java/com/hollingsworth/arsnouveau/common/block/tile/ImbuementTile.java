// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile: the imbuement chamber's
// item and the items on the pedestals around it; the source it draws is not modelled.
package com.hollingsworth.arsnouveau.common.block.tile;

import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ImbuementTile {
    public ItemStack stack = ItemStack.EMPTY;
    public List<ItemStack> pedestals = List.of();

    public ItemStack getItem(int slot) {
        return stack;
    }

    /** The first of the server's imbuement recipes that matches turns the chamber's item into its output. */
    public void craft(Level level) {
        for (ImbuementRecipe recipe : level.getServer().getRecipeManager().getAllRecipesFor(ImbuementRecipe.class)) {
            if (recipe.matches(this, level)) {
                stack = recipe.assemble(this, level.registryAccess());
                return;
            }
        }
    }
}
