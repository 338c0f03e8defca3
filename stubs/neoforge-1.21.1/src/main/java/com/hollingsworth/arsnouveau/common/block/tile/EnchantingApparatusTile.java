// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile: the catalyst
// on the apparatus and the items on the pedestals around it; the source it draws is not modelled.
package com.hollingsworth.arsnouveau.common.block.tile;

import com.hollingsworth.arsnouveau.common.crafting.recipes.ApparatusRecipeInput;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EnchantingApparatusTile {
    public ItemStack catalyst = ItemStack.EMPTY;
    public List<ItemStack> pedestals = List.of();

    /** The player starts the craft: the first matching recipe turns the catalyst into its result, using up the pedestal items. */
    public boolean craft(Player player) {
        ApparatusRecipeInput input = new ApparatusRecipeInput(catalyst, pedestals);
        for (EnchantmentRecipe recipe : player.level().getServer().getRecipeManager()
                .getAllRecipesFor(EnchantmentRecipe.class)) {
            if (recipe.matches(input, player.level(), player)) {
                catalyst = recipe.assemble(input, player.registryAccess());
                pedestals.forEach(stack -> stack.shrink(1));
                return true;
            }
        }
        return false;
    }
}
