// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffects: the vanilla effects the mod uses, with their ticks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    /**
     * Each effect is a direct holder here, not an entry registered in MOB_EFFECT as in Minecraft.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.speed"),
                    0.2D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    /**
     * Haste carries no attack speed modifier here, unlike Minecraft's.
     */
    public static final Holder<MobEffect> DIG_SPEED = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043));
    public static final Holder<MobEffect> FIRE_RESISTANCE = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new Periodic(MobEffectCategory.BENEFICIAL, 50));
    public static final Holder<MobEffect> WITHER = Holder.direct(new Periodic(MobEffectCategory.HARMFUL, 40));
    /**
     * Absorption here lasts until it times out, while Minecraft ends it once the absorption amount
     * reaches zero.
     */
    public static final Holder<MobEffect> ABSORPTION = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5) {
        @Override
        public void onEffectStarted(LivingEntity entity, int amplifier) {
            entity.setAbsorptionAmount(Math.max(entity.getAbsorptionAmount(), 4 * (amplifier + 1)));
        }
    }.addAttributeModifier(Attributes.MAX_ABSORPTION, ResourceLocation.withDefaultNamespace("effect.absorption"),
            4.0D, AttributeModifier.Operation.ADD_VALUE));

    private MobEffects() {
    }

    /** Regeneration heals and Wither hurts by 1 every (interval >> amplifier) ticks. */
    private static final class Periodic extends MobEffect {
        private final int interval;

        private Periodic(MobEffectCategory category, int interval) {
            super(category, category == MobEffectCategory.BENEFICIAL ? 0xCD5CAB : 0x736156);
            this.interval = interval;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int every = interval >> amplifier;
            return every <= 0 || duration % every == 0;
        }

        @Override
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (isBeneficial()) {
                if (entity.getHealth() < entity.getMaxHealth()) {
                    entity.heal(1.0F);
                }
            } else {
                entity.hurt(entity.damageSources().wither(), 1.0F);
            }
            return true;
        }
    }
}
