// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.RecipeManager: the server's recipes, as read from the
// data packs (host.Host), in id order.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.SortedMap;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final SortedMap<ResourceLocation, Object> recipes;

    public RecipeManager(SortedMap<ResourceLocation, Object> recipes) {
        this.recipes = recipes;
    }

    /** The recipes of one kind (crafting, imbuement, ...). */
    public <T> List<T> getAllRecipesFor(Class<T> kind) {
        // Picks by class, unlike Minecraft's RecipeType.
        return recipes.values().stream().filter(kind::isInstance).map(kind::cast).toList();
    }
}
