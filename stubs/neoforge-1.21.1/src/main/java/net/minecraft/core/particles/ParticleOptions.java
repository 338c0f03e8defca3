// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleOptions: what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
