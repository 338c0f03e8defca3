// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.entity.EntityFlyingItem: a source particle entity flying to its "to" point.
package com.hollingsworth.arsnouveau.common.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityFlyingItem extends Entity {
    public static final EntityType<EntityFlyingItem> TYPE =
            new EntityType<>("ars_nouveau:flying_item", EntityFlyingItem::new, 0.5F, 0.5F);
    public static final EntityDataAccessor<Vec3> to =
            SynchedEntityData.defineId(EntityFlyingItem.class, EntityDataSerializers.VEC3);
    /**
     * Nothing here reads touch or distanceAdjust.
     */
    private boolean touch = true;
    private float distanceAdjust = 1.0F;

    public EntityFlyingItem(EntityType<EntityFlyingItem> type, Level level) {
        super(type, level);
    }

    /** Spawns a particle at from flying to to. */
    public static EntityFlyingItem spawn(BlockPos center, ServerLevel level, BlockPos from, BlockPos to) {
        // The center argument is ignored and nothing moves the entity toward to here, while Ars'
        // flying item travels to its target.
        EntityFlyingItem item = new EntityFlyingItem(TYPE, level);
        item.setPos(from.getX() + 0.5D, from.getY(), from.getZ() + 0.5D);
        item.getEntityData().set(EntityFlyingItem.to, Vec3.atCenterOf(to));
        level.addFreshEntity(item);
        return item;
    }

    public EntityFlyingItem withNoTouch() {
        touch = false;
        return this;
    }

    public void setDistanceAdjust(float distanceAdjust) {
        this.distanceAdjust = distanceAdjust;
    }
}
