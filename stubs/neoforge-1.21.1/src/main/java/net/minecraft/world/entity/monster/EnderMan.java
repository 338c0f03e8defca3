// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.monster.EnderMan: a hostile mob that hits in melee.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EnderMan extends Mob implements Enemy {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        // Minecraft also sets the enderman's speed and follow range.
        defineAttribute(Attributes.MAX_HEALTH, 40.0D);
        defineAttribute(Attributes.ATTACK_DAMAGE, 7.0D);
        xpReward = 5;
    }
}
