// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.effect.EffectBlink: warping an entity to a scroll's position.
package com.hollingsworth.arsnouveau.common.spell.effect;

import com.hollingsworth.arsnouveau.common.items.data.WarpScrollData;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.EventHooks;

public final class EffectBlink {
    private EffectBlink() {
    }

    /** A living entity warps only when the ender-teleport event for the scroll's position is not cancelled. */
    public static void warpEntity(Entity entity, WarpScrollData data) {
        ServerLevel level = entity.getServer().getLevel(data.dimension());
        if (level == null) return;
        double x = data.pos().getX() + 0.5D, y = data.pos().getY(), z = data.pos().getZ() + 0.5D;
        if (entity instanceof LivingEntity living && EventHooks.onEnderTeleport(living, x, y, z).isCanceled()) return;
        entity.teleportTo(level, x, y, z, Set.of(), entity.getYRot(), entity.getXRot());
    }
}
