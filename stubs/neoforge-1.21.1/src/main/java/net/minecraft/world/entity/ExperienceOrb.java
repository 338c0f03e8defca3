// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ExperienceOrb: dropped experience as an entity in the level.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public static void award(ServerLevel level, Vec3 position, int amount) {
        if (amount > 0) {
            // One orb carries the whole amount here, while Minecraft splits it into several orbs.
            ExperienceOrb orb = EntityType.EXPERIENCE_ORB.create(level);
            orb.value = amount;
            orb.setPos(position.x, position.y, position.z);
            level.addFreshEntity(orb);
        }
    }

    public int getValue() {
        return value;
    }
}
