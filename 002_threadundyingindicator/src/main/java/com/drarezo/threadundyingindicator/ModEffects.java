/*
 * Registers mob effects under the reserves namespace: buffs and debuffs tied to a charge type, a
 * damaging burn, a movement lock, and a grid of contingency effects with one entry per charge type
 * and boundary. Each effect is tinted by its charge type's color, and every id is also aliased
 * from the thread_of_undying_indicator namespace. get reads the grid, which the static block fills
 * during class initialization.
 */
package com.drarezo.threadundyingindicator;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "reserves");

    /**
     * Must stay above the static block, since static initializers run in text order and the block
     * fills this map. Afterwards every ChargeType maps to an inner map holding every
     * ChargeBoundary.
     */
    private static final Map<ChargeType, Map<ChargeBoundary, DeferredHolder<MobEffect, MobEffect>>> ALL =
            new EnumMap<>(ChargeType.class);

    public static final DeferredHolder<MobEffect, MobEffect> FIRE_AFFINITY =
            simple("fire_charge_affinity", ChargeType.FIRE);

    public static final DeferredHolder<MobEffect, MobEffect> AIR_FLIGHT =
            simple("air_charge_flight", ChargeType.AIR);

    public static final DeferredHolder<MobEffect, MobEffect> AIR_FALL_PROTECTION =
            simple("air_charge_fall_protection", ChargeType.AIR);

    public static final DeferredHolder<MobEffect, MobEffect> ABJURATION_DAMAGE_IMMUNITY =
            simple("abjuration_charge_damage_immunity", ChargeType.ABJURATION);

    public static final DeferredHolder<MobEffect, MobEffect> ABJURATION_STATUS_PROTECTION =
            simple("abjuration_charge_status_protection", ChargeType.ABJURATION);

    public static final DeferredHolder<MobEffect, MobEffect> EARTH_STABILITY =
            simple("earth_charge_stability", ChargeType.EARTH);

    public static final DeferredHolder<MobEffect, MobEffect> SEVERE_FIRE_BURN = EFFECTS.register(
            "severe_fire_burn",
            SevereFireBurnEffect::new);

    /**
     * Each -1.0 ADD_MULTIPLIED_TOTAL modifier scales the final value by 1 + (-1) = 0, so movement
     * speed and jump strength fall to zero while the effect lasts. Knockback resistance gets +1.0
     * added on top.
     */
    public static final DeferredHolder<MobEffect, MobEffect> EARTH_IMMOBILIZED = EFFECTS.register(
            "earth_immobilized",
            () -> new ChargeEffect(MobEffectCategory.HARMFUL, color(ChargeType.EARTH))
                    .addAttributeModifier(
                            Attributes.MOVEMENT_SPEED,
                            Reserves.id("earth_immobilized_speed"),
                            -1.0D,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(
                            Attributes.JUMP_STRENGTH,
                            Reserves.id("earth_immobilized_jump"),
                            -1.0D,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(
                            Attributes.KNOCKBACK_RESISTANCE,
                            Reserves.id("earth_immobilized_knockback"),
                            1.0D,
                            AttributeModifier.Operation.ADD_VALUE));

    public static final DeferredHolder<MobEffect, MobEffect> MANIPULATION_WEAKNESS =
            harmful("manipulation_weakness", ChargeType.MANIPULATION);

    public static final DeferredHolder<MobEffect, MobEffect> ABJURATION_SUPPRESSION =
            harmful("abjuration_suppression", ChargeType.ABJURATION);

    public static final DeferredHolder<MobEffect, MobEffect> CONJURATION_CURSE =
            harmful("conjuration_curse", ChargeType.CONJURATION);

    static {
        for (var type : ChargeType.values()) {
            var boundaries = new EnumMap<ChargeBoundary, DeferredHolder<MobEffect, MobEffect>>(ChargeBoundary.class);
            for (var boundary : ChargeBoundary.values()) {
                // Ids follow contingency_<type>_charge_<boundary>. The alias loop below must build
                // the same string, or its alias points at an id that was never registered.
                var id = "contingency_" + type.id() + "_charge_" + boundary.id();
                boundaries.put(boundary, EFFECTS.register(id, () -> new ChargeEffect(color(type))));
            }
            ALL.put(type, boundaries);
        }
        alias("fire_charge_affinity");
        alias("air_charge_flight");
        alias("air_charge_fall_protection");
        alias("abjuration_charge_damage_immunity");
        alias("abjuration_charge_status_protection");
        alias("earth_charge_stability");
        alias("severe_fire_burn");
        alias("earth_immobilized");
        alias("manipulation_weakness");
        alias("abjuration_suppression");
        alias("conjuration_curse");
        for (var type : ChargeType.values()) {
            for (var boundary : ChargeBoundary.values()) {
                alias("contingency_" + type.id() + "_charge_" + boundary.id());
            }
        }
    }

    private ModEffects() {
    }

    /**
     * For real enum values this is never null, because the static block fills every type and
     * boundary pair.
     */
    public static DeferredHolder<MobEffect, MobEffect> get(ChargeType type, ChargeBoundary boundary) {
        return ALL.get(type).get(boundary);
    }

    private static DeferredHolder<MobEffect, MobEffect> simple(String id, ChargeType type) {
        return EFFECTS.register(id, () -> new ChargeEffect(color(type)));
    }

    private static DeferredHolder<MobEffect, MobEffect> harmful(String id, ChargeType type) {
        return EFFECTS.register(id, () -> new ChargeEffect(MobEffectCategory.HARMFUL, color(type)));
    }

    /**
     * Maps each charge type to a fixed 0xRRGGBB color. The switch expression has no default, so
     * adding a ChargeType fails to compile until it is given a color.
     */
    private static int color(ChargeType type) {
        return switch (type) {
            case FIRE -> 0xEF5545;
            case WATER -> 0x48B7E8;
            case AIR -> 0xD9F3F7;
            case EARTH -> 0x65B54F;
            case ABJURATION -> 0xF1BE3D;
            case CONJURATION -> 0xB16EE1;
            case MANIPULATION -> 0xD95EB5;
            case ANIMA -> 0x52C787;
        };
    }

    private static void alias(String path) {
        EFFECTS.addAlias(
                ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", path),
                ResourceLocation.fromNamespaceAndPath("reserves", path));
    }

    /**
     * Carries only a category and a color. The one-argument constructor defaults to BENEFICIAL,
     * and harmful() passes HARMFUL explicitly.
     */
    private static final class ChargeEffect extends MobEffect {
        private ChargeEffect(int color) {
            this(MobEffectCategory.BENEFICIAL, color);
        }

        private ChargeEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }

    /**
     * Deals server-side fire damage once every 20 ticks of remaining duration. The total is spread
     * over the configured burn seconds.
     */
    private static final class SevereFireBurnEffect extends MobEffect {
        private SevereFireBurnEffect() {
            super(MobEffectCategory.HARMFUL, ModEffects.color(ChargeType.FIRE));
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            // Fires when the remaining duration is a multiple of 20, for example at 100, 80 and 60
            // ticks left.
            return duration % 20 == 0;
        }

        @Override
        public boolean applyEffectTick(LivingEntity target, int amplifier) {
            if (!target.level().isClientSide) {
                // Clamped to at least 1, so a zero or negative setting cannot divide by zero.
                var seconds = Math.max(1, OffensiveChargeConfig.FIRE_BURN_SECONDS.get());
                // Each hit is the config value times (amplifier + 1), divided by 1000 and by
                // seconds. A setting of 2000 with amplifier 1 over 4 seconds gives 2000 × 2 / 1000
                // / 4 = 1.0.
                var damage = (float) (OffensiveChargeConfig.FIRE_BURN_DAMAGE_AT_100.get() * (amplifier + 1) / 1000.0D / seconds);
                target.hurt(target.damageSources().inFire(), damage);
            }
            // Returning true keeps the effect active. The client also returns true but deals no
            // damage.
            return true;
        }
    }
}
