// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LightningBolt: strikes nearby entities unless visual only, then vanishes.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !visualOnly) {
            for (Entity hit : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0D), e -> e != this)) {
                hit.hurt(damageSources().source(DamageTypes.LIGHTNING_BOLT, this, null), 5.0F);
                hit.igniteForSeconds(8.0F);
            }
        }
        // Gone after three ticks; Minecraft's bolt may flash again a random number of times first.
        if (--life < 0) {
            discard();
        }
    }
}
