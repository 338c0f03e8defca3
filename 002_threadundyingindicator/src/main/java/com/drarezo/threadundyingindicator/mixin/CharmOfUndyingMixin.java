/*
 * Hooks the start of the Curios charm mod's useTotem so that, for a server player,
 * RevivalPriorityHandler can veto the charm's totem use by making useTotem return false. When the
 * use is not vetoed and the charm stack is non-empty, ContingencyRevivalHandler.beforeCuriosTotem
 * runs before the original method continues.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ContingencyRevivalHandler;
import com.drarezo.threadundyingindicator.RevivalPriorityHandler;
import com.mojang.datafixers.util.Pair;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Defers Curios totem consumption when another revival source takes priority.
 */
@Mixin(targets = "com.illusivesoulworks.charmofundying.CharmOfUndyingCommonMod",
       remap = false)
public abstract class CharmOfUndyingMixin {
    @Inject(method = "useTotem", at = @At("HEAD"), cancellable = true,
            remap = false)
    private static void threadIndicator$deferCuriosTotem(
            Pair<?, ItemStack> totem,
            DamageSource source,
            LivingEntity entity,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Non-player entities skip the deferral check and go straight to the contingency hook.
        if (entity instanceof ServerPlayer player
                && RevivalPriorityHandler.shouldDeferCuriosTotem(player)) {
            callback.setReturnValue(false);
            return;
        }
        // An empty charm stack means nothing will be used, so the pre-use hook does not run.
        if (!totem.getSecond().isEmpty()) {
            ContingencyRevivalHandler
                    .beforeCuriosTotem(entity, source);
        }
    }
}
