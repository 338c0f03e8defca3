// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.BlockHitResult: a hit on a block.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
