// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe: turns the chamber's item into the output.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import com.google.gson.JsonParser;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class ImbuementRecipe {
    private final Ingredient input;
    private final ItemStack output;
    private final int source;
    private final List<Ingredient> pedestalItems;

    public ImbuementRecipe(Ingredient input, ItemStack output, int source, List<Ingredient> pedestalItems) {
        this.input = input;
        this.output = output;
        this.source = source;
        this.pedestalItems = pedestalItems;
    }

    /** The chamber holds the input and the pedestals around it hold the pedestal items. */
    public boolean matches(ImbuementTile chamber, Level level) {
        // The source cost takes no part in matching or crafting here, while in Ars the chamber
        // must gather that much source first.
        return input.test(chamber.getItem(0)) && EnchantmentRecipe.pedestalsMatch(chamber.pedestals, pedestalItems);
    }

    public ItemStack assemble(ImbuementTile chamber, HolderLookup.Provider registries) {
        return output.copy();
    }

    public static class Serializer implements RecipeSerializer<ImbuementRecipe> {
        private static final MapCodec<ImbuementRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC.fieldOf("input").forGetter(recipe -> recipe.input),
                ItemStack.CODEC.fieldOf("output").forGetter(recipe -> recipe.output),
                Codec.INT.fieldOf("source").forGetter(recipe -> recipe.source),
                Ingredient.CODEC.listOf().fieldOf("pedestalItems").forGetter(recipe -> recipe.pedestalItems)
        ).apply(instance, ImbuementRecipe::new));
        // Sent as its JSON.
        private static final StreamCodec<RegistryFriendlyByteBuf, ImbuementRecipe> STREAM_CODEC = StreamCodec.of(
                (buffer, recipe) -> buffer.writeUtf(CODEC.codec().encode(recipe).toString()),
                buffer -> CODEC.codec().decode(JsonParser.parseString(buffer.readUtf())));

        @Override
        public MapCodec<ImbuementRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ImbuementRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
