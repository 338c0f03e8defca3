// Stand-in for Minecraft 1.21.1 net.minecraft.network.syncher.EntityDataSerializer: the kind of a synced entity value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
