// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.monster.Vex: a flying attacker with a bound origin and a limited life.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Vex extends Mob implements Enemy {
    private BlockPos boundOrigin;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        defineAttribute(Attributes.MAX_HEALTH, 14.0D);
        defineAttribute(Attributes.ATTACK_DAMAGE, 4.0D);
        xpReward = 3;
    }

    public void setBoundOrigin(BlockPos boundOrigin) {
        this.boundOrigin = boundOrigin;
    }

    public void setLimitedLife(int ticks) {
        hasLimitedLife = true;
        limitedLifeTicks = ticks;
    }

    /** Once its life runs out a vex starves 1 health per second. */
    @Override
    public void tick() {
        super.tick();
        if (hasLimitedLife && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            hurt(damageSources().starve(), 1.0F);
        }
    }
}
