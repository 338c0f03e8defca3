// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.BlockParticleOption: a particle showing a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState getState) implements ParticleOptions {
}
