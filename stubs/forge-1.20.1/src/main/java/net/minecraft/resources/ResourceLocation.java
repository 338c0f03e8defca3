// Stand-in for Minecraft 1.20.1 net.minecraft.resources.ResourceLocation: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
}
