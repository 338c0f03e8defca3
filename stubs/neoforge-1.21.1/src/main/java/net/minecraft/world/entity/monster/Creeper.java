// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.monster.Creeper: explodes, breaking blocks only when it may grief.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public class Creeper extends Mob implements Enemy {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
        xpReward = 5;
    }

    public void explodeCreeper() {
        boolean grief = EventHooks.canEntityGrief(level(), this);
        // The radius stays 3 here, whereas Minecraft doubles it for a charged creeper.
        level().explode(this, getX(), getY(), getZ(), 3.0F,
                grief ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE);
        discard();
    }
}
