// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSources: factory of the level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Builds a new source on each call; Minecraft's DamageSources creates its common sources once
     * and reuses them.
     */
    public DamageSource source(ResourceKey<DamageType> type) {
        return new DamageSource(type, null, null);
    }

    public DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    public DamageSource inFire() {
        return source(DamageTypes.IN_FIRE);
    }

    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE);
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource starve() {
        return source(DamageTypes.STARVE);
    }

    public DamageSource wither() {
        return source(DamageTypes.WITHER);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return source(DamageTypes.MOB_ATTACK, attacker, attacker);
    }
}
