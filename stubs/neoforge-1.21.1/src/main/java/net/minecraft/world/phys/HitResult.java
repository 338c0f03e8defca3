// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.HitResult: where a spell or ray landed.
package net.minecraft.world.phys;

public abstract class HitResult {
}
