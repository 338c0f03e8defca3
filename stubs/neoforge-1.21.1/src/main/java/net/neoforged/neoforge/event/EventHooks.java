// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.EventHooks: posts the game events on NeoForge.EVENT_BUS.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public final class EventHooks {
    private EventHooks() {
    }

    public static EntityTeleportEvent.EnderEntity onEnderTeleport(LivingEntity entity, double x, double y, double z) {
        return NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(entity, x, y, z));
    }

    /** Mob griefing defaults to the level's mobGriefing rule; listeners may change it. */
    public static boolean canEntityGrief(Level level, Entity entity) {
        return NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(entity, level.mobGriefing)).canGrief();
    }

    /** The amount to heal, 0 when cancelled. */
    public static float onLivingHeal(LivingEntity entity, float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(entity, amount));
        return event.isCanceled() ? 0.0F : event.getAmount();
    }
}
