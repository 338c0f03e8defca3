// Stand-in for Minecraft 1.21.1 net.minecraft.network.syncher.EntityDataAccessor: names one synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    EntityDataAccessor() {
    }
}
