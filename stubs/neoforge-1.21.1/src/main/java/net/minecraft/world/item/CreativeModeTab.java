// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.CreativeModeTab: a creative inventory tab (named by its key).
package net.minecraft.world.item;

public final class CreativeModeTab {
}
