// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.items.data.WarpScrollData: a warp scroll's bound position.
package com.hollingsworth.arsnouveau.common.items.data;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record WarpScrollData(BlockPos pos, ResourceKey<Level> dimension, boolean crossDim) {
    public boolean isValid() {
        return pos != null && dimension != null;
    }

    public boolean canTeleportWithDim(Level level) {
        return crossDim || level.dimension().equals(dimension);
    }
}
