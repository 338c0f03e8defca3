// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.RecipeRegistry: the serializers of
// Ars' imbuement and enchantment recipes.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class RecipeRegistry {
    private RecipeRegistry() {
    }

    public static void register(IEventBus modBus) {
        // Only these two serializers are registered here, and no recipe types, while Ars registers
        // many more.
        modBus.addListener(RegisterEvent.class, event -> {
            event.register(Registries.RECIPE_SERIALIZER, ResourceLocation.fromNamespaceAndPath("ars_nouveau", "imbuement"),
                    ImbuementRecipe.Serializer::new);
            event.register(Registries.RECIPE_SERIALIZER, ResourceLocation.fromNamespaceAndPath("ars_nouveau", "enchantment"),
                    EnchantmentRecipe.Serializer::new);
        });
    }
}
