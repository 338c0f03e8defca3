// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe: an apparatus recipe enchanting the catalyst.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class EnchantmentRecipe {
    public ResourceKey<Enchantment> enchantmentKey;
    private final List<Ingredient> pedestalItems;
    private final int enchantLevel;
    private final int sourceCost;

    public EnchantmentRecipe(List<Ingredient> pedestalItems, ResourceKey<Enchantment> enchantmentKey, int enchantLevel,
            int sourceCost) {
        this.pedestalItems = pedestalItems;
        this.enchantmentKey = enchantmentKey;
        this.enchantLevel = enchantLevel;
        this.sourceCost = sourceCost;
    }

    /** A catalyst is present and every ingredient is met by its own pedestal item, none left over. */
    public boolean matches(ApparatusRecipeInput input, Level level, Player player) {
        // Any non-empty catalyst qualifies in this stub, whereas Ars Nouveau also checks the
        // catalyst against the enchantment and its current level.
        return !input.catalyst().isEmpty() && pedestalsMatch(input.pedestals(), pedestalItems);
    }

    static boolean pedestalsMatch(List<ItemStack> pedestals, List<Ingredient> ingredients) {
        List<ItemStack> left = new ArrayList<>(pedestals.stream().filter(s -> !s.isEmpty()).toList());
        if (left.size() != ingredients.size()) return false;
        for (Ingredient ingredient : ingredients) {
            int i = 0;
            while (i < left.size() && !ingredient.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return true;
    }

    /** The catalyst, enchanted at the recipe's level. */
    public ItemStack assemble(ApparatusRecipeInput input, HolderLookup.Provider registries) {
        ItemStack result = input.catalyst().copy();
        result.enchant(registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantmentKey), enchantLevel);
        return result;
    }

    /** Whether recipe viewers hide it. */
    public boolean excludeJei() {
        return false;
    }

    public static class Serializer implements RecipeSerializer<EnchantmentRecipe> {
        private static final MapCodec<EnchantmentRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC.listOf().fieldOf("pedestalItems").forGetter(recipe -> recipe.pedestalItems),
                Codec.STRING.<ResourceKey<Enchantment>>xmap(id -> ResourceKey.create(Registries.ENCHANTMENT,
                        ResourceLocation.parse(id)), key -> key.location().toString())
                        .fieldOf("enchantment").forGetter(recipe -> recipe.enchantmentKey),
                Codec.INT.fieldOf("enchantLevel").forGetter(recipe -> recipe.enchantLevel),
                Codec.INT.fieldOf("sourceCost").forGetter(recipe -> recipe.sourceCost)
        ).apply(instance, EnchantmentRecipe::new));
        // Sent as its JSON.
        private static final StreamCodec<RegistryFriendlyByteBuf, EnchantmentRecipe> STREAM_CODEC = StreamCodec.of(
                (buffer, recipe) -> buffer.writeUtf(CODEC.codec().encode(recipe).toString()),
                buffer -> CODEC.codec().decode(JsonParser.parseString(buffer.readUtf())));

        @Override
        public MapCodec<EnchantmentRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, EnchantmentRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
