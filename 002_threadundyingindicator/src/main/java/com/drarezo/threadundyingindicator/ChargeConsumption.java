/*
 * Applies the self-effect of spending charge of one type on the casting player. It acts only when
 * self-charge effects and that type are enabled and the charge is positive. Most types grant
 * effects whose durations scale with charge, and water refills Ars Nouveau mana. Manipulation and
 * conjuration store the charge in the player's charge-state attachment; manipulation also marks
 * the current spell so its own cost gets no discount.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodData;

public final class ChargeConsumption {
    private ChargeConsumption() {
    }

    public static void apply(ServerPlayer player, ChargeType type, int charge, SpellContext context) {
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type)
                || charge <= 0) {
            return;
        }
        switch (type) {
            case FIRE -> {
                addEffect(player, MobEffects.FIRE_RESISTANCE, charge * 6);
                addEffect(player, ModEffects.FIRE_AFFINITY, charge * 6);
            }
            case WATER -> restoreMana(player, charge * 20);
            case MANIPULATION -> {
                player.getData(ModAttachments.PLAYER_CHARGE_STATE).setManipulationDiscount(charge);
                ArsChargeRuntime.excludeArmingSpell(context);
            }
            case CONJURATION -> player.getData(ModAttachments.PLAYER_CHARGE_STATE).setConjurationReduction(charge);
            case AIR -> {
                addEffect(player, ModEffects.AIR_FLIGHT, charge * 6);
                addEffect(player, ModEffects.AIR_FALL_PROTECTION, charge * 12);
                // The speed amplifier rises by one per 25 charge: 1–25 gives 0, 26–50 gives 1, and
                // 76 or more is capped at 3.
                addEffect(player, MobEffects.MOVEMENT_SPEED, charge * 18, Math.min(3, (charge - 1) / 25));
            }
            case ABJURATION -> {
                addEffect(player, ModEffects.ABJURATION_DAMAGE_IMMUNITY, charge);
                addEffect(player, ModEffects.ABJURATION_STATUS_PROTECTION, charge * 6);
            }
            case ANIMA -> addEffect(player, MobEffects.ABSORPTION, charge * 18, 1);
            case EARTH -> applyEarth(player, charge);
            default -> {
            }
        }
    }

    private static void restoreMana(ServerPlayer player, int amount) {
        ManaCap mana = CapabilityRegistry.getMana(player);
        // Mana is capped at the maximum, then synced so the client sees the new value.
        mana.setMana(Math.min(mana.getMaxMana(), mana.getCurrentMana() + amount));
        mana.syncToClient(player);
    }

    private static void applyEarth(ServerPlayer player, int charge) {
        addEffect(player, ModEffects.EARTH_STABILITY, charge * 20);
        addEffect(player, MobEffects.DIG_SPEED, charge * 20);
        addEffect(player, MobEffects.REGENERATION, charge * 2);
        var state = player.getData(ModAttachments.PLAYER_CHARGE_STATE);
        // Food accrues 0.03 per charge, with the leftover fraction carried between calls. Charge
        // 50 plus a carried 0.2 gives 1.7, which adds 1 food level and stores 0.7.
        double foodGain = charge * 0.03D + state.earthFoodFraction();
        int wholeFood = (int) Math.floor(foodGain);
        state.setEarthFoodFraction(foodGain - wholeFood);
        FoodData food = player.getFoodData();
        food.setFoodLevel(Math.min(20, food.getFoodLevel() + wholeFood));
        // Saturation is capped at the new food level, which was itself capped at 20 just before.
        food.setSaturation(Math.min(food.getFoodLevel(), food.getSaturationLevel() + (float) (charge * 0.03D)));
    }

    private static void addEffect(ServerPlayer player, Holder<MobEffect> effect, int duration) {
        addEffect(player, effect, duration, 0);
    }

    /**
     * Zero or negative durations add nothing. Effects are non-ambient and show both particles and
     * an icon.
     */
    private static void addEffect(ServerPlayer player, Holder<MobEffect> effect, int duration, int amplifier) {
        if (duration > 0) {
            player.addEffect(new MobEffectInstance(effect, duration, amplifier, false, true, true));
        }
    }
}
