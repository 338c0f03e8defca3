// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageType: a damage kind (its key is what the host uses).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
