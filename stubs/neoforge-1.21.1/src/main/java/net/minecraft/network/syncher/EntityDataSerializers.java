// Stand-in for Minecraft 1.21.1 net.minecraft.network.syncher.EntityDataSerializers: the synced value kinds used.
package net.minecraft.network.syncher;

import net.minecraft.world.phys.Vec3;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Vec3> VEC3 = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
