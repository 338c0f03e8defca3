/*
 * Registers the serializer for OrbConversionRecipe through a NeoForge deferred register, so it
 * enters the recipe serializer registry only after SERIALIZERS is attached to the mod event bus.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(
            Registries.RECIPE_SERIALIZER, "reserves");
    /**
     * The id becomes reserves:orb_conversion, and the holder yields the serializer only once
     * registration has run.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OrbConversionRecipe>> ORB_CONVERSION =
            SERIALIZERS.register("orb_conversion", OrbConversionRecipe.Serializer::new);

    private ModRecipes() {
    }
}
