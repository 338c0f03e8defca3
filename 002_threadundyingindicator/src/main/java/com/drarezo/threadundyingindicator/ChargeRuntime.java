/*
 * Applies the server-side results of self charge effects. tickPlayer keeps flight and knockback
 * resistance in line with the player's current effects, and the event handlers cancel damage,
 * falls and harmful effects or set combatants on fire. The airFlightGranted flag in the player's
 * attached PlayerChargeState records whether this code turned on the player's ability to fly, so
 * expiry only takes away flight it granted. Each handler returns early when SELF_CHARGE_EFFECTS is
 * off, and tickPlayer then strips anything it granted earlier.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public final class ChargeRuntime {
    /**
     * A fixed modifier id lets later ticks detect the modifier with hasModifier and remove it, and
     * it prevents stacking a second copy.
     */
    private static final ResourceLocation EARTH_KNOCKBACK =
            ResourceLocation.fromNamespaceAndPath("reserves", "earth_charge_knockback_resistance");

    private ChargeRuntime() {}

    /**
     * Each call makes the player's abilities and modifiers match their current effects, so calling
     * it again when nothing has changed does nothing.
     */
    public static void tickPlayer(ServerPlayer player) {
        PlayerChargeState state = player.getData(ModAttachments.PLAYER_CHARGE_STATE);
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) {
            // Self charge effects are disabled: undo any flight or knockback resistance granted earlier,
            // even when the effect itself is no longer present.
            if (state.airFlightGranted()) {
                state.setAirFlightGranted(false);
                if (!player.isCreative() && !player.isSpectator()) {
                    player.getAbilities().mayfly = false;
                    player.getAbilities().flying = false;
                    player.onUpdateAbilities();
                }
            }
            AttributeInstance knockback = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
            if (knockback != null && knockback.hasModifier(EARTH_KNOCKBACK)) {
                knockback.removeModifier(EARTH_KNOCKBACK);
            }
            return;
        }
        boolean active = player.hasEffect(ModEffects.AIR_FLIGHT);
        if (active) {
            boolean abilitiesChanged = false;
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                // The flag is set only when this code changed mayfly from false to true. A player
                // who could already fly, such as one in creative, never gets the flag and so keeps
                // flight after the effect ends.
                state.setAirFlightGranted(true);
                abilitiesChanged = true;
            }
            if (!player.getAbilities().flying) {
                // Flying is switched back on whenever it is found off, so the player is kept
                // airborne for as long as the effect lasts.
                player.getAbilities().flying = true;
                abilitiesChanged = true;
            }
            // Abilities are synced to the client only when a field actually changed.
            if (abilitiesChanged) player.onUpdateAbilities();
        } else if (!active && state.airFlightGranted()) {
            state.setAirFlightGranted(false);
            // Creative and spectator players keep their flight, but the flag is still cleared so
            // the revoke is not attempted again.
            if (!player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
        }
        AttributeInstance knockback = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (knockback != null) {
            boolean stable = player.hasEffect(ModEffects.EARTH_STABILITY);
            if (stable && !knockback.hasModifier(EARTH_KNOCKBACK)) {
                // Adding 1.0 gives full knockback resistance, because the vanilla attribute tops
                // out at 1. A transient modifier is not saved with the player, and the next tick
                // adds it again while the effect lasts.
                knockback.addTransientModifier(new AttributeModifier(
                        EARTH_KNOCKBACK,
                        1.0,
                        AttributeModifier.Operation.ADD_VALUE
                ));
            } else if (!stable && knockback.hasModifier(EARTH_KNOCKBACK)) {
                knockback.removeModifier(EARTH_KNOCKBACK);
            }
        }
    }

    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) return;
        if (!event.getEntity().hasEffect(ModEffects.ABJURATION_DAMAGE_IMMUNITY)) return;
        // Damage whose type is tagged as bypassing invulnerability still goes through, even during
        // immunity.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;
        event.setCanceled(true);
    }

    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) return;
        // Hits reduced to zero damage or less cause no ignition.
        if (event.getNewDamage() <= 0.0F) {
            return;
        }
        Entity attacker = event.getSource().getEntity();
        // getEntity is the entity responsible for the damage, so for a projectile it is the
        // shooter. An attacker with fire affinity sets the victim alight for 4 seconds.
        if (attacker instanceof ServerPlayer player && player.hasEffect(ModEffects.FIRE_AFFINITY)) {
            event.getEntity().igniteForSeconds(4.0F);
        }
        // The reverse case: a victim with fire affinity ignites a living attacker. When both sides
        // have the effect, both checks run on the same hit.
        if (event.getEntity() instanceof ServerPlayer player
                && player.hasEffect(ModEffects.FIRE_AFFINITY)
                && attacker instanceof LivingEntity) {
            attacker.igniteForSeconds(4.0F);
        }
    }

    public static void onFall(LivingFallEvent event) {
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) return;
        // Cancelling the fall event skips the fall damage entirely.
        if (event.getEntity().hasEffect(ModEffects.AIR_FALL_PROTECTION)) event.setCanceled(true);
    }

    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // Offensive charge handling runs first and does not depend on SELF_CHARGE_EFFECTS. The
        // mod-loaded check keeps OffensiveChargeRuntime unused when Ars Nouveau is absent.
        if (ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()
                && ModList.get().isLoaded("ars_nouveau")) {
            OffensiveChargeRuntime.onEffectApplicable(event);
        }
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) return;
        if (!event.getEntity().hasEffect(ModEffects.ABJURATION_STATUS_PROTECTION)) return;
        // Only harmful effects are blocked; beneficial and neutral ones still apply.
        if (event.getEffectInstance().getEffect().value().getCategory()
                == MobEffectCategory.HARMFUL) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }
}
