// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.CraftingInput: the stacks in a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) {
        this.items = items;
    }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) {
            throw new IllegalArgumentException("Grid of " + width + "x" + height + " given " + items.size() + " stacks");
        }
        // Keeps the grid as given, whereas Minecraft trims empty outer rows and columns.
        return new CraftingInput(List.copyOf(items));
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
