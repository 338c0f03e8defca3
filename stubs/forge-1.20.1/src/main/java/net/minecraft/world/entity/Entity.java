// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.Entity: its UUID and tick count.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    /** tickCount */
    public int f_19797_;

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }
}
