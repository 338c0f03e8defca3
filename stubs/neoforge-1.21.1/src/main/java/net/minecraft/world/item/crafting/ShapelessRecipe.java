// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.ShapelessRecipe: ingredients in any order give a result.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private static final Serializer SERIALIZER = new Serializer();

    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < input.size(); slot++) {
            if (!input.getItem(slot).isEmpty()) {
                stacks.add(input.getItem(slot));
            }
        }
        return stacks.size() == ingredients.size() && matchFrom(0, stacks, new boolean[stacks.size()]);
    }

    private boolean matchFrom(int ingredient, List<ItemStack> stacks, boolean[] used) {
        if (ingredient == ingredients.size()) {
            return true;
        }
        for (int index = 0; index < stacks.size(); index++) {
            if (!used[index] && ingredients.get(ingredient).test(stacks.get(index))) {
                used[index] = true;
                if (matchFrom(ingredient + 1, stacks, used)) {
                    return true;
                }
                used[index] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= ingredients.size();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    // No stood-in item has a crafting remainder, so every slot is left empty.
    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return NonNullList.withSize(input.size(), ItemStack.EMPTY);
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public boolean showNotification() {
        return true;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public boolean isIncomplete() {
        return ingredients.isEmpty() || ingredients.stream().anyMatch(Ingredient::isEmpty);
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Gives a private Serializer instance, unlike Minecraft, which returns the registered
        // RecipeSerializer.SHAPELESS_RECIPE, so an identity check against that constant fails
        // here.
        return SERIALIZER;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        private static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(recipe -> recipe.category),
                ItemStack.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
                Ingredient.CODEC.listOf().<NonNullList<Ingredient>>xmap(Serializer::ingredients, list -> list)
                        .fieldOf("ingredients").forGetter(recipe -> recipe.ingredients)
        ).apply(instance, ShapelessRecipe::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.of(
                (buffer, recipe) -> {
                    buffer.writeUtf(recipe.group);
                    buffer.writeVarInt(recipe.category.ordinal());
                    buffer.writeVarInt(recipe.ingredients.size());
                    recipe.ingredients.forEach(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, ingredient));
                    ItemStack.STREAM_CODEC.encode(buffer, recipe.result);
                },
                buffer -> {
                    String group = buffer.readUtf();
                    CraftingBookCategory category = CraftingBookCategory.values()[buffer.readVarInt()];
                    Ingredient[] ingredients = new Ingredient[buffer.readVarInt()];
                    for (int index = 0; index < ingredients.length; index++) {
                        ingredients[index] = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
                    }
                    return new ShapelessRecipe(group, category, ItemStack.STREAM_CODEC.decode(buffer), NonNullList.of(Ingredient.EMPTY, ingredients));
                });

        /**
         * An empty or over-long list throws IllegalArgumentException here, where Minecraft gives a
         * DataResult error. Minecraft also drops empty ingredients before counting them, and this
         * method keeps them.
         */
        private static NonNullList<Ingredient> ingredients(List<Ingredient> list) {
            if (list.isEmpty() || list.size() > 9) {
                throw new IllegalArgumentException(list.isEmpty() ? "No ingredients for shapeless recipe" : "Too many ingredients for shapeless recipe");
            }
            return NonNullList.of(Ingredient.EMPTY, list.toArray(Ingredient[]::new));
        }

        @Override
        public MapCodec<ShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
