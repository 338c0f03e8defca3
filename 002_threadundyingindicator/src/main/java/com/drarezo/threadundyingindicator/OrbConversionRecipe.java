/*
 * Wraps a ShapelessRecipe so that matching, ingredients, remainders and recipe book data come from
 * the wrapped recipe, while crafting copies the orb ingredient's stored components onto the
 * produced item. The Serializer reads and writes the same format as a shapeless recipe and wraps
 * each decoded recipe in this class, so data files look like ordinary shapeless recipes with a
 * different type. The recipe matches only while the orb charge system config toggle is on.
 */
package com.drarezo.threadundyingindicator;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

/**
 * Shapeless recipe that transfers the stored state of the orb ingredient onto the result while
 * preserving normal crafting-container remainders of the other ingredients.
 */
public final class OrbConversionRecipe implements CraftingRecipe {

	/**
	 * Supplies all behavior except the config gate in matches, the component transfer in assemble
	 * and the serializer returned by getSerializer.
	 */
	private final ShapelessRecipe delegate;

	public OrbConversionRecipe (ShapelessRecipe delegate) {
		this.delegate = delegate;
	}

	/**
	 * Used as the reverse mapping in both codecs, so encoding writes out the wrapped shapeless
	 * recipe.
	 */
	private ShapelessRecipe delegate () { return this.delegate; }

	@Override public boolean matches (CraftingInput input, Level level) {
		// With the config toggle off the grid never matches, so the recipe can't be crafted even
		// though it stays loaded.
		return ReservesServerConfig.ORB_CHARGE_SYSTEM.get() && this.delegate.matches(input, level);
	}

	@Override public ItemStack assemble (CraftingInput input, HolderLookup.Provider registries) {
		ItemStack assembled = this.delegate.assemble(input, registries);
		// Scans slots in grid order and uses only the first orb found; with no orb present the
		// plain delegate result is returned.
		for (int slot = 0; slot < input.size(); slot++) {
			ItemStack stack = input.getItem(slot);
			if (ChargeOrbLookup.isOrb(stack)) {
				// transmuteCopy keeps the orb's data components but switches item and count to the
				// recipe result, so an orb crafted into a result of count 1 carries its stored
				// state into that one item.
				return stack.transmuteCopy(assembled.getItem(), assembled.getCount());
			}
		}
		return assembled;
	}

	@Override public boolean canCraftInDimensions (int width, int height) {
		return this.delegate.canCraftInDimensions(width, height);
	}

	@Override public ItemStack getResultItem (HolderLookup.Provider registries) {
		return this.delegate.getResultItem(registries);
	}

	@Override public NonNullList<ItemStack> getRemainingItems (CraftingInput input) {
		// Delegating keeps the vanilla remainder handling for the grid, such as containers left
		// behind by other ingredients.
		return this.delegate.getRemainingItems(input);
	}

	@Override public NonNullList<Ingredient> getIngredients () { return this.delegate.getIngredients(); }
	@Override public boolean showNotification () { return this.delegate.showNotification(); }
	@Override public String getGroup () { return this.delegate.getGroup(); }
	@Override public boolean isIncomplete () { return this.delegate.isIncomplete(); }
	@Override public CraftingBookCategory category () { return this.delegate.category(); }
	/**
	 * Returns this mod's serializer rather than the delegate's, so the recipe is written with its
	 * own type and decodes back into this wrapper.
	 */
	@Override public RecipeSerializer<?> getSerializer () { return ModRecipes.ORB_CONVERSION.get(); }

	public static final class Serializer implements RecipeSerializer<OrbConversionRecipe> {
		/**
		 * xmap wraps each decoded ShapelessRecipe in this class and unwraps it on encode, reusing
		 * the shapeless field layout.
		 */
		private static final MapCodec<OrbConversionRecipe> CODEC = new ShapelessRecipe.Serializer()
				.codec().xmap(OrbConversionRecipe::new, OrbConversionRecipe::delegate);
		/**
		 * Network sync mirrors the codec: the shapeless packet format is reused and the decoded
		 * recipe is wrapped again.
		 */
		private static final StreamCodec<RegistryFriendlyByteBuf, OrbConversionRecipe> STREAM_CODEC =
				ShapelessRecipe.Serializer.STREAM_CODEC.map(OrbConversionRecipe::new, OrbConversionRecipe::delegate);

		@Override public MapCodec<OrbConversionRecipe> codec () { return CODEC; }
		@Override public StreamCodec<RegistryFriendlyByteBuf, OrbConversionRecipe> streamCodec () { return STREAM_CODEC; }
	}
}
