// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile: a jar holding 0..10000 source.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SourceJarTile extends BlockEntity {
    public static final int CAPACITY = 10000;
    private int source;

    public SourceJarTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public int getSource() {
        return source;
    }

    public int setSource(int source) {
        // Only the stored amount changes here; Ars' jar also marks itself changed and updates
        // clients.
        this.source = Math.max(0, Math.min(CAPACITY, source));
        return this.source;
    }

    public int removeSource(int amount) {
        return setSource(source - amount);
    }
}
