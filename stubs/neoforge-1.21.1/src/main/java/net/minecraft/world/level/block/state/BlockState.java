// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.BlockState: a state of one block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * Only AIR counts; vanilla also counts cave_air, void_air.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }
}
