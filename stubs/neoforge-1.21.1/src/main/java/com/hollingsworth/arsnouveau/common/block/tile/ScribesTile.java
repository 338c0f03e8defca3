// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.ScribesTile: the Scribes table and the item on it.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ScribesTile extends BlockEntity {
    private ItemStack stack = ItemStack.EMPTY;

    public ScribesTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** The half of the table that holds the item; the host's table is one block. */
    public ScribesTile getLogicTile() {
        return this;
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }
}
