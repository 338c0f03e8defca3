// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.enchantment.Enchantment: a data-driven enchantment (held by its holder).
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
