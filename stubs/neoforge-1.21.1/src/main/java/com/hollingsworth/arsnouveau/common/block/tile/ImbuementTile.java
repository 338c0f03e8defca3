// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile: the imbuement chamber's item.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.world.item.ItemStack;

public class ImbuementTile {
    public ItemStack stack = ItemStack.EMPTY;

    public ItemStack getItem(int slot) {
        return stack;
    }
}
