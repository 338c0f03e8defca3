// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.spell.effect.EffectBlink: warping an entity to a scroll's position.
package com.hollingsworth.arsnouveau.common.spell.effect;

import com.hollingsworth.arsnouveau.common.items.data.WarpScrollData;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class EffectBlink {
    private EffectBlink() {
    }

    public static void warpEntity(Entity entity, WarpScrollData data) {
        ServerLevel level = entity.getServer().getLevel(data.dimension());
        if (level == null) return;
        entity.teleportTo(level, data.pos().getX() + 0.5D, data.pos().getY(), data.pos().getZ() + 0.5D, Set.of(),
                entity.getYRot(), entity.getXRot());
    }
}
