// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe: an apparatus recipe enchanting the catalyst.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class EnchantmentRecipe {
    public ResourceKey<Enchantment> enchantmentKey;
    private final List<Ingredient> pedestalItems;

    public EnchantmentRecipe(List<Ingredient> pedestalItems, ResourceKey<Enchantment> enchantmentKey) {
        this.pedestalItems = pedestalItems;
        this.enchantmentKey = enchantmentKey;
    }

    /** A catalyst is present and every ingredient is met by its own pedestal item, none left over. */
    public boolean matches(ApparatusRecipeInput input, Level level, Player player) {
        List<ItemStack> left = new ArrayList<>(input.pedestals().stream().filter(s -> !s.isEmpty()).toList());
        if (input.catalyst().isEmpty() || left.size() != pedestalItems.size()) return false;
        for (Ingredient ingredient : pedestalItems) {
            int i = 0;
            while (i < left.size() && !ingredient.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return true;
    }

    /** Whether recipe viewers hide it. */
    public boolean excludeJei() {
        return false;
    }
}
