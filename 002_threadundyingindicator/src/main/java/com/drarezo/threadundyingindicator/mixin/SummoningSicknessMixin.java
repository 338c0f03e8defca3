/*
 * Shortens summoning sickness for server players who have a pending conjuration reduction in their
 * charge state. When self-charge effects are enabled, the hook reads a percentage from the
 * player's attachment before the original effect is applied, applies a scaled sickness itself and
 * cancels the original. Non-players, the client side and a zero reduction fall through to the
 * normal behaviour.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ModAttachments;
import com.drarezo.threadundyingindicator.PlayerChargeState;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.setup.registry.ModPotions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractEffect.class, remap = false)
public abstract class SummoningSicknessMixin {
    /**
     * At HEAD and cancellable so the original application can be replaced entirely.
     */
    @Inject(method = "applySummoningSickness", at = @At("HEAD"), cancellable = true)
    private void threadUndyingIndicator$reduceSickness(LivingEntity entity, int sicknessAmount, CallbackInfo callback) {
        if (!ReservesServerConfig.SELF_CHARGE_EFFECTS.get()) {
            return;
        }
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        PlayerChargeState state = player.getData(ModAttachments.PLAYER_CHARGE_STATE);
        // Called once per application, before the reduction is known to be positive.
        int reduction = state.takeConjurationReduction();
        if (reduction <= 0) {
            return;
        }

        // Apply a shortened sickness in place of the original one
        int adjusted = Math.max(0, (int) Math.ceil(sicknessAmount * (100 - reduction) / 100.0));
        // A result of 0 applies no sickness at all.
        if (adjusted > 0) {
            player.addEffect(new MobEffectInstance(ModPotions.SUMMONING_SICKNESS_EFFECT, adjusted));
        }
        // Cancelled even when nothing was applied, so the full-length sickness never lands.
        callback.cancel();
    }
}
