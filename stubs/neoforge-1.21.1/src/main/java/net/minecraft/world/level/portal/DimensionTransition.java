// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.portal.DimensionTransition: where an entity is sent.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot,
        boolean missingRespawnBlock, PostDimensionTransition postDimensionTransition) {
    public static final PostDimensionTransition DO_NOTHING = entity -> {
    };

    public interface PostDimensionTransition {
        void onTransition(Entity entity);
    }
}
