// Stand-in for Minecraft 1.21.1 net.minecraft.core.BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(Vec3 position) {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    /**
     * A full list of new positions is built up front here, while Minecraft's iterable reuses one
     * mutable position as it goes.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        List<BlockPos> result = new ArrayList<>();
        for (int x = Math.min(first.x, second.x); x <= Math.max(first.x, second.x); x++)
            for (int y = Math.min(first.y, second.y); y <= Math.max(first.y, second.y); y++)
                for (int z = Math.min(first.z, second.z); z <= Math.max(first.z, second.z); z++)
                    result.add(new BlockPos(x, y, z));
        return result;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public Vec3 getBottomCenter() {
        return new Vec3(x + 0.5D, y, z + 0.5D);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "BlockPos{" + x + ", " + y + ", " + z + "}";
    }
}
