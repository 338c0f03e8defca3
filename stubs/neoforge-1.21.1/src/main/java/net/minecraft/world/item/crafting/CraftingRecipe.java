// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.CraftingRecipe: what a crafting-table recipe answers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * All abstract here; Minecraft's Recipe gives defaults for group, notification, remaining items.
 */
public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    NonNullList<ItemStack> getRemainingItems(CraftingInput input);

    NonNullList<Ingredient> getIngredients();

    boolean showNotification();

    String getGroup();

    boolean isIncomplete();

    CraftingBookCategory category();

    RecipeSerializer<?> getSerializer();
}
